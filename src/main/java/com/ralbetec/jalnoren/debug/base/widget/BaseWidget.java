package com.ralbetec.jalnoren.debug.base.widget;

/**
 * 基类Widget
 */

public class BaseWidget {

}
