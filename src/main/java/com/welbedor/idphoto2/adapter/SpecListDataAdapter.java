/*
 * Lists ID-photo size specs, showing each spec's name, its pixel size and its print size in
 * millimetres, with one row marked selected. A click on a row container stores that row's position
 * in currentPosition, tells the optional listener, then rebinds every row. Binding sets the
 * container's selected state to true only where the index equals currentPosition, and sets it to
 * false everywhere else. currentPosition starts at 0, so the first spec begins selected.
 * updateData replaces the contents of the constructor's list in place, and addData appends to it.
 */
package com.welbedor.idphoto2.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.bean.IdPhotoBean;

import java.util.List;

/**
 * Adapter for IdPhotoBean size specs. Clicks update currentPosition, and binding marks that row
 * as selected.
 */
public class SpecListDataAdapter extends RecyclerView.Adapter<SpecListDataAdapter.RecyclerViewHolder> {

    private static String TAG = "SpecListDataAdapter";

    private Activity mActivity;

    /**
     * Same object the caller passed; updateData and addData modify it in place.
     */
    private List<IdPhotoBean> mList;

    private OnItemClickListener onItemClickListener;

    // 当前选中的子标签
    private int currentPosition = 0;

    public SpecListDataAdapter(Activity mActivity, List<IdPhotoBean> mList) {
        // mList.size() is read before the list is stored, so a null list fails here at
        // construction.
        Log.d("TAG--", "" + mList.size());
        this.mActivity = mActivity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_specification, null);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        try {
            recyclerViewHolder.itemContainer.setOnClickListener(v -> {
                // The position is read at click time, so it matches the spec this holder currently
                // shows.
                currentPosition = recyclerViewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Rebinding all rows clears the selected state on the previously chosen row.
                notifyDataSetChanged();
            });
        } catch (Exception e) {

        }

        return recyclerViewHolder;
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    /**
     * currentPosition is kept, so the same index stays selected even if it now holds a different
     * spec; if the new list is shorter, no row matches it.
     */
    public void updateData(List<IdPhotoBean> list) {
        try {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appending leaves currentPosition unchanged, so the selection stays on the same entry.
     */
    public void addData(List<IdPhotoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int index) {

        holder.setIsRecyclable(false);
        Log.d("TAG---" + "index", String.valueOf(index));
        try {


            holder.tv_spec_name.setText(mList.get(index).getSpec_name());
            // %s accepts any value type; for example, a width of 295 and a height of 413 give
            // "像素:295*413px".
            holder.tv_spec_px.setText(String.format("像素:%s*%spx", mList.get(index).getWidth_px(), mList.get(index).getHeight_px()));
            holder.tv_spec_mm.setText(String.format("冲印:%s*%smm", mList.get(index).getWidth_mm(), mList.get(index).getHeight_mm()));
            // Setting true or false on every bind means recycled state can never leave two rows
            // marked selected.
            holder.itemContainer.setSelected(index == currentPosition);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_spec_name;
        private TextView tv_spec_px;
        private TextView tv_spec_mm;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_spec_name = itemView.findViewById(R.id.tv_spec_name);
            tv_spec_px = itemView.findViewById(R.id.tv_spec_px);
            tv_spec_mm = itemView.findViewById(R.id.tv_spec_mm);
            itemContainer = itemView.findViewById(R.id.ll_spec_container);
        }
    }

    /**
     * Receives the index in mList of the spec just clicked; it is called before the list is
     * redrawn.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

    }


}
