/*
 * Shows one tab's list of ID-photo specs. newInstance stores a JSON asset name in the arguments,
 * onCreate reads it back, and onCreateView parses that file with Gson into IdPhotoBean objects and
 * shows them in a vertical RecyclerView. Tapping an item opens DetailsActivity with the chosen
 * bean as an extra.
 */
package com.welbedor.idphoto2.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.activity.DetailsActivity;
import com.welbedor.idphoto2.adapter.SpecListDataAdapter;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.util.GetJsonDataUitls;
import com.welbedor.idphoto2.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class SpecPagerFragment extends Fragment {
    private static final String TAG = "SpecPagerFragment";
    private RecyclerView mRecyclerView;
    private String mJsonName;

    private PromptDialog promptDialog;
    /**
     * Replaced wholesale by setDataList; the adapter holds whichever list is here when it is
     * built.
     */
    private List<IdPhotoBean> idPhotoBeans = new ArrayList<>();
    private int pageIndex = 1, pageSize = 10, total = 0, totalPage = 1;
    private boolean loadFlag = true, showMore = true;

    private SpecListDataAdapter mSpecListDataAdapter;

    /**
     * Arguments, unlike constructor parameters, survive the fragment being recreated by the
     * system.
     */
    public static SpecPagerFragment newInstance(String jsonName) {
        SpecPagerFragment fragment = new SpecPagerFragment();
        Bundle args = new Bundle();
        args.putString("JsonName", jsonName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mJsonName = getArguments().getString("JsonName");
        }
        Log.d(TAG, "getActivity = " + getActivity());

        promptDialog = new PromptDialog(getActivity());
        pageIndex = 1;
        pageSize = 10;
        total = 0;
        totalPage = 1;
        loadFlag = true;
        showMore = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_spec_pager, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initData() {
        // Must come first: it swaps idPhotoBeans for the parsed list, and the adapter built below
        // keeps the list it is given, so building it first would show the old empty list.
        setDataList(mJsonName);

        //1.创建RecyclerView的管理器 参数1 表示上下文  参数2：设置显示方向LinearLayoutManager.VERTICAL为垂直  参数3，false表示列表正序显示，而true表示倒序显示。
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        //4.为recycleview指定适配器
        mSpecListDataAdapter = new SpecListDataAdapter(getActivity(), idPhotoBeans);
        //  为recycleview指定管理器
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mSpecListDataAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                parent.getChildAdapterPosition(view);
                // 5dp above and 5dp below every item puts 10dp between neighbours and 5dp at each
                // list end.
                outRect.top = SizeUtils.dip2px(getContext(), 5f);
                outRect.bottom = SizeUtils.dip2px(getContext(), 5f);
            }
        });

        mSpecListDataAdapter.setOnItemClickListener(position -> {
            // The position indexes the same list the adapter shows; any failure, such as a bad
            // index, is printed and the tap does nothing.
            try {
                IdPhotoBean idPhotoBean = idPhotoBeans.get(position);
                Log.d(TAG, "点击的ID: " + idPhotoBean.getSpec_id());
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("IdPhotoSpec", idPhotoBean);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * If reading or parsing throws, the assignment never happens and idPhotoBeans keeps its
     * earlier value, at first the empty list.
     */
    private void setDataList(String fileName) {
        try {
            //2.获取要传过来的数据 json格式，非json格式请自定义解析
            String jsonS = GetJsonDataUitls.getJson(getContext(), fileName);
            Log.d("TAG-JSON", jsonS);

            Gson gson = new Gson();
            //3.1将json转为自定义list集合
            idPhotoBeans = gson.fromJson(jsonS, new TypeToken<ArrayList<IdPhotoBean>>() {
            }.getType());

            Log.d(TAG, "initData: " + idPhotoBeans.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
