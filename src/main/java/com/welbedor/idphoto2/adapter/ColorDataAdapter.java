/*
 * Shows background-color swatches in a RecyclerView, one per IdPhotoBean.BackgroundColorBean, and
 * maps each color name to a drawable. A tap stores the swatch's adapter position in
 * currentPosition, passes it to the listener set with setOnItemClickListener, and redraws the
 * whole list. No swatch is marked as selected here. The list given to the constructor is kept
 * rather than copied, so updateData clears and refills that same caller list.
 */
package com.welbedor.idphoto2.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shehuan.niv.NiceImageView;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.bean.IdPhotoBean;

import java.util.List;

public class ColorDataAdapter extends RecyclerView.Adapter<ColorDataAdapter.RecyclerViewHolder> {

    private Activity mActivity;

    private List<IdPhotoBean.BackgroundColorBean> mList;
    private OnItemClickListener onItemClickListener;

    /**
     * Last tapped position; it starts at 0, is written only by the click handler and passed on,
     * and is not read when binding.
     */
    private int currentPosition = 0;//当前点击位置,默认为0

    private String type;

    /**
     * The list must be non-null, because its size is logged before anything else.
     */
    public ColorDataAdapter(Activity activity, List<IdPhotoBean.BackgroundColorBean> list) {
        Log.d("TAG--", list.size() + "");
        this.mActivity = activity;
        mList = list;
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
        // Inflated without a parent, so the item root's layout_ attributes are not applied and
        // RecyclerView gives it default layout params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_color, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // The listener is attached once per holder and reads getAdapterPosition at tap time, so it
        // reports the holder's current position rather than the one it was created for.
        holder.itemContainer.setOnClickListener(v -> {
            currentPosition = holder.getAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentPosition);
            }
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Marking the holder non-recyclable keeps RecyclerView from putting it in its recycled
        // pool, so views that scroll off are dropped rather than reused for other items.
        holder.setIsRecyclable(false);
        // Exact, case-sensitive match on the color name: "LightSkyBlue" matches but "lightskyblue"
        // does not. A name with no branch leaves whatever drawable the item layout already holds,
        // and a null color name throws here.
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

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 更新List，通知数据发生改变
     */
    public void updateData(List<IdPhotoBean.BackgroundColorBean> list) {
        // Clearing before addAll means that passing the adapter's own list would empty it; a
        // different list is copied in element by element.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the swatch image and the clickable container found in the item_color layout.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemContainer;
        private NiceImageView iv_color;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            iv_color = itemView.findViewById(R.id.iv_color);
            itemContainer = itemView.findViewById(R.id.ll_color_container);
        }
    }
}
