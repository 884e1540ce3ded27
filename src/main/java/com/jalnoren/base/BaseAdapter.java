/*
 * A list adapter for debug screens that hands rows to subclasses as this package's BaseViewHolder.
 * The parent calls the final convert, which casts the holder and forwards it to the abstract
 * overload subclasses implement. The cast relies on holders being made by createViewHolder here.
 */
package com.jalnoren.base;

import android.view.View;

import java.util.List;

/**
 * 列表通用 Adapter（调试插件的列表用）：即调试核心的 Adapter，子类在 convert 中以本包的 ViewHolder 绑定数据
 */
public abstract class BaseAdapter<T> extends com.ralbetec.jalnoren.debug.core.base.BaseAdapter<T> {

    public BaseAdapter(int layoutId) {
        super(layoutId);
    }

    public BaseAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    /**
     * Final, so subclasses cannot bypass the cast and must implement the overload above.
     */
    @Override
    protected final void convert(com.ralbetec.jalnoren.debug.core.base.BaseViewHolder holder, T item) {
        convert((BaseViewHolder) holder, item);
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    /**
     * Re-declared here so callers can use the listener types without naming the parent package.
     */
    public interface OnRecyclerViewItemDataClickListener<T>
            extends com.ralbetec.jalnoren.debug.core.base.BaseAdapter.OnRecyclerViewItemDataClickListener<T> {
    }

    public interface OnRecyclerViewItemClickListener
            extends com.ralbetec.jalnoren.debug.core.base.BaseAdapter.OnRecyclerViewItemClickListener {
    }
}
