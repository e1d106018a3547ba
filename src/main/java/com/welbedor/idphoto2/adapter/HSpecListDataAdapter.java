/*
 * Lists IdPhotoBean specifications, showing each one's name, pixel width and pixel height, and
 * keeps one row highlighted. A click on a row's container clears the shared isClicks flags, marks
 * that position, reports it to the listener and rebinds all rows. Binding sizes isClicks to mList
 * when needed and picks the selected or plain background from it. The flags are only filled during
 * binding, so the click handler needs at least one bind to have happened first.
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

import java.util.ArrayList;
import java.util.List;

public class HSpecListDataAdapter extends RecyclerView.Adapter<HSpecListDataAdapter.RecyclerViewHolder> {
    private static String TAG = "SpecListDataAdapter";
    private Activity mActivity;
    private List<IdPhotoBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Only records the last clicked position. Highlighting comes from isClicks, so no row is
     * selected at first.
     */
    private int currentPosition = 0;
    private List<Boolean> isClicks;

    public HSpecListDataAdapter(Activity activity, List<IdPhotoBean> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        mList = list;
        isClicks = new ArrayList<Boolean>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_specification_h, null);
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(itemView);
        try {
            viewHolder.itemContainer.setOnClickListener((View view) -> {
                // Skips clicks on holders that have lost their adapter position, for example
                // during a pending layout after a data change.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                currentPosition = viewHolder.getAdapterPosition();
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                // Every flag was reset just above, so marking only the clicked position gives a
                // single selection.
                isClicks.set(currentPosition, true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Rebinds every row so the old selection switches back to the plain background.
                notifyDataSetChanged();
            });
        } catch (Exception ex) {

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final HSpecListDataAdapter.RecyclerViewHolder holder, final int position) {
        // Keeps the holder out of the recycle pool, so its background state is not reused for
        // another position.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            holder.tv_spec_name.setText(mList.get(position).getSpec_name());
            // Appending an empty string turns the pixel values into text before they are shown.
            holder.tv_width_px.setText(mList.get(position).getWidth_px() + "");
            holder.tv_height_px.setText(mList.get(position).getHeight_px() + "");
            // Resets all flags to false whenever the item count changes. For example, updateData
            // going from 5 items to 3 clears any selection.
            if (isClicks.size() != mList.size()) {
                isClicks.clear();
                for (int i = 0; i < mList.size(); i++) {
                    isClicks.add(false);
                }
            }
            if (isClicks.get(position)) {
                holder.itemContainer.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.shape_spec_h_selected_bg));
            } else {
                holder.itemContainer.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.shape_spec_h_bg));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Changes the list that was passed to the constructor, since the adapter holds it by
     * reference.
     */
    public void updateData(List<IdPhotoBean> list) {
        try {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends new items, and the next bind grows isClicks to match with every flag false.
     */
    public void addData(List<IdPhotoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_spec_name;
        private TextView tv_width_px;
        private TextView tv_height_px;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_spec_name = itemView.findViewById(R.id.tv_spec_name);
            tv_width_px = itemView.findViewById(R.id.tv_width_px);
            tv_height_px = itemView.findViewById(R.id.tv_height_px);
            itemContainer = itemView.findViewById(R.id.ll_spec_container);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
