/*
 * Shows a bottom sheet for choosing a payment row and starting payment through the owning
 * SingleSaveActivity. Views are bound in onCreate. Then initView uses saleType and
 * InitPayConfig.ALI_INIT_FLAG to decide which rows are visible, and preselects a row when only one
 * is offered. Tapping a row flips the selected state of the two icons, and that state is the only
 * record of the choice. The pay button closes the sheet and then passes 1 for weixin or 2 for
 * zhifubao to toPay.
 */
package com.welbedor.idphoto2.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.lxj.xpopup.core.BottomPopupView;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.activity.RenewalActivity;
import com.welbedor.idphoto2.activity.SingleSaveActivity;
import com.welbedor.idphoto2.activity.WebViewActivity;
import com.zsxf.framework.pay.InitPayConfig;

/**
 * 自定义底部弹窗
 */
public class PayCommentPopup extends BottomPopupView implements View.OnClickListener {

    @BindView(R.id.iv_pay_type_weixin)
    ImageView iv_pay_type_weixin;
    @BindView(R.id.iv_pay_type_zhifubao)
    ImageView iv_pay_type_zhifubao;
    @BindView(R.id.layout_zhifubao)
    RelativeLayout layout_zhifubao;
    @BindView(R.id.layout_weixin)
    RelativeLayout layout_weixin;
    @BindView(R.id.btn_pay)
    Button btn_pay;

    /**
     * Set by casting the constructor's context, so the popup can only be built with a
     * SingleSaveActivity; any other Context throws ClassCastException at construction.
     */
    private SingleSaveActivity mActivity;
    @BindView(R.id.linRenewal)
    LinearLayout linRenewal;
    @BindView(R.id.textRenewal)
    TextView textRenewal;
    @BindView(R.id.textProblem)
    TextView textProblem;
    @BindView(R.id.renewBox)
    AnimCheckBox renewBox;
    @BindView(R.id.linRenewBox)
    LinearLayout linRenewBox;
    /**
     * 1 selects the zhifubao-only renewal mode, in which the agreement box must be ticked; any
     * other value offers every enabled payment row.
     */
    private int saleType;

    public PayCommentPopup(Context context, int saleType) {
        super(context);
        mActivity = (SingleSaveActivity) context;
        this.saleType = saleType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must happen before initView, because initView dereferences the bound fields;
        // ButterKnife.bind locates PayCommentPopup_ViewBinding for this class and fills them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Example: saleType 1 hides the weixin row, shows the renewal area and preselects
        // zhifubao, so pressing pay sends 2.
        if (saleType == 1) {//唯一支付方式:zhifubao
            layout_weixin.setVisibility(GONE);
            layout_zhifubao.setVisibility(VISIBLE);
            linRenewal.setVisibility(VISIBLE);
            iv_pay_type_weixin.setSelected(false);
            iv_pay_type_zhifubao.setSelected(true);
        } else {
            //全部支付方式
            if (InitPayConfig.ALI_INIT_FLAG) {//alipay开通
                layout_weixin.setVisibility(VISIBLE);
                layout_zhifubao.setVisibility(VISIBLE);
                linRenewal.setVisibility(GONE);
            } else {//不展示支付宝
                layout_weixin.setVisibility(VISIBLE);
                layout_zhifubao.setVisibility(GONE);
                linRenewal.setVisibility(GONE);
                iv_pay_type_weixin.setSelected(true);
                iv_pay_type_zhifubao.setSelected(false);
            }
        }
    }

    @OnClick({R.id.layout_zhifubao, R.id.layout_weixin, R.id.btn_pay, R.id.textRenewal, R.id.textProblem, R.id.linRenewBox})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_zhifubao:
                iv_pay_type_weixin.setSelected(false);
                iv_pay_type_zhifubao.setSelected(true);
                break;
            case R.id.layout_weixin:
                iv_pay_type_weixin.setSelected(true);
                iv_pay_type_zhifubao.setSelected(false);
                break;
            case R.id.btn_pay:
                try {
                    // The icons are read and setVipPay runs only once the dismiss has finished; if
                    // neither icon is selected, the callback does nothing.
                    dismissWith(() -> {
                        if (iv_pay_type_weixin.isSelected()) {
                            setVipPay(1);
                        } else if (iv_pay_type_zhifubao.isSelected()) {
                            setVipPay(2);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.textProblem:
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // Passes a config key rather than a URL, plus the title, as extras.
                intent.putExtra("configKey", "app.protocol.url");
                intent.putExtra("title", "用户协议");
                mActivity.startActivity(intent);
                break;
            case R.id.textRenewal:
                Intent intent2 = new Intent(mActivity, RenewalActivity.class);
                mActivity.startActivity(intent2);

                break;
            case R.id.linRenewBox:
                // Tapping anywhere on the surrounding row toggles the check box.
                if(renewBox.isChecked()){
                    renewBox.setChecked(false);
                }else{
                    renewBox.setChecked(true);
                }
                break;
        }
    }

    private void setVipPay(int i) {
        try {
            //续费才需要判断
            if(saleType == 1){
                if (renewBox.isChecked()) {
                    mActivity.toPay(i);
                } else {
                    //没有选中，给提示
                    Toast.makeText(mActivity, "请勾选相关协议", Toast.LENGTH_SHORT).show();
                }
            }else {
                mActivity.toPay(i);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
