/*
 * Shows ad log entries in a RecyclerView and highlights the first case-insensitive match of a
 * search keyword in red. onBindViewHolder hands each entry to its holder, whose setContent renders
 * the JSON form of the log. setKeyWord stores the keyword and re-runs setContent on every holder
 * created so far, without notifying the adapter. Clicks report the holder's current entry to the
 * optional listener.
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
import com.jalnoren.plugin.debugsystem.bean.AdLogBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存AdLog的适配器
 */
public class AdLogAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AdLogBean> list;
    private OnItemClickListener onItemClickListener;
    private String mKeyWord = "";

    /**
     * Every holder made by onCreateViewHolder is kept here so setKeyWord can redraw them; entries
     * are never removed.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    public interface OnItemClickListener {
        void onClickListener(AdLogBean adLogBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdLogAdapter(Context context, List<AdLogBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the item's XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_adlog, null, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdLogBean adLogBean = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(adLogBean);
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
        private TextView tvLog;
        private AdLogBean adLogBean;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLog = itemView.findViewById(R.id.tv_log);
        }

        public void bindData(AdLogBean adLogBean) {
            this.adLogBean = adLogBean;
            tvLog.setText(adLogBean.getLog());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Reads the holder's field at click time, so after rebinding the click
                        // reports the latest entry.
                        onItemClickListener.onClickListener(MyViewHolder.this.adLogBean);
                    }
                }
            });
            // Replaces the plain text set above with the JSON form, highlighted when the keyword
            // matches.
            setContent();
        }

        public void setContent() {
            String log = new Gson().toJson(adLogBean.getLog());
            if (TextUtils.isEmpty(log) || TextUtils.isEmpty(mKeyWord) || !log.toLowerCase().contains(mKeyWord.toLowerCase())) {
                tvLog.setText(log);
            } else {
                // 匹配不区分大小写
                int start = log.toLowerCase().indexOf(mKeyWord.toLowerCase());
                // Example: for rendered text "Load Fail" including its quotes and keyword fail,
                // start is 6 and end 10. Only that first Fail is wrapped in a red font tag; any
                // later matches stay plain.
                int end = start + mKeyWord.length();
                Spanned spanned = Html.fromHtml(log.substring(0, start) + "<font color=#FF0000>" + log.substring(start, end) + "</font>" + log.substring(end));
                tvLog.setText(spanned);
            }
        }
    }

    /**
     * A null or empty keyword makes setContent show plain text. The keyword is stored untrimmed,
     * unlike in AnalyticsAdapter.
     */
    public void setKeyWord(String keyword) {
        mKeyWord = keyword;
        for (MyViewHolder holder : viewHolders) {
            holder.setContent();
        }
    }
}
