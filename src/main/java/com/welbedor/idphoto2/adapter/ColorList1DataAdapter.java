/*
 * Shows background-color swatches in a RecyclerView and puts a check mark on the tapped one, using
 * the item_color_list layout. Selection lives in isClicks, a flag list parallel to mList.
 * onBindViewHolder rebuilds it as all false whenever its size differs from the data, so nothing is
 * selected at first. A tap clears every flag, sets the tapped one, tells the listener and rebinds
 * all items, so only that swatch shows its check mark.
 */
package com.welbedor.idphoto2.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shehuan.niv.NiceImageView;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.bean.IdPhotoBean;

import java.util.ArrayList;
import java.util.List;

public class ColorList1DataAdapter extends RecyclerView.Adapter<ColorList1DataAdapter.RecyclerViewHolder> {

    private Activity mActivity;

    private List<IdPhotoBean.BackgroundColorBean> mList;
    private OnItemClickListener onItemClickListener;

    /**
     * Updated on each tap but not read when binding; the visible selection comes from isClicks.
     */
    private int currentPosition = 0;//当前点击位置,默认为0
    /**
     * One flag per item, true for the selected swatch; it stays empty until the first bind.
     */
    private List<Boolean> isClicks;

    private String type;

    /**
     * Keeps the given list itself, so it must be non-null, and updateData later changes it in
     * place.
     */
    public ColorList1DataAdapter(Activity activity, List<IdPhotoBean.BackgroundColorBean> list) {
        Log.d("TAG--", list.size() + "");
        this.mActivity = activity;
        this.mList = list;
        isClicks = new ArrayList<>();
    }

    // 使用接口回调监听点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_color_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        holder.itemContainer.setOnClickListener(v -> {
            // A holder whose item was just removed, or is not yet laid out, reports NO_POSITION
            // (-1); returning here keeps isClicks.set(-1) from throwing.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            currentPosition = holder.getAdapterPosition();
            // Example with three items: flags [false, true, false] and a tap at position 2 end as
            // [false, false, true] before the redraw.
            for (int i = 0; i < isClicks.size(); i++) {
                isClicks.set(i,false);
            }
            isClicks.set(currentPosition,true);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentPosition);
            }
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Non-recyclable holders are not put in the recycled pool, so each bound view keeps its
        // own swatch and check-mark state.
        holder.setIsRecyclable(false);
        // Case-sensitive match on the color name, including red1, which ColorDataAdapter does not
        // handle; an unmatched name leaves the layout's own drawable.
        if(mList.get(position).getColor_name().equals("blue")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_blue_bg));
        }else if(mList.get(position).getColor_name().equals("blue2")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_blue2_bg));
        }else if(mList.get(position).getColor_name().equals("blue3")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_blue3_bg));
        }else if(mList.get(position).getColor_name().equals("blue4")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_blue4_bg));
        }else if(mList.get(position).getColor_name().equals("blue5")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_blue5_bg));
        }else if(mList.get(position).getColor_name().equals("blue6")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_blue6_bg));
        }else if(mList.get(position).getColor_name().equals("blue7")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_blue7_bg));
        }else if(mList.get(position).getColor_name().equals("white")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_white_bg));
        }else if(mList.get(position).getColor_name().equals("red")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_red_bg));
        }else if(mList.get(position).getColor_name().equals("grey")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_grey_bg));
        }else if(mList.get(position).getColor_name().equals("gray")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_gray_bg));
        }else if(mList.get(position).getColor_name().equals("yellow")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_yellow_bg));
        }else if(mList.get(position).getColor_name().equals("lightblue")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_lightblue_bg));
        }else if(mList.get(position).getColor_name().equals("LightSkyBlue")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_lightskyblue_bg));
        }
        else if(mList.get(position).getColor_name().equals("red1")){
            holder.iv_color.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shape_red1_bg));
        }


        // Runs on every bind but rebuilds only when the sizes differ, as on the first bind or
        // after updateData changes the count, and the rebuild drops the current selection. When
        // the count is unchanged the old flags stay, even if the items themselves changed.
        if(isClicks.size() != mList.size()){
            isClicks.clear();
            for (int i = 0; i < mList.size(); i++) {
                isClicks.add(false);
            }
        }

        // position is in range here because the block above makes isClicks as long as mList.
        if(isClicks.get(position))
            holder.iv_color_selected.setVisibility(View.VISIBLE);
        else
            holder.iv_color_selected.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 更新List，通知数据发生改变
     */
    public void updateData(List<IdPhotoBean.BackgroundColorBean> list) {
        // Clears first, so passing this adapter's own list leaves it empty.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Finds the swatch, its check mark and the clickable container in item_color_list.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemContainer;
        private NiceImageView iv_color;
        private ImageView iv_color_selected;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            iv_color = itemView.findViewById(R.id.iv_color);
            iv_color_selected = itemView.findViewById(R.id.iv_color_selected);
            itemContainer = itemView.findViewById(R.id.ll_color_container);
        }
    }
}
