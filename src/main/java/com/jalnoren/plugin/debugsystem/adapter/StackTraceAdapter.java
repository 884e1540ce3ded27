/*
 * Lists the frames of a stack trace in a RecyclerView, one text row per StackTraceElement showing
 * its toString form. setList swaps the backing list and refreshes all rows, and a null list shows
 * no rows.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;

import java.util.List;

public class StackTraceAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<StackTraceElement> list;


    public StackTraceAdapter(Context context, List<StackTraceElement> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * notifyDataSetChanged is needed because the list is replaced wholesale; without it the item
     * count and cached rows would not update.
     */
    public void setList(List<StackTraceElement> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stack_trace, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StackTraceElement item = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(item);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStackTrace;
        private StackTraceElement stackTraceElement;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvStackTrace = itemView.findViewById(R.id.tv_stack_trace);
        }

        public void bindData(StackTraceElement bean) {
            this.stackTraceElement = bean;
            // StackTraceElement.toString gives the class, method, file and line, e.g.
            // Foo.bar(Foo.java:42).
            tvStackTrace.setText(stackTraceElement.toString());
        }
    }
}
