/*
 * Displays recharge products as cards showing a name, a crossed-out original price, a sale price
 * and the amount saved, with one card highlighted. A click stores the card's adapter position in
 * currentPosition, reports it to the listener and rebinds all rows. Binding compares each position
 * with currentPosition to choose the selected or plain background and text colors. currentPosition
 * starts at 0, so the first product is highlighted before any click. Position 0 also always shows
 * the recommendation badge.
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

public class RechageProductDataAdapter extends RecyclerView.Adapter<RechageProductDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<RechageBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted card. The click handler writes it and onBindViewHolder reads it.
     */
    private int currentPosition = 0;
    private String type;

    public RechageProductDataAdapter(Activity activity, List<RechageBean> list) {
        mActivity = activity;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RechageProductDataAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.rechage_item, null);
        final RechageProductDataAdapter.RecyclerViewHolder viewHolder = new
                RechageProductDataAdapter.RecyclerViewHolder(
                itemView);
        viewHolder.itemContainer.setOnClickListener((View view) -> {
            // Stores the clicked position so the next bind draws that card as selected.
            currentPosition = viewHolder.getAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentPosition);
            }
            // Rebinds all rows so the card selected before returns to its plain look.
            notifyDataSetChanged();
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RechageProductDataAdapter.RecyclerViewHolder holder, final int position) {
        // Keeps the holder out of the recycle pool, so each position keeps its own view state.
        holder.setIsRecyclable(false);
        // Only the first product shows the recommendation badge, whichever card is selected.
        if (position != 0) {
            holder.opRecomment.setVisibility(View.GONE);
        } else {
            holder.opRecomment.setVisibility(View.VISIBLE);
        }
        Log.d("TAG---", String.valueOf(position));
        try {
            // Both branches fill the same text, and only the background and text colors differ
            // between selected and plain cards.
            if (currentPosition == position) {
                double price = mList.get(position).getPrice();
                double salePrice = mList.get(position).getSalePrice();
                holder.titleView.setText(mList.get(position).getName());
                // Prices are doubles joined to text. For example, 30.0 and 20.0 show as "¥30.0"
                // and "¥20.0", and the savings label shows 10.0.
                holder.priceView.setText("¥" + price);
                holder.salePriceView.setText("¥" + salePrice);
                holder.priceReduce.setText("立省" + (price - salePrice) + "元");
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
                holder.itemContainer.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.background_rechage_circle_selected));
                holder.titleView.setTextColor(Color.parseColor("#644931"));
                holder.priceView.setTextColor(Color.parseColor("#9A5A12"));
                // Selected cards show the sale price and the saving in red, while plain cards use
                // brown and a light gold.
                holder.salePriceView.setTextColor(Color.parseColor("#FF502F"));
                holder.priceReduce.setTextColor(Color.parseColor("#FF502F"));
            } else {
                double price = mList.get(position).getPrice();
                double salePrice = mList.get(position).getSalePrice();
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText("¥" + price);
                holder.salePriceView.setText("¥" + salePrice);
                holder.priceReduce.setText("立省" + (price - salePrice) + "元");
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰

                holder.itemContainer.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.background_rechage_circle));
                holder.titleView.setTextColor(Color.parseColor("#907461"));
                holder.priceView.setTextColor(Color.parseColor("#9A5A12"));
                holder.salePriceView.setTextColor(Color.parseColor("#854E13"));
                holder.priceReduce.setTextColor(Color.parseColor("#E8B677"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the contents of the list passed to the constructor and rebinds every row.
     * currentPosition is not reset, so the same index stays highlighted.
     */
    public void updateData(List<RechageBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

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

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
