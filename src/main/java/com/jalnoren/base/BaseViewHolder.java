package com.jalnoren.base;

import android.view.View;

/**
 * 列表通用 ViewHolder（调试插件的列表用）：即调试核心的 ViewHolder，按 id 查找并缓存子 View
 */
public class BaseViewHolder extends com.ralbetec.jalnoren.debug.core.base.BaseViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
