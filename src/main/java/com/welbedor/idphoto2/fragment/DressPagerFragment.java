/*
 * Shows one category of outfits as a single horizontally scrolling row. The list is parsed with
 * Gson from the file named in the fragment arguments and handed to DressListDataAdapter. A tap
 * passes the whole list and the tapped position to the host EditImagesActivity.
 */
package com.welbedor.idphoto2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.activity.EditImagesActivity;
import com.welbedor.idphoto2.adapter.DressListDataAdapter;
import com.welbedor.idphoto2.bean.DressBean;
import com.welbedor.idphoto2.util.GetJsonDataUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页服装（男装/女装/童装），数据来自 assets 里的 json，点击后换到编辑页的照片上
 */
public class DressPagerFragment extends Fragment {
    private static final String TAG = "DressPagerFragment";
    private RecyclerView mRecyclerView;
    private String mJsonName;
    /**
     * Starts empty so that the adapter never gets null when parsing fails.
     */
    private List<DressBean> dressBeans = new ArrayList<>();

    /**
     * 宿主 activity 必须是 EditImagesActivity（用 getActivity() 取，不保存传入的 activity）
     */
    public static Fragment newInstance(Activity activity, String jsonName) {
        DressPagerFragment fragment = new DressPagerFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spec_pager, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Runs on every view creation, so the file is read and parsed again whenever the view is
        // rebuilt.
        initData();
        return view;
    }

    private void initData() {
        try {
            String json = GetJsonDataUitls.getJson(getContext(), mJsonName);
            List<DressBean> list = new Gson().fromJson(json, new TypeToken<ArrayList<DressBean>>() {
            }.getType());
            // Any exception while reading or parsing, or a null result, keeps the current list, so
            // the page shows nothing instead of crashing.
            if (list != null) {
                dressBeans = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the item count per file, which is 0 when nothing was parsed.
        Log.d(TAG, mJsonName + ": " + dressBeans.size());

        DressListDataAdapter adapter = new DressListDataAdapter(getActivity(), dressBeans);
        // One span in horizontal orientation gives a single row that scrolls sideways.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        mRecyclerView.setAdapter(adapter);
        // The cast requires the host to be EditImagesActivity; any other host throws
        // ClassCastException on a tap.
        adapter.setOnItemClickListener(position ->
                ((EditImagesActivity) getActivity()).updateDressInfo(dressBeans, position));
    }
}
