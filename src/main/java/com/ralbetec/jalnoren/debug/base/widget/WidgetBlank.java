package com.ralbetec.jalnoren.debug.base.widget;

/**
 * 空白布局, 用于分割界面
 */
public class WidgetBlank extends BaseWidget {

}
