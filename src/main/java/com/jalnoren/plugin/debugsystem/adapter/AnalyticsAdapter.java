/*
 * Lists analytics entries in a RecyclerView. Each entry's message is rendered as JSON into a
 * content view, and the first case-insensitive match of a trimmed search keyword is highlighted in
 * red. Every created holder is remembered so setKeyWord can re-run setContent on all of them
 * without notifying the adapter. Clicks pass the holder's current entry to the optional listener,
 * and setVisibility lets a caller collapse or restore a row view.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * analytics adapter
 */
public class AnalyticsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AnalyticsBean> list;
    private OnItemClickListener onItemClickListener;
    private String mKeyWord = "";

    /**
     * Grows by one holder per onCreateViewHolder call and is walked by setKeyWord; nothing removes
     * entries.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    public interface OnItemClickListener {
        void onClickListener(AnalyticsBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AnalyticsAdapter(Context context, List<AnalyticsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the item's XML root are not applied;
        // setVisibility sets params itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_analytics, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        viewHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsBean bean = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(bean);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * viewholder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvType;
        private TextView tvContent;
        private AnalyticsBean analyticsBean;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        public void bindData(AnalyticsBean bean) {
            this.analyticsBean = bean;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Reads the field at click time, so a rebound holder reports its latest
                        // entry.
                        onItemClickListener.onClickListener(analyticsBean);
                    }
                }
            });
            // No text is set before this call; setContent alone fills the content view.
            setContent();
        }

        public void setContent() {
            String log = new Gson().toJson(analyticsBean.getMsg());
            if (TextUtils.isEmpty(log) || TextUtils.isEmpty(mKeyWord) || !log.toLowerCase().contains(mKeyWord.toLowerCase())) {
                tvContent.setText(log);
            } else {
                // 匹配不区分大小写
                int start = log.toLowerCase().indexOf(mKeyWord.toLowerCase());
                if (start == -1) {
                    return;
                }
                // Example: for rendered text "Sign up" with its quotes and keyword " UP " trimmed
                // to UP, start is 6 and end 8. Only the first match is wrapped in a red font tag.
                int end = start + mKeyWord.length();
                Spanned spanned = Html.fromHtml(log.substring(0, start) + "<font color=#FF0000>" + log.substring(start, end) + "</font>" + log.substring(end));
                tvContent.setText(spanned);
            }
        }
    }

    public void setKeyWord(String keyword) {
        // keyword must not be null, since it is trimmed before it is stored.
        mKeyWord = keyword.trim();
        for (MyViewHolder holder : viewHolders) {
            holder.setContent();
        }
    }

    public void setVisibility(boolean show, View view) {
        // Fresh params on each call replace any the view had. Shown rows fill the width and wrap
        // their height, while hidden rows become GONE at a 0 by 0 size.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (show) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(layoutParams);
    }
}
