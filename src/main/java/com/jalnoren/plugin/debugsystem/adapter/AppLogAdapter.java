/*
 * Lists app log entries in a RecyclerView, each row showing a one-letter level badge, a tag and a
 * message. onBindViewHolder passes each entry to its holder. The holder fills the tag and message
 * only when they are non-empty, colours the badge through initType, and routes row clicks with its
 * current entry to the optional listener. setVisibility lets a caller collapse or restore a row
 * view, and setKeyWord only stores the keyword.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存AppLog的适配器
 */
public class AppLogAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AppLogBean> list;
    private OnItemClickListener onItemClickListener;
    private String mKeyWord = "";

    /**
     * Each holder from onCreateViewHolder is appended here; entries are never removed.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    public interface OnItemClickListener {
        void onClickListener(AppLogBean appLogBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AppLogAdapter(Context context, List<AppLogBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the item's XML root are not applied;
        // setVisibility can set params later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_log, null, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppLogBean appLogBean = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(appLogBean);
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
        private TextView tvTag;
        private TextView tvMsg;
        private AppLogBean appLogBean;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvMsg = itemView.findViewById(R.id.tv_msg);
        }

        public void bindData(AppLogBean appLogBean) {
            this.appLogBean = appLogBean;
            if (!TextUtils.isEmpty(appLogBean.getTag())) {
                tvTag.setText(this.appLogBean.getTag());
            }
            if (!TextUtils.isEmpty(this.appLogBean.getMsg())) {
                tvMsg.setText(this.appLogBean.getMsg());
            }
            //显示类型
            initType();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reads the holder's field at click time, so a rebound row reports its
                        // latest entry rather than the one first bound.
                        onItemClickListener.onClickListener(MyViewHolder.this.appLogBean);
                    }
                }
            });
        }

        public void initType() {
            // Maps the android.util.Log priority to a letter and colour; for example, type 6
            // (Log.ERROR) shows e on the error colour.
            switch (appLogBean.getType()) {
                case Log.VERBOSE:
                    tvType.setText("v");
                    tvType.setBackgroundResource(R.color.color_log_verbose);
                    break;
                case Log.DEBUG:
                    tvType.setText("d");
                    tvType.setBackgroundResource(R.color.color_log_debug);
                    break;
                case Log.INFO:
                    tvType.setText("i");
                    tvType.setBackgroundResource(R.color.color_log_info);
                    break;
                case Log.WARN:
                    tvType.setText("w");
                    tvType.setBackgroundResource(R.color.color_log_warn);
                    break;
                case Log.ERROR:
                    tvType.setText("e");
                    tvType.setBackgroundResource(R.color.color_log_error);
                    break;
                case Log.ASSERT:
                    tvType.setText("a");
                    tvType.setBackgroundResource(R.color.color_log_assert);
                    break;
                // Any value outside VERBOSE to ASSERT (2 to 7), such as 0, is shown as v with the
                // verbose colour.
                default:
                    //默认为verbose
                    tvType.setText("v");
                    tvType.setBackgroundResource(R.color.color_log_verbose);
                    break;
            }
        }
    }

    public void setKeyWord(String keyword) {
        // Only stores the keyword; unlike the other log adapters, it does not redraw any holder.
        mKeyWord = keyword;
    }

    public void setVisibility(boolean show, View view) {
        // Fresh params on each call replace any the view had. Shown rows match the parent's width
        // and wrap their height, while hidden rows become GONE at 0 by 0 so they take no space.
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
