/*
 * Shows a list of RechageBean price options as selectable cards and reports which one was picked.
 * Each holder made in onCreateViewHolder gets a click handler on its card container; the handler
 * stores the clicked position in currentPosition, tells the optional listener, then redraws every
 * row. onBindViewHolder then styles the row whose index equals currentPosition as selected and
 * styles every other row as unselected. currentPosition starts at 0, so the first option shows as
 * selected before any click, and only row 0 shows the recommendation badge.
 */
package com.welbedor.idphoto2.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedor.idphoto2.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class SingleSaveAdapter extends RecyclerView.Adapter<SingleSaveAdapter.RecyclerViewHolder> {


    /**
     * Used as the inflation context and to load the card background drawables in onBindViewHolder.
     */
    private Activity mActivity;

    /**
     * Stored by reference, not copied, so updateData's clear and addAll also change the list the
     * caller passed in.
     */
    private List<RechageBean> mList;

    /**
     * Optional; when it is null, a click still moves the selection but no one is told.
     */
    private OnItemClickListener onItemClickListener;

    // 当前选中的子标签
    private int currentPosition = 0;

    private String type;

    public SingleSaveAdapter(Activity mActivity, List<RechageBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.rechage_item, null);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        // The handler is attached once per holder and reads getAdapterPosition at click time, so
        // it reports the row the holder shows now, not the row it was created for.
        recyclerViewHolder.itemContainer.setOnClickListener(v -> {
            currentPosition = recyclerViewHolder.getAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentPosition);
            }
            // A full refresh is needed so the previously selected card is rebound with the
            // unselected style, not only the newly clicked one.
            notifyDataSetChanged();
        });
        return recyclerViewHolder;
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int index) {

        // Holders are marked non-recyclable, so RecyclerView does not reuse this view for another
        // position.
        holder.setIsRecyclable(false);
        // Both branches set visibility explicitly, so the badge appears only at index 0.
        if (index != 0) {
            holder.opRecomment.setVisibility(View.GONE);
        } else {
            holder.opRecomment.setVisibility(View.VISIBLE);
        }
        Log.d("TAG---", String.valueOf(index));
        try {
            // Both branches fill the same texts and strike-through; they differ only in background
            // drawable and text colours.
            if (currentPosition == index) {

                double originPrice = mList.get(index).getPrice();
                double salePrice = mList.get(index).getSalePrice();

                holder.titleView.setText(mList.get(index).getName());
                holder.priceView.setText("¥" + originPrice);
                holder.salePriceView.setText("¥" + salePrice);
                // Example: price 30.0 and sale price 20.0 give "¥30.0", "¥20.0" and a savings text
                // built around 10.0.
                holder.priceReduce.setText("立省" + (originPrice - salePrice) + "元");
                // setFlags replaces all of the paint's flags with strike-through plus anti-alias,
                // so the original price is drawn crossed out.
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
                holder.titleView.setTextColor(Color.parseColor("#644931"));
                holder.priceView.setTextColor(Color.parseColor("#9A5A12"));
                holder.salePriceView.setTextColor(Color.parseColor("#FF502F"));
                holder.priceReduce.setTextColor(Color.parseColor("#FF502F"));

            } else {
                double originPrice = mList.get(index).getPrice();
                double salePrice = mList.get(index).getSalePrice();

                holder.titleView.setText(mList.get(index).getName());
                holder.priceView.setText("¥" + originPrice);
                holder.salePriceView.setText("¥" + salePrice);
                holder.priceReduce.setText("立省" + (originPrice - salePrice) + "元");
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle));
                holder.titleView.setTextColor(Color.parseColor("#907461"));
                holder.priceView.setTextColor(Color.parseColor("#9A5A12"));
                holder.salePriceView.setTextColor(Color.parseColor("#854E13"));
                holder.priceReduce.setTextColor(Color.parseColor("#E8B677"));

            }
        } catch (Exception e) {
            // A failure in either branch is only printed, and the row keeps whatever was set
            // before the exception.
            e.printStackTrace();
        }


    }


    /**
     * Looks up the card's six views by id once, when the holder is created, so binding does not
     * search the layout again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private LinearLayout itemContainer;
        private TextView priceReduce;
        private RelativeLayout opRecomment;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rechage_item_title);
            priceView = itemView.findViewById(R.id.rechage_item_price);
            salePriceView = itemView.findViewById(R.id.rechage_item_sale_price);
            itemContainer = itemView.findViewById(R.id.rechage_item_container);
            priceReduce = itemView.findViewById(R.id.rechage_item_reduce);
            opRecomment = itemView.findViewById(R.id.op_recomment);
        }
    }


    /**
     * currentPosition is not reset, so the same index stays selected after the contents are
     * replaced.
     */
    public void updateData(List<RechageBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Receives the index of the card just clicked; it is called before the list is redrawn.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

    }


}
