package com.jalnoren.interfaces;

/**
 * 折叠屏展开/折叠监听
 */
public interface OnScreenFoldListen {
    /**
     * @param isChangeToPad 是否变为平板（展开）形态
     */
    void onFoldChange(boolean isChangeToPad);
}
