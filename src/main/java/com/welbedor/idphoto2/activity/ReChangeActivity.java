/*
 * Shows a membership purchase screen with a profile header or login prompt, a horizontal list of
 * products loaded from the server, a WeChat or Alipay payment choice, agreement links and a
 * checkbox that must be ticked before paying. onCreate binds the views, wires the links, loads the
 * profile and products, registers the WeChat API and starts the recent-orders flipper. The product
 * list, the selected index and the sale type are shared by the product callback, the item click
 * handler and toPay, and picking an auto-renew product forces Alipay. Paying requires login, and
 * the login screen returns a token under request code 2457, which onActivityResult stores before
 * refreshing the header.
 */
package com.welbedor.idphoto2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.adapter.RechageProductDataAdapter;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.SuccOrderUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class ReChangeActivity extends AppCompatActivity {

    /**
     * Static so the static removeWhiteSpace can log with it as well as the instance methods.
     */
    private static String TAG = ReChangeActivity.class.getSimpleName();

    @BindView(R.id.my_user_head)
    ImageView my_user_head;
    @BindView(R.id.my_user_vip)
    ImageView my_user_vip;
    @BindView(R.id.my_user_name)
    TextView my_user_name;
    @BindView(R.id.tv_user_desc)
    TextView tv_user_desc;

    @BindView(R.id.iv_pay_type_weixin)
    ImageView iv_pay_type_weixin;
    @BindView(R.id.iv_pay_type_zhifubao)
    ImageView iv_pay_type_zhifubao;
    @BindView(R.id.layout_weixin)
    RelativeLayout layout_weixin;
    @BindView(R.id.layout_zhifubao)
    RelativeLayout layout_zhifubao;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.textProblem)
    TextView textProblem;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rechage_rec_view)
    RecyclerView rechage_rec_view;
    /**
     * Created in showProductInfo before the product request is sent, so the response callback
     * always has an adapter to update.
     */
    private RechageProductDataAdapter rechageAapter;
    /**
     * Index into rechageList of the chosen product; the default 0 matches the first product, which
     * the product callback uses to set up the payment controls.
     */
    private int currentPosition = 0;
    /**
     * Set in initView and used as the context for XPopup dialogs shown from network callbacks.
     */
    private Context mcontext;
    @BindView(R.id.flipper)
    ViewFlipper flipper;

    @BindView(R.id.linRenewBox)
    LinearLayout linRenewBox;
    @BindView(R.id.renewBox)
    AnimCheckBox renewBox;
    @BindView(R.id.textRenewal)
    TextView textRenewal;
    @BindView(R.id.vip_privacy)
    TextView vip_privacy;
    @BindView(R.id.ll_svip)
    LinearLayout ll_svip;
    @BindView(R.id.txtRenewalContent)
    TextView txtRenewalContent;
    /**
     * Starts empty and is replaced, not filled, by the product response; the item click handler
     * and toPay both read it by currentPosition.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    private String userNameString = "开通会员服务";
    private String vipDescString = "专享服务 会员特权";
    /**
     * The %s receives the remaining-days string from ResponseUtils.getExpiresDateDays for users
     * whose type is "1".
     */
    private String vipDaysString = "会员到期时间还剩%s天";
    /**
     * Shows the "no products" and payment-failure errors from toPay.
     */
    private PromptDialog promptDialog;
    /**
     * Copied from the chosen product's getSignType, first from item 0 when products load and again
     * on each item click.
     */
    private int saleType = 0;//（0-非自动续费商品，1-自动续费商品）

    /**
     * The order matters: bind must come first because initView and initData touch the bound views,
     * and initView must run before any callback needs mcontext or promptDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_change);
        ButterKnife.bind(this);

        initView();
        initData();
        WXPayUtil.registerApp(this);
        initFlipper();
    }

    /**
     * Hides the flipper, then hands it to SuccOrderUtils with a request for page 1 of 20 orders
     * for this app id.
     */
    private void initFlipper() {
        flipper.setVisibility(View.GONE);
        ReqOrderBean succOrderBean = new ReqOrderBean();
        succOrderBean.setAppId("idphoto2");
        succOrderBean.setPageIndex("1");
        succOrderBean.setPageSize("20");
        SuccOrderUtils.getSuccOrderList(succOrderBean, this, flipper);
    }

    /**
     * Stores this activity as mcontext for dialogs built later inside anonymous listener classes.
     */
    private void initView() {
        mcontext = this;

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        promptDialog = new PromptDialog(this);
        // Animation duration in milliseconds for the prompt dialog.
        promptDialog.setViewAnimDuration(1000);

        // View.setOnClickListener keeps one listener, and this runs after ButterKnife.bind, so
        // this lambda replaces the @OnClick binding for textRenewal.
        textRenewal.setOnClickListener(v -> {
            String renewalUrl = SPUtils.getInstance().getString("app.renewal.agreement");
            // An empty or missing config value falls back to a fixed agreement address, so the
            // link always opens a page.
            if (StringUtils.isEmpty(renewalUrl)) {
                renewalUrl = "https://docs.example/doc/renewal-agreement";
            }
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", renewalUrl);
            intent.putExtra("title", "自动续费协议");
            startActivity(intent);
        });

        // Same as the renewal link, but for the membership service agreement and its own config
        // key and fallback address.
        vip_privacy.setOnClickListener(v -> {
            String renewalUrl = SPUtils.getInstance().getString("app.vip.service.protocol");
            if (StringUtils.isEmpty(renewalUrl)) {
                renewalUrl = "https://docs.example/doc/vip-service-protocol";
            }
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", renewalUrl);
            intent.putExtra("title", "会员服务协议");
            startActivity(intent);
        });
        // Passes a config key and a title, not a URL; resolving the key is left to
        // WebViewActivity.
        privacy.setOnClickListener(view -> toIntent("隐私政策", "app.privacy.url"));

        textProblem.setOnClickListener(view -> toIntent("用户协议", "app.protocol.url"));
    }

    /**
     * Packs the config key and page title into a Bundle for the overload below.
     */
    private void toIntent(String title, String configKey) {
        Bundle bundle = new Bundle();
        bundle.putString("configKey", configKey);
        bundle.putString("title", title);
        startActivity(WebViewActivity.class, bundle);
    }

    /**
     * Opens cls with the bundle's extras; a null bundle starts it with no extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Sets the header for one of three states: paying off shows a guest name, paying on but logged
     * out shows a login prompt, and logged in fetches the profile asynchronously through
     * getUserInfo.
     */
    private void initData() {
        boolean openPayFlag = InitAdConfig.isOpenPayFlag();
        if (openPayFlag) {
            if (ResponseUtils.isLogin()) {
                getUserInfo();
            } else {
                my_user_vip.setVisibility(View.GONE);
                tv_user_desc.setVisibility(View.GONE);
                my_user_name.setText("请登录账号");
                Glide.with(this).load(R.mipmap.profile_picture).fitCenter()
                        .into(my_user_head);
            }
        } else {
            my_user_vip.setVisibility(View.GONE);
            tv_user_desc.setVisibility(View.GONE);
            my_user_name.setText("国象小白");
            Glide.with(this).load(R.mipmap.profile_picture).fitCenter()
                    .into(my_user_head);
        }
        // Products load in every state, so the list appears even when paying is switched off.
        showProductInfo();
        // WeChat is the first choice; the product callback may switch to Alipay once an auto-renew
        // product arrives.
        iv_pay_type_weixin.setSelected(true);//默认选中微信支付
    }

    /**
     * Builds the product list and its click handling; the click handler and the response callback
     * apply the same layout rules for auto-renew and one-time products.
     */
    private void showProductInfo() {
        // One row scrolling horizontally, so products sit side by side.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rechageAapter = new RechageProductDataAdapter(this, rechageList);
        // Sent before the adapter is attached; the result arrives later through updateData.
        getProductDataList();
        rechage_rec_view.setLayoutManager(linearLayoutManager);
        rechage_rec_view.setAdapter(rechageAapter);
        rechageAapter.setOnItemClickListener(position -> {
            try {
                // Guards against positions outside the current list, which was replaced when
                // products loaded.
                if (position >= 0 && position < rechageList.size()) {
                    currentPosition = position;
                    RechageBean rechargeitem = rechageList.get(currentPosition);
                    saleType = rechargeitem.getSignType();
                    // Auto-renew products hide the WeChat row and force Alipay, so btn_pay sends
                    // pay type 2 for them.
                    if (saleType == 1) {//（0-非自动续费商品，1-自动续费商品）
                        textRenewal.setVisibility(View.VISIBLE);
                        vip_privacy.setVisibility(View.GONE);
                        layout_weixin.setVisibility(View.GONE);
                        layout_zhifubao.setVisibility(View.VISIBLE);
                        txtRenewalContent.setVisibility(View.VISIBLE);
                        // Fills the renewal notice with the product's amount as a Double; an
                        // amount of 15 shows as 15.0.
                        txtRenewalContent.setText(String.format(renewal, Double.valueOf(rechargeitem.getSingleAmount())));
                        iv_pay_type_weixin.setSelected(false);
                        iv_pay_type_zhifubao.setSelected(true); //切换到支付宝支付
                    } else {
                        textRenewal.setVisibility(View.GONE);
                        vip_privacy.setVisibility(View.VISIBLE);
                        // With Alipay switched on, both rows show and the current selection is
                        // kept, so after leaving an auto-renew product Alipay stays selected; with
                        // it off, only WeChat shows and is selected.
                        if (InitPayConfig.ALI_INIT_FLAG) {//如果打开了支付开关，就显示支付宝
                            layout_weixin.setVisibility(View.VISIBLE);
                            layout_zhifubao.setVisibility(View.VISIBLE);
                            txtRenewalContent.setVisibility(View.GONE);
                        } else {
                            layout_weixin.setVisibility(View.VISIBLE);
                            layout_zhifubao.setVisibility(View.GONE);
                            txtRenewalContent.setVisibility(View.GONE);
                            iv_pay_type_weixin.setSelected(true);
                            iv_pay_type_zhifubao.setSelected(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Format string for the auto-renew notice; its one %s is the monthly amount.
     */
    private final String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    /**
     * Requests the product list with a fixed app id and version, and a channel number that
     * defaults to "huawei" when none is stored.
     */
    private void getProductDataList() {
        try {
            ReqRechageBean rechageBean = new ReqRechageBean();
            rechageBean.setUseType("0");
            rechageBean.setAppId("idphoto2");
            rechageBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            rechageBean.setAppCode("1.2.7");
            RequestGetProductInfo.getData(rechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // ResponseBaseUtils unwraps the raw body before it is checked and parsed.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "h返回:" + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespRechageBean resp = new Gson().fromJson(realResponse, RespRechageBean.class);
                        // Acts only on a parsed response with code "0" and non-null data; anything
                        // else leaves the list and controls as they were.
                        if (resp != null && "0".equals(resp.getCode()) && resp.getData() != null) {
                            // The field and the adapter are given the same list, so click
                            // positions index what is shown.
                            rechageList = resp.getData();
                            rechageAapter.updateData(resp.getData());
                            // An empty list still clears the adapter, then leaves the payment
                            // controls as initData set them.
                            if (resp.getData().isEmpty()) {
                                return;
                            }
                            // Sets up the payment controls for item 0, which matches the default
                            // currentPosition of 0.
                            saleType = resp.getData().get(0).getSignType();
                            if (saleType == 1) {
                                layout_weixin.setVisibility(View.GONE);
                                layout_zhifubao.setVisibility(View.VISIBLE);
                                txtRenewalContent.setVisibility(View.VISIBLE);
                                txtRenewalContent.setText(String.format(renewal, Double.valueOf(resp.getData().get(0).getSingleAmount())));
                                iv_pay_type_weixin.setSelected(false);
                                iv_pay_type_zhifubao.setSelected(true); //切换到支付宝支付
                            } else {
                                if (InitPayConfig.ALI_INIT_FLAG) {//如果打开了支付开关，就显示支付宝
                                    layout_weixin.setVisibility(View.VISIBLE);
                                    layout_zhifubao.setVisibility(View.VISIBLE);
                                    txtRenewalContent.setVisibility(View.GONE);
                                } else {
                                    layout_weixin.setVisibility(View.VISIBLE);
                                    layout_zhifubao.setVisibility(View.GONE);
                                    txtRenewalContent.setVisibility(View.GONE);
                                    iv_pay_type_weixin.setSelected(true);
                                    iv_pay_type_zhifubao.setSelected(false);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    /**
     * Strips a newline, spaces and listed ASCII and full-width punctuation from input; for example
     * "1.2.7" becomes "127". Null or empty input returns an empty string.
     */
    public static String removeWhiteSpace(String input) {
        Log.d(TAG, "版本号去小数点-1: " + input);
        // 正则表达式，用于去除换行、空格及中英文标点
        String result = "";
        if (input != null && !input.isEmpty()) {
            String regex = "[\n`~!@#$%^&*+=|':;',\\./?~！@#￥%……&*——+|【】‘；：”“’。， 、？]";
            result = input.replaceAll(regex, "");
            Log.d(TAG, "版本号去小数点-2: " + result);
        }
        return result;
    }


    /**
     * One handler for the header, back button, payment rows, agreement checkbox row and pay
     * button.
     */
    @OnClick({R.id.linRenewBox, R.id.textRenewal, R.id.iv_back, R.id.layout_weixin, R.id.layout_zhifubao, R.id.btn_pay, R.id.my_user_name, R.id.my_user_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_user_name:
            case R.id.my_user_head:
                boolean openPayFlag = InitAdConfig.isOpenPayFlag();
                // Opens login only when paying is on and no one is logged in; otherwise tapping
                // the header does nothing. The channel number defaults to "Umeng" here.
                if (openPayFlag && !ResponseUtils.isLogin()) {
                    Intent intent = new Intent(this, LoginBaseActivity.class);
                    intent.putExtra("myAppId", "idphoto2");
                    intent.putExtra("requestCode", 2457);
                    intent.putExtra("resultKey", "resultKey");
                    intent.putExtra("appVersion", "1.2.7");
                    intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                    intent.putExtra("platform", "android");
                    startActivityForResult(intent, 2457);
                }
                break;
            case R.id.iv_back:
                // Finishes the activity, letting any shared-element return transition run first.
                supportFinishAfterTransition();
                break;
            case R.id.layout_weixin:
                iv_pay_type_weixin.setSelected(true);
                iv_pay_type_zhifubao.setSelected(false);
                break;
            case R.id.layout_zhifubao:
                iv_pay_type_weixin.setSelected(false);
                iv_pay_type_zhifubao.setSelected(true);
                break;
            // The whole row toggles the checkbox, not just the box itself.
            case R.id.linRenewBox:
                if (renewBox.isChecked()) {
                    renewBox.setChecked(false);
                } else {
                    renewBox.setChecked(true);
                }
                break;
            case R.id.btn_pay:
                // Paying needs the agreement box ticked; without it only a toast appears.
                if (!renewBox.isChecked()) {
                    Toast.makeText(this, "请勾选相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The pay type comes from the selected row: WeChat gives 1 and Alipay gives 2; if
                // neither is selected nothing happens.
                if (iv_pay_type_weixin.isSelected()) {
                    setVipPay(1);
                } else if (iv_pay_type_zhifubao.isSelected()) {
                    setVipPay(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the agreement box again before passing payType to toPay; exceptions thrown here are
     * only printed.
     */
    private void setVipPay(int payType) {
        try {
            if (!renewBox.isChecked()) {
                Toast.makeText(this, "请勾选相关协议", Toast.LENGTH_SHORT).show();
                return;
            }
            toPay(payType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an order for the selected product and hands the response to WeChat (web page or SDK)
     * or Alipay; when logged out it opens login instead.
     */
    private void toPay(int payType) {
        try {
            if (ResponseUtils.isLogin()) {
                // With an empty list the error shows, and then the range check below returns
                // because 0 is not below a size of 0.
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }
                if (currentPosition < 0 || currentPosition >= rechageList.size()) {
                    return;
                }
                // The product is read now, so changing the selection while the order request is in
                // flight does not change what is paid for.
                RechageBean rechargeitem = rechageList.get(currentPosition);
                ReqOrderBean orderBean1 = new ReqOrderBean();
                orderBean1.setPayType(payType);
                orderBean1.setProductId(rechargeitem.getProductId());
                orderBean1.setAppId("idphoto2");
                orderBean1.setToken(ResponseUtils.getUserToken());
                orderBean1.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                // A network error is only logged; the user sees no dialog.
                RequestGetOrderInfo.getData(orderBean1, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getPrepayId success=====" + realResponse);
                        if (EmptyUtils.isNotEmpty(realResponse)) {
                            // Parsed first as RespCommon to check the code, then again as
                            // RespOrderBean for the payment fields.
                            RespCommon pcb = new Gson().fromJson(realResponse, RespCommon.class);
                            if (pcb != null && "0".equals(pcb.getCode())) {
                                RespOrderBean respOrderBean = new Gson().fromJson(realResponse, RespOrderBean.class);
                                if (payType == 1) {
                                    //如果h5url 不为空，则走h5微信支付页面
                                    if (!StringUtils.isTrimEmpty(respOrderBean.getData().getMwebUrl())) {
                                        Intent intent = new Intent(ReChangeActivity.this, PayWebBaseActivity.class);
                                        intent.putExtra("appId", "idphoto2");
                                        intent.putExtra("title", "正在支付...");
                                        intent.putExtra("url", respOrderBean.getData().getMwebUrl());
                                        intent.putExtra("outTradeNo", respOrderBean.getData().getOutTradeNo());
                                        intent.putExtra("domain", respOrderBean.getData().getPayDomain());
                                        intent.putExtra("requestCode", 2184);
                                        intent.putExtra("resultKey", "resultKey");
                                        startActivityForResult(intent, 2184);
                                    } else {//没有h5url 走原来的sdk原生的微信支付页面
                                        // With no web URL, the order and product go to the WeChat
                                        // SDK helper.
                                        WXPayUtil.startPay(respOrderBean, rechargeitem);
                                    }
                                } else if (payType == 2) {
                                    // The listener receives Alipay's outcome; the order and
                                    // product are passed in startPay below.
                                    new AlipayUtils(ReChangeActivity.this, new NotifyListener() {
                                        @Override
                                        public void success(Object notifyObj) {
                                            // On success the prepay id is reported and the login
                                            // data refreshed before the success dialog shows.
                                            AlipayUtils.notifyOrder(respOrderBean.getData().getPrepayid());
                                            ResponseUtils.updateLogin();
                                            new XPopup.Builder(mcontext).asConfirm("提示", "支付成功", "", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    }, false).show();
                                        }

                                        @Override
                                        public void error(Object ErrorObj) {
                                            // Both buttons of the failure dialog reload the
                                            // profile through getUserInfo.
                                            new XPopup.Builder(mcontext).asConfirm("提示", "支付失败", "", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            getUserInfo();
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            getUserInfo();
                                                        }
                                                    }, false).show();
                                        }
                                    }).startPay(respOrderBean, rechargeitem);
                                }
                            } else {
                                // Shows the server's message for a non-zero code; a null message
                                // appears as the text null.
                                new XPopup.Builder(mcontext).asConfirm("提示", pcb.getMsg() + "", "", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                            }
                                        }, false).show();
                            }
                        } else {
                            // An empty unwrapped response shows a generic retry message.
                            new XPopup.Builder(mcontext).asConfirm("提示", "支付异常,请稍微重试", "", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                        }
                                    }, false).show();
                        }
                    }
                });
            } else {
                // Same login launch as tapping the header, so its result also comes back under
                // 2457.
                Intent intent = new Intent(this, LoginBaseActivity.class);
                intent.putExtra("myAppId", "idphoto2");
                intent.putExtra("requestCode", 2457);
                intent.putExtra("resultKey", "resultKey");
                intent.putExtra("appVersion", "1.2.7");
                intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                intent.putExtra("platform", "android");
                startActivityForResult(intent, 2457);
            }
        } catch (Exception e) {
            // Any exception while building or sending the order shows a generic failure prompt.
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * Handles the login result; every result is first forwarded to UMShareAPI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only the login request code with data is read; the token comes back under the
        // "resultKey" extra set when login was launched.
        if (requestCode == 2457 && data != null) {
            try {
                String token = data.getStringExtra("resultKey");
                // A missing or empty token leaves the login state unchanged.
                if (!StringUtils.isEmpty(token)) {
                    ResponseUtils.setUserToken(token);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when logged out; otherwise fetches the profile and fills the header, saves it
     * through ResponseUtils and shows the VIP badge.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("idphoto2");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps the stored login.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + realResponse);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespUserInfoBean respUserInfo = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            // Avatar falls back to the bundled picture when the server sends an
                            // empty one.
                            RespUserInfoBean.UserInfo userInfo = respUserInfo.getData();
                            my_user_name.setText(userInfo.getUserName());
                            if (StringUtils.isEmpty(userInfo.getAvatar())) {
                                Glide.with(ReChangeActivity.this).load(R.mipmap.profile_picture).fitCenter()
                                        .into(my_user_head);
                            } else {
                                Glide.with(ReChangeActivity.this).load(userInfo.getAvatar()).fitCenter()
                                        .into(my_user_head);
                            }
                            // Saves the profile; setExpiresDate runs before getExpiresDateDays is
                            // read below, so the days figure comes after this response's end date
                            // has been stored.
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            // User type "1" shows the remaining days; any other type shows the
                            // general membership text.
                            if ("1".equals(userInfo.getUserType())) {
                                String expiresDate = ResponseUtils.getExpiresDateDays();
                                tv_user_desc.setText(String.format(vipDaysString, expiresDate));
                            } else {
                                tv_user_desc.setText(vipDescString);
                            }
                            tv_user_desc.setVisibility(View.VISIBLE);
                            my_user_vip.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats initData's header logic only when ResponseUtils flags user data as changed; the
     * product list is not reloaded.
     */
    @Override
    public void onResume() {
        if (ResponseUtils.isUserDataUpdate()) {
            boolean openPayFlag = InitAdConfig.isOpenPayFlag();
            if (openPayFlag) {
                if (ResponseUtils.isLogin()) {
                    getUserInfo();
                } else {
                    my_user_vip.setVisibility(View.GONE);
                    tv_user_desc.setVisibility(View.GONE);
                    my_user_name.setText("请登录账号");
                    Glide.with(this).load(R.mipmap.profile_picture).fitCenter()
                            .into(my_user_head);
                }
            } else {
                my_user_vip.setVisibility(View.GONE);
                tv_user_desc.setVisibility(View.GONE);
                my_user_name.setText("国象小白");
                Glide.with(this).load(R.mipmap.profile_picture).fitCenter()
                        .into(my_user_head);
            }
            // Clearing the flag makes later resumes skip the refresh until it is set again.
            ResponseUtils.clearUserDataUpdate();
        }
        super.onResume();
    }

}
