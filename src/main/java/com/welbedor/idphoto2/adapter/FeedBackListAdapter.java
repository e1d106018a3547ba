/*
 * Renders a list of user feedback entries. Each entry shows a masked phone number, its creation
 * time, the opinion text and an optional reply section. onBindViewHolder reads one FeedBackBean
 * per position and shows the reply container only when the reply is non-empty. updateData replaces
 * the entries and addData appends them, and both rebind every row. getPhoneString masks the number
 * before it reaches the view.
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
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.component.JustifyTextView;
import com.zsxf.framework.util.EmptyUtils;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {
    private String TAG = "FeedBackListAdapter";
    private Activity mActivity;
    private List<FeedBackBean> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = -1;

    public FeedBackListAdapter(Activity activity, List<FeedBackBean> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root layout parameters in the item XML are
        // not resolved against the RecyclerView.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            FeedBackBean bean = mList.get(position);
            // Shows the masked form of the phone number, never the raw value when it has six or
            // more characters.
            holder.phone_txt.setText(getPhoneString(bean.getPhone()));
            holder.create_time_txt.setText(bean.getCreateTime());
            holder.opinion_txt.setText(bean.getOpinion());
            // Visibility is set in both branches, so a reused holder never keeps an earlier
            // entry's reply.
            if (EmptyUtils.isNotEmpty(bean.getReply())) {
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(bean.getReply());
            } else {
                holder.reply_container.setVisibility(View.GONE);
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
     * The adapter holds the constructor's list by reference, so clearing it here also empties the
     * caller's list.
     */
    public void updateData(List<FeedBackBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end, so existing entries keep their positions.
     */
    public void addData(List<FeedBackBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the first three and last two characters with six asterisks between them. For example,
     * "13812345678" becomes "138******78" and "123456" becomes "123******56". Null, empty or
     * shorter inputs are returned unchanged.
     */
    private String getPhoneString(String phone) {
        if (EmptyUtils.isNotEmpty(phone) && phone.length() >= 6) {
            StringBuilder builder = new StringBuilder();
            String start = phone.substring(0, 3);
            String end = phone.substring(phone.length() - 2);
            builder.append(start).append("******").append(end);
            return builder.toString();
        } else {
            return phone;
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout opinion_container;
        private LinearLayout reply_container;
        private TextView phone_txt;
        private TextView create_time_txt;
        private JustifyTextView opinion_txt;
        private JustifyTextView reply_txt;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            opinion_container = itemView.findViewById(R.id.opinion_container);
            reply_container = itemView.findViewById(R.id.reply_container);
            phone_txt = itemView.findViewById(R.id.phone_txt);
            create_time_txt = itemView.findViewById(R.id.create_time_txt);
            opinion_txt = itemView.findViewById(R.id.opinion_txt);
            reply_txt = itemView.findViewById(R.id.reply_txt);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

}
