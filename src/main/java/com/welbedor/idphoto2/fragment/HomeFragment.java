/*
 * Home screen that turns taps on its cards and search bar into screen launches, asking for media
 * permission before any of them runs. onCreateView binds the views, sets up the shared image
 * picker and loads the photo-spec list from a JSON file. Edit cards open the picker with request
 * code 100, 101 or 102, and onActivityResult forwards the first picked image to the matching
 * editor. Category cards open HotSpecActivity with a tab index. Hot cards look up a spec by exact
 * name in the loaded list.
 */
package com.welbedor.idphoto2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.activity.ChangeSizeActivity;
import com.welbedor.idphoto2.activity.CropImageActivity;
import com.welbedor.idphoto2.activity.DetailsActivity;
import com.welbedor.idphoto2.activity.HotSpecActivity;
import com.welbedor.idphoto2.activity.HuanDiActivity;
import com.welbedor.idphoto2.activity.MainActivity;
import com.welbedor.idphoto2.activity.MyImageGridActivity;
import com.welbedor.idphoto2.activity.OneClickBeautyActivity;
import com.welbedor.idphoto2.activity.SearchActivity;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.imageloader.GlideImageLoader1;
import com.welbedor.idphoto2.util.GetJsonDataUitls;
import com.welbedor.idphoto2.util.PermissionUtilss;
import com.welbedor.idphoto2.view.XCollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements OnTabSelectListener, XCollapsingToolbarLayout.OnScrimsListener {
    /**
     * Spec list parsed from the JSON file by setDataList; findIdphoto searches it in order, so
     * with duplicate names the first entry wins.
     */
    private List<IdPhotoBean> mIdPhotoBeans;
    /**
     * Shared picker instance; every edit card re-applies its options before launching, because any
     * other screen could have changed them on the same object.
     */
    private ImagePicker imagePicker;
    private static String TAG = "HomeFragment";
    /**
     * Filled by HomeFragment_ViewBinding when ButterKnife.bind runs; each of these views also
     * routes its clicks to OnClick.
     */
    @BindView(R.id.lly_search_container)
    LinearLayout lly_search_container;
    @BindView(R.id.rl_changyong)
    RelativeLayout rl_changyong;
    @BindView(R.id.rl_chuguo)
    RelativeLayout rl_chuguo;
    @BindView(R.id.rl_cut)
    RelativeLayout rl_cut;
    @BindView(R.id.rl_file_size)
    RelativeLayout rl_file_size;
    @BindView(R.id.rl_huan_di)
    RelativeLayout rl_huan_di;
    @BindView(R.id.rl_kaoshi)
    RelativeLayout rl_kaoshi;
    @BindView(R.id.rl_mei_hua)
    RelativeLayout rl_mei_hua;
    @BindView(R.id.rl_shenghuo)
    RelativeLayout rl_shenghuo;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.rl_hot1)
    RelativeLayout rl_hot1;
    @BindView(R.id.rl_hot2)
    RelativeLayout rl_hot2;
    @BindView(R.id.rl_hot3)
    RelativeLayout rl_hot3;
    @BindView(R.id.rl_hot4)
    RelativeLayout rl_hot4;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home1, container, false);
        // Binding must run on the freshly inflated root before it is returned, or the annotated
        // fields stay null and the cards do nothing when tapped.
        ButterKnife.bind(this, root);
        initView(root);
        // Loads the spec list now, so the hot-card lookups in click have data by the time the user
        // can tap.
        initData();
        return root;
    }

    private void initView(View root) {
        // Sizes the top bar using the status bar height, so the content does not sit under the
        // system bar.
        StatusBarUtil.setMyBarHeight(root.findViewById(R.id.my_topbar),getContext());
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader1());
    }

    /**
     * The tab and scrim callbacks required by the two listener interfaces have empty bodies, so
     * those events change nothing here.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {

    }
    /**
     * Converts dp to pixels by multiplying by screen density and adding 0.5 before truncating,
     * which rounds positive values; at density 1.5, 11 dp gives 16.5 + 0.5 = 17 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: at density 2.0, 31 px gives 15.5 + 0.5 = 16 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void initData() {
        // The file name is passed to GetJsonDataUitls, which resolves it against the context.
        setDataList("idphoto.json");
    }

    /**
     * Single handler for all fourteen bound views; the tap is acted on only after the permission
     * check succeeds.
     */
    @OnClick({R.id.lly_search_container, R.id.rl_huan_di, R.id.rl_mei_hua, R.id.rl_cut,
            R.id.rl_file_size, R.id.rl_changyong, R.id.rl_chuguo, R.id.rl_kaoshi, R.id.rl_shenghuo,
            R.id.tv_more, R.id.rl_hot1, R.id.rl_hot2, R.id.rl_hot3, R.id.rl_hot4})
    protected void OnClick(View view) {
        //先申请媒体权限
        PermissionUtilss.check(requireActivity(),
                "当前功能需要访问本地媒体资源权限，用于访问图片进行编辑，是否允许申请？",
                PermissionUtilss.permissions,
                new PermissionUtilss.PermissionListener() {
                    @Override
                    public void allow(boolean allow) {
                        // A refused permission ends the tap silently; click is not called.
                        if (allow){
                            click(view);
                        }
                    }
                });
    }

    /**
     * Dispatches on the view id. Picker cards use request codes that onActivityResult maps back to
     * an editor: 100 is background change, 101 is beautify, 102 is crop.
     */
    private void click(View view) {
        switch (view.getId()) {
            case R.id.lly_search_container:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.rl_huan_di:
                //换底色
                imagePicker.setImageLoader(new GlideImageLoader1());
                // Single selection, no camera button, no crop step and a limit of one, so the
                // result always holds at most one image, which onActivityResult reads at index 0.
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(false);//不显示拍照按钮
                imagePicker.setCrop(false);//是否需要裁剪
                imagePicker.setSelectLimit(1);
                Intent intent = new Intent(getContext(), MyImageGridActivity.class);
                // Passes the previous pick result (null before the first pick) to the grid under
                // IMAGES.
                intent.putExtra("IMAGES",images);
                // Request code 100 routes the picked image to HuanDiActivity in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_mei_hua:
                //美化
                imagePicker.setImageLoader(new GlideImageLoader1());
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(false);//不显示拍照按钮
                imagePicker.setCrop(false);//是否需要裁剪
                imagePicker.setSelectLimit(1);
                Intent intent1 = new Intent(getContext(), MyImageGridActivity.class);
                intent1.putExtra("IMAGES", images);
                startActivityForResult(intent1, 101);
                break;
            case R.id.rl_cut:
                //裁剪
                imagePicker.setImageLoader(new GlideImageLoader1());
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(false);//不显示拍照按钮
                imagePicker.setCrop(false);//是否需要裁剪
                imagePicker.setSelectLimit(1);
                Intent intent2 = new Intent(getContext(), MyImageGridActivity.class);
                intent2.putExtra("IMAGES", images);
                startActivityForResult(intent2, 102);
                break;
            case R.id.rl_file_size:
                //调整大小
                startActivity(new Intent(getContext(),ChangeSizeActivity.class));
                break;
            case R.id.rl_changyong:
                // 常用
                Intent intent3 = new Intent(getContext(), HotSpecActivity.class);
                // The extra key is spelled postion; HotSpecActivity receives 0 here, 1 for kaoshi,
                // 2 for chuguo and 3 for shenghuo.
                intent3.putExtra("postion",0);
                startActivity(intent3);
                break;
            case R.id.rl_chuguo:
                // 出国
                Intent intent4 = new Intent(getContext(), HotSpecActivity.class);
                intent4.putExtra("postion",2);
                startActivity(intent4);
                break;
            case R.id.rl_kaoshi:
                // 考试
                Intent intent5 = new Intent(getContext(), HotSpecActivity.class);
                intent5.putExtra("postion",1);
                startActivity(intent5);
                break;
            case R.id.rl_shenghuo:
                // 生活
                Intent intent6 = new Intent(getContext(), HotSpecActivity.class);
                intent6.putExtra("postion",3);
                startActivity(intent6);
                break;
            case R.id.tv_more:
                ((MainActivity) getActivity()).gotoFragment(1);
                break;
            case R.id.rl_hot1:
                // The lookup uses exact string equality with spec_name from the JSON, so the text
                // must match the file character for character.
                IdPhotoBean spec1 = findIdphoto("一寸照");
                Intent intent7 = new Intent(getContext(), DetailsActivity.class);
                intent7.putExtra("IdPhotoSpec", spec1);
                startActivity(intent7);
                break;
            case R.id.rl_hot2:
                IdPhotoBean spec2 = findIdphoto("二寸照");
                Intent intent8 = new Intent(getContext(), DetailsActivity.class);
                intent8.putExtra("IdPhotoSpec", spec2);
                startActivity(intent8);
                break;
            case R.id.rl_hot3:
                IdPhotoBean spec5 = findIdphoto("学生证");
                Intent intent9 = new Intent(getContext(), DetailsActivity.class);
                intent9.putExtra("IdPhotoSpec", spec5);
                startActivity(intent9);
                break;
            case R.id.rl_hot4:
                // Matching is exact, including the full-width punctuation in this name.
                IdPhotoBean spec4 = findIdphoto("驾驶证、驾照（无回执，小一寸）");
                Log.d(TAG, "点击的ID: " + spec4.getSpec_id());
                Intent i = new Intent(getContext(), DetailsActivity.class);
                i.putExtra("IdPhotoSpec", spec4);
                startActivity(i);
                break;
        }
    }

    /**
     * Linear scan returning the first bean whose spec_name equals specName, or null when none
     * matches.
     */
    private IdPhotoBean findIdphoto(String specName){
        for (IdPhotoBean mIdPhotoBean : mIdPhotoBeans) {
            if (mIdPhotoBean.getSpec_name().equals(specName)) {
                return mIdPhotoBean;
            }
        }
        return null;
    }

    /**
     * Holds the most recent picker result; it is overwritten on each result and passed back into
     * the grid on the next pick.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's item result code is handled; cancels and other codes fall through
        // untouched.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            try {
                if (data != null && requestCode == 100) {
                    // The selected items come back as a serializable ArrayList under
                    // extra_result_items.
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        Log.d(TAG, "---" + images);
                        //换底色
                        Intent intent = new Intent(getContext(), HuanDiActivity.class);
                        // Width and height go as ints here and in the beautify branch.
                        intent.putExtra("PIC_WIDTH",images.get(0).width);
                        intent.putExtra("PIC_HEIGHT",images.get(0).height);
                        intent.putExtra("IMG_PATH",images.get(0).path);
                        startActivity(intent);
                    }
                } else if (data != null && requestCode == 101) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        Log.d(TAG, "---" + images);
                        //美化
                        Intent intent = new Intent(getContext(), OneClickBeautyActivity.class);
                        intent.putExtra("PIC_WIDTH",images.get(0).width);
                        intent.putExtra("PIC_HEIGHT",images.get(0).height);
                        intent.putExtra("IMG_PATH",images.get(0).path);
                        startActivity(intent);
                    }
                } else if (data != null && requestCode == 102) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        Log.d(TAG, "---" + images);
                        //裁剪
                        Intent intent = new Intent(getContext(), CropImageActivity.class);
                        // The crop branch sends width and height as Strings (for example "600"),
                        // so CropImageActivity must read them with a String getter.
                        intent.putExtra("PIC_WIDTH", images.get(0).width+"");
                        intent.putExtra("PIC_HEIGHT",images.get(0).height+"");
                        intent.putExtra("IMG_PATH",images.get(0).path);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                // Any exception in result handling, such as a failed cast of the extra, is printed
                // and the result is dropped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the named JSON file through GetJsonDataUitls and parses it into mIdPhotoBeans.
     */
    private void setDataList(String filename) {
        try {
            String json = GetJsonDataUitls.getJson(getContext(), filename);
            Log.d("TAG-JSON", json);
            // The anonymous TypeToken subclass keeps the generic type ArrayList<IdPhotoBean>, so
            // Gson builds typed beans rather than maps.
            mIdPhotoBeans = new Gson().fromJson(json, new TypeToken<ArrayList<IdPhotoBean>>() {}.getType());
            Log.d(TAG, "initData: "+mIdPhotoBeans.size());
        } catch (Exception e) {
            // Failures in reading or parsing are only printed, and mIdPhotoBeans keeps whatever
            // value it had before.
            e.printStackTrace();
        }
    }
}
