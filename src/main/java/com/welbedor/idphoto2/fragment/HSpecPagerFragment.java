/*
 * Shows ID-photo size specifications as one horizontally scrolling row and hands a tapped
 * specification to the host CropImageActivity, and also runs the login flows that gate that tap.
 * The list comes from JSON text named by the "JsonName" argument: onCreate reads the name, then
 * onCreateView parses the JSON and builds the adapter in that order. A tap by a logged-out user
 * opens LoginBaseActivity under request code 2457, and onActivityResult saves the returned key as
 * the token and then fetches the user profile. authLogin instead offers phone, QQ or WEIXIN login,
 * where third-party authorisation flows through umAuthListener into sendLogin. Both paths store
 * the token and user fields through ResponseUtils, which is also where the tap handler checks
 * login state.
 */
package com.welbedor.idphoto2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbedor.idphoto2.App;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.activity.CropImageActivity;
import com.welbedor.idphoto2.adapter.HSpecListDataAdapter;
import com.welbedor.idphoto2.base.Utils;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.util.GetJsonDataUitls;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.welbedor.idphoto2.util.SizeUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.LoginDialogUtil;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * PackageName:com.welbedor.idphoto2.fragment
 * <p>
 */
public class HSpecPagerFragment extends Fragment {
    private static final String TAG = "HSpecPagerFragment";
    /**
     * Set only from the "JsonName" argument in onCreate, and used once when the list is first
     * parsed.
     */
    private String mJsonName;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty and is replaced by the parsed list in setDataList, which must happen before the
     * adapter is built.
     */
    private List<IdPhotoBean> idPhotoBeans = new ArrayList<>();
    private HSpecListDataAdapter mSpecListDataAdapter;
    private PromptDialog promptDialog;
    private int pageIndex = 1;//当前页数
    private int pageSize = 10;//默认显示 行数
    private int total = 0;//总数据
    private int totalPage = 1;//总页数
    private boolean loadFlag = true;//可以加载数据
    private boolean showMore = true;//是否加载更多

    public HSpecPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Stores jsonName in the arguments Bundle under "JsonName" so that onCreate can read it back,
     * including after the system recreates the fragment.
     */
    public static HSpecPagerFragment newInstance(Activity mActivity, String jsonName) {
        HSpecPagerFragment fragment = new HSpecPagerFragment();
        Bundle args = new Bundle();
        args.putString("JsonName", jsonName);
        fragment.setArguments(args);
        // The activity is not kept: the fragment reads its host with getActivity(), which stays
        // right when the system recreates it. updateParentInfo casts the host to
        // CropImageActivity, so the fragment must be shown in one.
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mJsonName = getArguments().getString("JsonName");
        }
        Log.d(TAG, "getActivity = " + getActivity());
        // The fragment is attached by onCreate, so the dialog binds to the host activity; the
        // login callbacks later reuse it for their loading, success and error prompts.
        promptDialog = new PromptDialog(getActivity());

