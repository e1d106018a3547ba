/*
 * Lets the user search ID-photo specs by name. On creation it loads every spec from idphoto.json
 * and a hot list from hotsearch.json, then shows the hot list in wrapping rows. As the search text
 * changes, it switches between that default panel and a result list. Each non-empty change records
 * the keyword and page index in SearchUtils' static fields, keeps the loaded specs whose spec_name
 * contains the text literally, and installs a fresh adapter for those matches. Tapping a hot item
 * or a result opens DetailsActivity with the chosen bean under the IdPhotoSpec extra.
 */
package com.welbedor.idphoto2.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.adapter.HotSpecDataAdapter;
import com.welbedor.idphoto2.adapter.SpecListDataAdapter;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.util.GetJsonDataUitls;
import com.welbedor.idphoto2.util.SearchUtils;
import com.welbedor.idphoto2.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.leefeng.promptlibrary.PromptDialog;

public class SearchActivity extends AppCompatActivity {
    private static String TAG = "SearchActivity";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search)
    EditText et_search;
    private PromptDialog promptDialog;

    /**
     * Both lists start empty, and they stay empty if loading throws before the assignment.
     */
    private List<IdPhotoBean> allIdPhotoBeans = new ArrayList<>();
    private List<IdPhotoBean> hotIdPhotoBeans = new ArrayList<>();

    /**
     * Created once by showHotSpec; later calls only refresh it.
     */
    private HotSpecDataAdapter mHotSpecDataAdapter;
    @BindView(R.id.rv_hot_spec)
    RecyclerView rv_hot_spec;
    @BindView(R.id.rv_search_result)
    RecyclerView rv_search_result;
    /**
     * Replaced with a new adapter on every search.
     */
    private SpecListDataAdapter mSpecListDataAdapter;
    @BindView(R.id.lly_default)
    LinearLayout lly_default;
    @BindView(R.id.lly_search_result)
    LinearLayout lly_search_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // initData must follow ButterKnife.bind because showHotSpec uses the bound rv_hot_spec.
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);//底部虚拟栏
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);//顶部
        promptDialog = new PromptDialog(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);//顶部布局
    }

    private void initData() {
        // Both lists are loaded before showHotSpec, which hands hotIdPhotoBeans to the adapter.
        getAllData();
        getHotData();
        showHotSpec();
    }

    private void getAllData() {
        try {
            // Reads and parses synchronously during onCreate; an exception from reading or parsing
            // is printed and the list keeps its previous contents.
            String jsonData = GetJsonDataUitls.getJson(getApplicationContext(), "idphoto.json");
            Log.d("TAG-JSON", jsonData);
            Gson gson = new Gson();
            // Gson builds an ArrayList of IdPhotoBean from the type token.
            allIdPhotoBeans = gson.fromJson(jsonData, new TypeToken<ArrayList<IdPhotoBean>>() {}.getType());
            Log.d(TAG, "initData: " + allIdPhotoBeans.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void getHotData() {
        try {
            String jsonData = GetJsonDataUitls.getJson(getApplicationContext(), "hotsearch.json");
            Log.d("TAG-JSON", jsonData);
            Gson gson = new Gson();
            // Same parse as getAllData, but for the hot-search entries, which use the same
            // IdPhotoBean shape.
            hotIdPhotoBeans = gson.fromJson(jsonData, new TypeToken<ArrayList<IdPhotoBean>>() {}.getType());
            Log.d(TAG, "initData: " + hotIdPhotoBeans.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showHotSpec() {
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置子item在主轴上的对齐方式
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_hot_spec.setLayoutManager(mFlexboxLayoutManager);
        // The adapter, decoration and click listener are set up only the first time, so repeated
        // calls never stack decorations; later calls just notify a data change.
        if (null == mHotSpecDataAdapter) {
            mHotSpecDataAdapter = new HotSpecDataAdapter(this, hotIdPhotoBeans);
            rv_hot_spec.setAdapter(mHotSpecDataAdapter);
            rv_hot_spec.setSelected(true);
            rv_hot_spec.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // 8dp on every side of each item, so adjacent hot items end up 16dp apart.
                    int space = SizeUtils.dip2px(getApplicationContext(), 8);
                    outRect.right = space;
                    outRect.left = space;
                    outRect.top = space;
                    outRect.bottom = space;
                }
            });
            mHotSpecDataAdapter.setOnItemClickListener(new HotSpecDataAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // pos indexes hotIdPhotoBeans, the same list given to the adapter.
                    Log.d(TAG, "showRecyclerView3: " + hotIdPhotoBeans.get(pos).getSpec_id());
                    try {
                        Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
                        // The chosen spec travels under the IdPhotoSpec extra; any exception while
                        // building or starting the intent is printed rather than crashing the
                        // screen.
                        intent.putExtra("IdPhotoSpec", hotIdPhotoBeans.get(pos));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mHotSpecDataAdapter.notifyDataSetChanged();
        }
    }

 

    /**
     * Runs on every edit, so each keystroke rebuilds the result list from scratch; there is no
     * debounce.
     */
    @OnTextChanged(R.id.et_search)
    protected void onChanged(CharSequence text) {
        Log.d(TAG, "onChanged: 文本内容" + text);
        // Clearing the field brings back the hot-spec panel and hides the results without touching
        // SearchUtils.
        if (TextUtils.isEmpty(text.toString())) {
            lly_default.setVisibility(View.VISIBLE);
            lly_search_result.setVisibility(View.GONE);
        } else {
            lly_default.setVisibility(View.GONE);
            lly_search_result.setVisibility(View.VISIBLE);
            // These statics are shared app-wide state, and each new keyword resets the page index
            // to 1; for example, typing 'pa' then 'pas' runs two full searches and leaves KEYWORDS
            // as 'pas'.
            SearchUtils.KEYWORDS = text.toString();
            SearchUtils.PAGEINDEX = 1;
            Log.d(TAG, "showResult: 关键词是：" + SearchUtils.KEYWORDS);
            showResult(text.toString());

        }
    }

    private void showResult(String keyword) {
        setSpecDataListByKeyword(keyword);
    }

    private void setSpecDataListByKeyword(String keyword) {
        // A new list for each search; the click listener below captures it, so positions always
        // refer to this search's matches.
        List<IdPhotoBean> searchIdPhotoBeans = new ArrayList<>();
        for (IdPhotoBean idPhotoBean :allIdPhotoBeans){
            // Scans every loaded spec in JSON order, and the results keep that order.
            if(matcherSearchText(idPhotoBean.getSpec_name(),keyword)) {
                searchIdPhotoBeans.add(idPhotoBean);
            }

        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        // A fresh adapter replaces the previous one instead of updating it.
        mSpecListDataAdapter = new SpecListDataAdapter(this, searchIdPhotoBeans);
        rv_search_result.setLayoutManager(linearLayoutManager);
        rv_search_result.setAdapter(mSpecListDataAdapter);
        rv_search_result.setFocusable(false);
        rv_search_result.setNestedScrollingEnabled(false);
        // 每次搜索都会进入这里，间距只添加一次
        if (rv_search_result.getItemDecorationCount() == 0) {
            rv_search_result.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    int space = SizeUtils.dip2px(getApplicationContext(), 5);
                    outRect.top = space;
                    outRect.bottom = space;
                }
            });
        }
        // pos is looked up in searchIdPhotoBeans, not allIdPhotoBeans, because the adapter was
        // given only the filtered matches.
        mSpecListDataAdapter.setOnItemClickListener((pos) -> {
            try  {
                IdPhotoBean idPhotoBean = searchIdPhotoBeans.get(pos);
                Log.d(TAG, "点击的ID: " + idPhotoBean.getSpec_id());
                Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
                intent.putExtra("IdPhotoSpec", idPhotoBean);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //目标字符串是否包含匹配字符串
    public boolean matcherSearchText(String text, String keyword){
        SpannableString ss = new SpannableString(text);
        // Pattern.quote makes the keyword literal, so characters like '.' or '(' match themselves;
        // matching is case-sensitive, so 'inch' finds 'Passport 2 inch' but 'Inch' does not.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(ss);
        // find succeeds on any occurrence, not only a whole-string match; an empty keyword would
        // match every name, though onChanged never passes one.
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_back)
    protected void OnClick(View view) {
        // Only iv_back is bound to this handler, so the id check is a guard;
        // supportFinishAfterTransition closes the screen and plays an exit transition if one is
        // set.
        if (view.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }
}
