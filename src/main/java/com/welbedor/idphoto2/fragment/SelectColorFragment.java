/*
 * Shows a one-row horizontal list of background colours and reports the chosen colour name to the
 * host activity. newInstance stores the list in a static field. onCreateView inflates the layout
 * and binds rv_color_list, then builds the adapter and item spacing if that list is set. A tap on
 * an item reaches updateParentInfo through the adapter's listener; that method checks the position
 * against the list and calls updateInfo on the EditImagesActivity host.
 */
package com.welbedor.idphoto2.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.activity.EditImagesActivity;
import com.welbedor.idphoto2.adapter.ColorListDataAdapter;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.util.SizeUtils;

import java.util.List;

public class SelectColorFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String TAG = "SelectColorFragment";
    @BindView(R.id.rv_color_list)
    RecyclerView rv_color_list;

    private ColorListDataAdapter mColorDataAdapter;

    /**
     * Null until newInstance runs. While it is null, initData leaves the list view empty.
     */
    private static List<IdPhotoBean.BackgroundColorBean> backgroundColorBeans;

    public SelectColorFragment() {

    }


    /**
     * The list goes into a static field rather than args. Every instance shares it and the last
     * call wins. The activity is not kept: the host, read with getActivity(), must be an
     * EditImagesActivity.
     */
    public static Fragment newInstance(Activity activity, List<IdPhotoBean.BackgroundColorBean> backgroundColorBean) {
        SelectColorFragment fragment = new SelectColorFragment();
        Bundle args = new Bundle();
        backgroundColorBeans = backgroundColorBean;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_color, container, false);
        // Binding must come before initData, which reads rv_color_list.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // With no list set, the recycler view gets no layout manager or adapter and shows nothing.
        if(backgroundColorBeans != null){
            showColorData();
        }
    }

    private void showColorData() {
        // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls sideways.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mColorDataAdapter = new ColorListDataAdapter(getActivity(), backgroundColorBeans);
        rv_color_list.setLayoutManager(gridLayoutManager);
        rv_color_list.setAdapter(mColorDataAdapter);

        // Every item, whatever its position, gets the same left and right offset from
        // SizeUtils.dip2px(getContext(), 13). Two neighbours therefore sit twice that value apart.
        rv_color_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                outRect.left = SizeUtils.dip2px(getContext(), 13);
                outRect.right = SizeUtils.dip2px(getContext(), 13);
            }
        });
        // Errors from a tap are caught and printed, so a failed update does not escape the click
        // handler.
        mColorDataAdapter.setOnItemClickListener((position) -> {
            try {
                updateParentInfo(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void updateParentInfo(int position) {
        try {
            // The check accepts positions 0 to size - 1. With 3 colours, positions 0, 1 and 2
            // pass, while 3 or -1 are ignored. A host other than EditImagesActivity makes the cast
            // throw, and the catch below logs it.
            if(position >= 0 && backgroundColorBeans!= null && backgroundColorBeans.size() - 1 >= position){
                ((EditImagesActivity) getActivity()).updateInfo(backgroundColorBeans.get(position).getColor_name());
            }
        } catch (Exception e) {
            Log.d(TAG, "updateParentInfo_error: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
