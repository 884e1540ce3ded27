/*
 * Base RecyclerView adapter that inflates a single layout for every row and hands each holder and
 * item to the subclass's convert. The list is never null, because a null argument is swapped for
 * an empty list. Click handling is attached on every bind and reports the row's current position
 * to up to two listeners.
 */
package com.ralbetec.jalnoren.debug.core.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表通用 Adapter：一种 item 布局，子类在 convert 中绑定数据
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final int layoutId;
    private List<T> data;
    private OnRecyclerViewItemDataClickListener itemDataClickListener;
    private OnRecyclerViewItemClickListener itemClickListener;

    public BaseAdapter(int layoutId) {
        this(layoutId, null);
    }

    public BaseAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        // A null list is replaced by an empty one, so getItemCount and data.get never meet null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 替换数据并刷新
     */
    public void setData(List<T> data) {
        // As in the constructor, null becomes an empty list. notifyDataSetChanged then redraws
        // every row.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * 点击条目，回调条目数据和位置
     */
    public void setItemDataClickListner(OnRecyclerViewItemDataClickListener listener) {
        this.itemDataClickListener = listener;
    }

    /**
     * 点击条目，回调位置
     */
    public void setItemClickListner(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return createViewHolder(view);
    }

    /** 条目的 ViewHolder（子类可换成 BaseViewHolder 的子类） */
    protected BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The listener closes over the holder, not the bound position, so it stays correct after
        // rows move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bind-time position may be stale.
                // NO_POSITION means the row is being removed or laid out, and the click is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (itemDataClickListener != null) {
                    // If both listeners are set, the data listener runs first with the item and
                    // its position, then the position-only listener.
                    itemDataClickListener.onItemClick(data.get(pos), pos);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos);
                }
            }
        });
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnRecyclerViewItemDataClickListener<T> {
        void onItemClick(T data, int position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
