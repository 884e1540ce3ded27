/*
 * Shows game log entries in a RecyclerView, one row with a tag and a message per entry.
 * onBindViewHolder passes each entry to MyViewHolder.bindData, which sets both texts, colors them
 * by the entry's numeric type through getMsgColor, and routes row clicks to the listener set
 * through setOnItemClickListener. setVisibility is a separate helper for showing or hiding a given
 * view.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.GameLogBean;

import java.util.ArrayList;
import java.util.List;

public class GameLogAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GameLogBean> list;
    private String mKeyWord = "";
    /**
     * Optional; it is read at click time, so it may be set or replaced after rows are bound.
     */
    private OnItemClickListener onItemClickListener;
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    public GameLogAdapter(Context context, List<GameLogBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_log, null, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameLogBean item = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    /**
     * Showing restores MATCH_PARENT width and WRAP_CONTENT height; hiding pairs GONE with a 0 by 0
     * size so the row takes no room. Fresh params replace whatever the view had.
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
        void onClickListener(GameLogBean gameLogBean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;
        private TextView tvMsg;
        private GameLogBean gameLogBean;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvMsg = itemView.findViewById(R.id.tv_msg);
        }

        public void bindData(GameLogBean bean) {
            this.gameLogBean = bean;
            tvTag.setText(gameLogBean.getTag());
            tvMsg.setText(gameLogBean.getMsg());
            // One color paints both the tag background and the message text, so a row's level
            // reads from either.
            int msgColor = getMsgColor(gameLogBean.getType());
            tvTag.setBackgroundColor(msgColor);
            tvMsg.setTextColor(msgColor);
            // Set on every bind; the listener reads the field assigned above, so a recycled row
            // reports the entry it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(gameLogBean);
                    }
                }
            });
        }

        /**
         * Maps 5 down to 0 onto the assert, error, warn, info, debug and verbose colors; any other
         * value, e.g. 7 or -1, falls back to the verbose color.
         */
        public int getMsgColor(int type) {
            switch (type) {
                case 5:
                    // 一条错误的消息日志
                    return context.getResources().getColor(R.color.color_log_assert);
                case 4:
                    // 一条在应用程序正常流程中出现错误的消息日志
                    return context.getResources().getColor(R.color.color_log_error);
                case 3:
                    // 一条微小的消息日志。它用于警告
                    return context.getResources().getColor(R.color.color_log_warn);
                case 2:
                    // 一条信息性的消息日志
                    return context.getResources().getColor(R.color.color_log_info);
                case 1:
                    // 调试消息日志
                    return context.getResources().getColor(R.color.color_log_debug);
                case 0:
                    // 输出所有其他信息
                    return context.getResources().getColor(R.color.color_log_verbose);
            }
            return context.getResources().getColor(R.color.color_log_verbose);
        }
    }
}