        pageIndex = 1;//当前页数
        pageSize = 10;//默认显示 行数
        total = 0;//总数据
        totalPage = 1;//总页数
        loadFlag = true;//可以加载数据
        showMore = true;//是否加载更多
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_spec_pager, container, false);
        initView(rootView);
        // Runs after initView because initData needs mRecyclerView to be found first.
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
    }

    private void initData() {
        // Must come before the adapter is created: setDataList swaps idPhotoBeans for a new list
        // object, so an adapter built earlier would keep showing the original empty list.
        setDataList(mJsonName);

        // One span with HORIZONTAL orientation gives a single row that scrolls sideways.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mSpecListDataAdapter = new HSpecListDataAdapter(getActivity(), idPhotoBeans);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setAdapter(mSpecListDataAdapter);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Each item gets 2 dp on both sides, so neighbouring items end up 4 dp apart.
                outRect.left = SizeUtils.dip2px(getContext(), 2);
                outRect.right = SizeUtils.dip2px(getContext(), 2);
            }
        });
        mSpecListDataAdapter.setOnItemClickListener((pos) -> {
            try {
                // The tapped position is not remembered here, so after logging in the user has to
                // tap the item again to generate the photo.
                if (!ResponseUtils.isLogin()) {
                    Intent loginIntnt = new Intent(getContext(), LoginBaseActivity.class);
                    loginIntnt.putExtra("myAppId", "idphoto2");
                    // The same 2457 appears as an extra and as the request code, and
                    // onActivityResult reads the extra named by "resultKey" back out.
                    loginIntnt.putExtra("requestCode", 2457);
                    loginIntnt.putExtra("resultKey", "resultKey");
                    loginIntnt.putExtra("appVersion", "1.2.7");

                    // Reads the stored channel number through SPUtils and uses "Umeng" when none
                    // has been saved.
                    String channelNo = SPUtils.getInstance().getString("app_channel_no", "Umeng");
                    loginIntnt.putExtra("channelNo", channelNo);
                    loginIntnt.putExtra("platform", "android");
                    startActivityForResult(loginIntnt, 2457);
                } else {
                    updateParentInfo(pos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 将选中的规格交给 CropImageActivity 生成证件照
     *
     * @param position 选中项的位置
     */
    private void updateParentInfo(int position) {
        // Both bounds are checked before indexing: with 5 items, positions 0 to 4 pass, while 5 or
        // -1 do nothing.
        if (position >= 0) {
            try {
                // If the host is not a CropImageActivity, the cast throws and the catch below only
                // prints the stack trace, so the tap has no effect.
                if (idPhotoBeans != null && idPhotoBeans.size() - 1 >= position) {
                    ((CropImageActivity) getActivity()).generateIdPhoto(idPhotoBeans.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setDataList(String jsonName) {
        try {
            // Gson parses the text as an array of IdPhotoBean. If reading or parsing throws, the
            // assignment is skipped and idPhotoBeans keeps its earlier value.
            String assetsJson = GetJsonDataUitls.getJson(getContext(), jsonName);
            Log.d("TAG-JSON", assetsJson);
            Gson gson = new Gson();
            idPhotoBeans = gson.fromJson(assetsJson, new TypeToken<ArrayList<IdPhotoBean>>() {
            }.getType());
            Log.d(TAG, "initData: " + idPhotoBeans.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region===================================================第三方登录
    //显示登录方式选择框
    public void authLogin() {
        // Phone login is always offered first, and the other options only when their init flags
        // are set: with both flags true the array is phone, qq, weixin; with neither it is phone
        // alone.
        List types = new ArrayList();
        types.add("phone");
        if (InitPayConfig.QQ_INIT_FLAG) {
            types.add("qq");
        }
        if (InitPayConfig.WX_INIT_FLAG) {
            types.add("weixin");
        }
        String[] mTypes = (String[]) types.toArray(new String[types.size()]);
        LoginDialogUtil.showLoginDialog(getActivity(), mTypes, new LoginDialogUtil.LoginListener() {
            @Override
            public void loginFromWX() {
                //判断是否安装微信
                if (Utils.isWeixinAvilible(App.getContext())) {
                    // The loading prompt stays up until umAuthListener dismisses it on error or
                    // cancel, or until sendLogin replaces it with a success or failure prompt.
                    promptDialog.showLoading("正在登录中...");
                    // Authorisation results arrive asynchronously in umAuthListener rather than as
                    // a return value.
                    UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    promptDialog.showError("请先安装微信!");
                }
            }

            @Override
            public void loginFromQQ() {
                //判断是否安装QQ
                if (Utils.isQQClientAvailable(getContext())) {
                    promptDialog.showLoading("正在登录中...");
                    UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    promptDialog.showError("请先安装QQ!");
                }
            }

            @Override
            public void loginFromAccount() {
                // Builds the same login intent as the list tap handler, so the result comes back
                // through onActivityResult under code 2457.
                Intent loginIntnt = new Intent(getContext(), LoginBaseActivity.class);
                loginIntnt.putExtra("myAppId", "idphoto2");
                loginIntnt.putExtra("requestCode", 2457);
                loginIntnt.putExtra("resultKey", "resultKey");
                loginIntnt.putExtra("appVersion", "1.2.7");

                String channelNo = SPUtils.getInstance().getString("app_channel_no", "Umeng");
                loginIntnt.putExtra("channelNo", channelNo);
                loginIntnt.putExtra("platform", "android");
                startActivityForResult(loginIntnt, 2457);
            }
        });
    }

    // 第三方授权登录回调
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart" + share_media);
        }

        // Called once the platform hands back the user's data in map, which is turned into a login
        // request and sent on to the server.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The code is chosen by the platform's name: QQ gives "3", WEIXIN gives "2", and any
            // other platform also falls back to "2".
            String loginType = "2";
            if ("QQ".equals(share_media.toString())) {
                loginType = "3";
            } else if ("WEIXIN".equals(share_media.toString())) {
                loginType = "2";
            }
            // ResponseUtils.getUserInfo converts the platform's field map and login type into the
            // request body.
            ReqLoginBean reqLoginBean = ResponseUtils.getUserInfo(map, loginType);
            sendLogin(reqLoginBean);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.d(TAG, "onError" + share_media);
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d(TAG, "onCancel" + share_media);
            promptDialog.dismiss();
        }
    };

    /**
     * 开始登录
     */
    private void sendLogin(ReqLoginBean reqLoginBean) {
        try {
            // The app id is set here, just before sending, whatever getUserInfo put in the bean.
            reqLoginBean.setAppId("idphoto2");
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped first, so the success check and Gson parsing both
                    // see the unwrapped text.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "sendLogin onResponse received");
                    if (ResponseUtils.isSuccess(response)) {
                        //请求成功
                        promptDialog.showSuccess("登录成功");
                        ResponseUtils.setUserDataUpdate("1");//更新用户会员信息
                        Gson gson = new Gson();
                        RespLoginBean loginBean = gson.fromJson(response, RespLoginBean.class);
                        // The data field of the login response is stored as the token. Unlike the
                        // account path, this path does not go on to call getUserInfo.
                        ResponseUtils.setUserToken(loginBean.getData());//保存登录返回的KEY
                    } else {
                        promptDialog.showError("登录失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion===================================================第三方登录

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example when the login screen is closed without a result, skips the
        // token step. resultCode itself is not checked.
        if (requestCode == 2457 && data != null) {
            try {
                String loginKey = data.getStringExtra("resultKey");
                // A null or empty key leaves the stored login unchanged, and getUserInfo is not
                // called.
                if (!StringUtils.isEmpty(loginKey)) {
                    ResponseUtils.setUserToken(loginKey);
                    getUserInfo();//获取用户信息
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        try {
            // The request is only sent when ResponseUtils reports a login, and the token just
            // saved is read back from it.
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
                        response = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + response);
                        // Only a successful response copies the name, avatar, user type and end
                        // date into ResponseUtils. A non-success reply changes nothing stored.
                        if (ResponseUtils.isSuccess(response)) {
                            Gson gson = new Gson();
                            RespUserInfoBean infoBean = gson.fromJson(response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = infoBean.getData();
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            ResponseUtils.setUserDataUpdate("1");//更新用户会员信息
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
