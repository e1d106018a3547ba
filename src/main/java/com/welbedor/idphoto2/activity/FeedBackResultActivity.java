/*
 * Shows this device's feedback history as a one-column list, fetched ten rows per page from the
 * feedback service. initView builds the list and its scroll listener, then requests page 1. Each
 * time a scroll stops with the final row visible, the listener moves pageIndex on and calls
 * getFeedBackListData again. The response callback reads the total only with page 1 to derive
 * totalPage, then replaces the rows for page 1 or appends them for later pages. pageIndex,
 * totalPage, loadFlag and showMore are the state shared between the scroll listener and the
 * request callbacks.
 */
package com.welbedor.idphoto2.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.adapter.FeedBackListAdapter;
import com.welbedor.idphoto2.base.DeviceUuidFactory;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBackList;
import com.zsxf.framework.bean.resp.RespFeedBackListBean;
import com.zsxf.framework.request.RequsetFeedBack;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackResultActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "FeedBackResultActivity";
    private ImageView ivBack;
    private RecyclerView feedback_list_rec_view;
    private LinearLayout data_message;
    private LinearLayout no_message;
    private FeedBackListAdapter fbAdapter;
    /**
     * Mirror of the rows handed to the adapter; the scroll listener compares its size with the
     * last visible position, so it must grow with every appended page and be replaced when page 1
     * arrives.
     */
    private List<FeedBackBean> dataList = new ArrayList<>();
    private PromptDialog promptDialog;

    /**
     * pageIndex is 1-based and names the page last requested; totalPage starts at 1 so no second
     * page is asked for until page 1's total has been read.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private int total = 0;
    private int totalPage = 1;

    /**
     * Cleared when a page request is sent and set again by a response with code "0", so at most
     * one page request is pending at a time. A failed page request sets it again and steps
     * pageIndex back, so the next scroll asks for that page once more.
     */
    private boolean loadFlag = true;
    /**
     * Lets the end-of-list prompt show only once; it is never set back to true, so later scrolls
     * to the bottom stay silent.
     */
    private boolean showMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        //设置导航栏颜色
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        feedback_list_rec_view = findViewById(R.id.feedback_list_rec_view);
        data_message = findViewById(R.id.data_message);
        no_message = findViewById(R.id.no_message);

        // A single span makes the grid behave as a vertical list, and the scroll listener reads
        // findLastVisibleItemPosition from this manager.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        feedback_list_rec_view.setLayoutManager(gridLayoutManager);
        fbAdapter = new FeedBackListAdapter(this, dataList);
        feedback_list_rec_view.setAdapter(fbAdapter);
        feedback_list_rec_view.setFocusable(false);
        feedback_list_rec_view.setNestedScrollingEnabled(false);
        feedback_list_rec_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取最后一个可见view的位置
                int currentPos = gridLayoutManager.findLastVisibleItemPosition();
                Log.d(TAG, "currentPos = " + currentPos);
                Log.d(TAG, "videoInfoList = size " + dataList.size());

                //因为position是从0开始的，所以最后一个View的位置应该是size-1
                if (currentPos > 0 && (currentPos + 1) == dataList.size()) {// 数据集合大小等于最后一个View的位置+1
                    // Asks for the next page only if none is pending and one is left, e.g.
                    // pageIndex 2 with totalPage 3 moves on to page 3.
                    if (loadFlag && totalPage > pageIndex) {
                        pageIndex++;
                        getFeedBackListData();
                        loadFlag = false;
                        return;
                    } else if (loadFlag && (pageIndex >= totalPage) && showMore) {
                        promptDialog.showInfo("没有更多数据...");
                        showMore = false;
                        return;
                    }
                }

            }
        });
        // First load of page 1; loadFlag is still true here, so a failure leaves pageIndex at 1.
        getFeedBackListData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // supportFinishAfterTransition plays any shared-element exit before finishing;
                // onBackPressed uses it too, so both ways out behave alike.
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }


    public void getFeedBackListData() {
        try {
            ReqFeedBackList feedBackList = new ReqFeedBackList();
            // The device UUID is the default identifier; a non-empty app_aoid stored in
            // preferences takes its place.
            String mImei = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String aoid = SPUtils.getInstance().getString("app_aoid", "");
            if (!StringUtils.isEmpty(aoid)) {
                mImei = aoid;
            }

            feedBackList.setImei(mImei);
            feedBackList.setAppId("idphoto2");
            feedBackList.setAppCode("1.2.7");//当前app版本号
            feedBackList.setPageSize(String.valueOf(pageSize));
            feedBackList.setPageIndex(String.valueOf(pageIndex));
            feedBackList.setToken(SPUtils.getInstance().getString("login_token", ""));
            RequsetFeedBack.getData(feedBackList, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                    // Only a scroll-triggered request clears loadFlag, so only that case steps
                    // pageIndex back and reopens paging; a failed first load changes nothing.
                    if (!loadFlag) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped by ResponseBaseUtils before the success test and
                    // the Gson parse.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回:" + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespFeedBackListBean feedBackListBean = gson.fromJson(realResponse, RespFeedBackListBean.class);
                        // A null parse or any code other than "0" shows the no-more-data prompt
                        // and leaves the list, pageIndex and loadFlag as they were.
                        if (feedBackListBean == null || !"0".equals(feedBackListBean.getCode())) {
                            promptDialog.showInfo("没有更多数据...");
                        } else {

                            // The total is read only with page 1, so totalPage stays fixed while
                            // later pages load.
                            if (EmptyUtils.isNotEmpty(feedBackListBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(feedBackListBean.getTotal());
                                // Ceiling division: total 23 with pageSize 10 gives 2 + 1 = 3
                                // pages, total 20 gives exactly 2, and total 0 gives 0, so the
                                // listener never asks for page 2.
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            loadFlag = true;
                            List<FeedBackBean> rows = feedBackListBean.getRows();
                            // A null or empty rows list leaves both the list contents and the
                            // visibility of the two panels untouched.
                            if (rows != null && rows.size() > 0) {
                                data_message.setVisibility(View.VISIBLE);
                                no_message.setVisibility(View.GONE);

                                if (pageIndex == 1) {
                                    // Page 1 makes the returned list the new dataList, so later
                                    // addAll calls append to that list.
                                    dataList = feedBackListBean.getRows();
                                    fbAdapter.updateData(feedBackListBean.getRows());
                                } else {
                                    // New rows go to both the mirror list and the adapter, so the
                                    // size used by the bottom check grows with what is shown.
                                    dataList.addAll(feedBackListBean.getRows());
                                    fbAdapter.addData(feedBackListBean.getRows());
                                }

                            }

                        }
                    } else if (!loadFlag) {
                        // A response that fails ResponseUtils.isSuccess is handled like a network
                        // error when it answered a scroll-triggered page.
                        pageIndex--;
                        loadFlag = true;
                    }
                }

            });
        } catch (Exception e) {
        }
    }

}
