/*
 * Shows captured HTTP request groups as RecyclerView rows, each with its duration (or a loading
 * state) and its URL. The RecyclerView calls onCreateViewHolder to inflate a row, and
 * onBindViewHolder to fill it through the holder's bindData from the list at that position. A
 * click on a row passes its HttpGroup to the registered OnItemClickListener.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;

import java.util.ArrayList;
import java.util.List;

public class NetworkAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HttpGroup> list;
    private String mKeyWord = "";
    private OnItemClickListener onItemClickListener;
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    public NetworkAdapter(Context context, List<HttpGroup> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_network, null, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            HttpGroup item = list.get(position);
            if (holder instanceof MyViewHolder) {
                ((MyViewHolder) holder).bindData(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return list == null ? 0 : list.size();
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    /**
     * Fresh layout params replace any the view had. Hiding sets both size and visibility to zero
     * and GONE so the row takes no space; showing restores full width and content height.
     */
    public void setVisibility(boolean b, View view) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (b) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            params.height = 0;
            params.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(params);
    }

    public interface OnItemClickListener {
        void onClickListener(HttpGroup httpGroup);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvUrl;
        private HttpGroup httpGroup;
        /**
         * Captured once from the inflated layout so a recycled holder can drop the loading color.
         */
        private Drawable defaultTimeBackground;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            defaultTimeBackground = tvTime.getBackground();
            tvUrl = itemView.findViewById(R.id.tv_url);
        }

        public void bindData(HttpGroup bean) {
            this.httpGroup = bean;
            // A duration of zero is treated as a request still in progress.
            if (httpGroup.getTimeConsuming() == 0) {
                tvTime.setText("加载中");
                tvTime.setBackgroundResource(R.color.color_http_loading);
            } else {
                // For example, 120 shows as "120ms", and the original background replaces any
                // loading color left from an earlier bind.
                tvTime.setText(httpGroup.getTimeConsuming() + "ms");
                tvTime.setBackground(defaultTimeBackground);
            }

            tvUrl.setText(httpGroup.getUrl());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still applies;
                    // with none set the click does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(httpGroup);
                    }
                }
            });
        }
    }
}
