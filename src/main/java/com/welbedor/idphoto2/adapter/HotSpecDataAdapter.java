/*
 * Shows popular specification names as a plain clickable list. A click on a row's container
 * reports that row's current adapter position to the listener and rebinds all rows. Binding only
 * sets the title from the entry's spec name. Nothing is drawn differently for the clicked row, so
 * all rows look alike before and after a click.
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

public class HotSpecDataAdapter extends RecyclerView.Adapter<HotSpecDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<IdPhotoBean> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;

    public HotSpecDataAdapter(Activity activity, List<IdPhotoBean> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_hot_spec, null);
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(itemView);
        try {
            viewHolder.itemContainer.setOnClickListener((View view) -> {
                // Ignores a click when the holder is no longer tied to an adapter position, for
                // example during a pending layout.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Keeps the last clicked position, which binding does not read.
                currentPosition = viewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {
            // Any failure while reading the entry is caught and printed, so the row keeps whatever
            // title it had.
            holder.tv_title.setText(mList.get(position).getSpec_name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears and refills the list given to the constructor, which the adapter holds by reference,
     * then rebinds every row.
     */
    public void updateData(List<IdPhotoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end, so existing rows keep their indexes.
     */
    public void addData(List<IdPhotoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            itemContainer = itemView.findViewById(R.id.listitem_layout);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
