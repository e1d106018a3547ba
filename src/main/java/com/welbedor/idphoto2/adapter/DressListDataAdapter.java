/*
 * Shows dress options as rows with an image and a name, and keeps one row highlighted.
 * onCreateViewHolder sets up each row's container click. The click updates the shared isClicks
 * flags, tells the listener, and rebinds every row. onBindViewHolder loads the image with Glide,
 * swaps the English words in the name for local labels, and draws the selected or unselected look
 * from isClicks. isClicks is only filled during binding, so a click works only after at least one
 * bind has sized it to mList. updateData and addData change the data and then rebind every row.
 */
package com.welbedor.idphoto2.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.bean.DressBean;

import java.util.ArrayList;
import java.util.List;

public class DressListDataAdapter extends RecyclerView.Adapter<DressListDataAdapter.RecyclerViewHolder> {
    private static String TAG = "DressListDataAdapter";
    private Activity mActivity;
    private List<DressBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * currentPosition starts at 0, but no row is highlighted until one is clicked, because the
     * selected look is drawn from isClicks and not from this field.
     */
    private int currentPosition = 0;
    /**
     * Holds one flag per item in mList, and at most one is true after a click. Binding rebuilds it
     * as all false whenever its size differs from mList's, which also drops the selection.
     */
    private List<Boolean> isClicks;

    public DressListDataAdapter(Activity activity, List<DressBean> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        mList = list;
        isClicks = new ArrayList<Boolean>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public DressListDataAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_dress, null);
        final DressListDataAdapter.RecyclerViewHolder viewHolder = new DressListDataAdapter.RecyclerViewHolder(itemView);
        try {
            viewHolder.itemContainer.setOnClickListener((View view) -> {
                // Ignores clicks on a holder that no longer has an adapter position, for example
                // during a pending layout after a data change.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                currentPosition = viewHolder.getAdapterPosition();
                // Clears every flag before marking the clicked one, so only one row is selected at
                // a time.
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                isClicks.set(currentPosition, true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Rebinds all rows so the row selected before loses its highlight background and
                // check icon.
                notifyDataSetChanged();
            });
        } catch (Exception ex) {

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DressListDataAdapter.RecyclerViewHolder holder, final int position) {
        // Keeps this holder out of the recycle pool, so a row's selected look is not carried over
        // to another position.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            Glide.with(mActivity).load(mList.get(position).getDress_url()).into(holder.iv_dress);
            Log.d(TAG, "onBindViewHolder-position: " + position + ",url:" + mList.get(position).getDress_url());
            String dress_name = mList.get(position).getDress_name();
            // "woman" is checked before "man" because it contains "man". For example, "woman_01"
            // gets the women's label plus "_01", while "man_01" only reaches the second branch.
            if (dress_name.contains("woman")) {
                dress_name = dress_name.replaceAll("woman", "女装");
            } else if (dress_name.contains("man")) {
                dress_name = dress_name.replaceAll("man", "男装");
            } else if (dress_name.contains("child")) {
                dress_name = dress_name.replaceAll("child", "童装");
            }
            holder.tv_dress.setText(dress_name);

            // isClicks starts empty and is sized here. For example, after addData grows mList from
            // 4 to 8 items, all 8 flags reset to false.
            if (isClicks.size() != mList.size()) {
                isClicks.clear();
                for (int i = 0; i < mList.size(); i++) {
                    isClicks.add(false);
                }
            }
            // A selected row gets the selected background and a visible check icon. Other rows
            // hide the icon with GONE, so it takes no space.
            if (isClicks.get(position)) {
                holder.itemContainer.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.shape_dress_selected_bg));
                holder.iv_cbox1.setVisibility(View.VISIBLE);
            } else {
                holder.itemContainer.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.shape_dress_unselected_bg));
                holder.iv_cbox1.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * mList is the constructor's list held by reference, so clear and addAll also change the
     * caller's list.
     */
    public void updateData(List<DressBean> list) {
        try {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void addData(List<DressBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_dress;
        private ImageView iv_cbox1;
        private TextView tv_dress;
        private RelativeLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            iv_dress = itemView.findViewById(R.id.iv_dress);
            iv_cbox1 = itemView.findViewById(R.id.iv_cbox1);
            tv_dress = itemView.findViewById(R.id.tv_dress);
            itemContainer = itemView.findViewById(R.id.rl_dress_container);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
