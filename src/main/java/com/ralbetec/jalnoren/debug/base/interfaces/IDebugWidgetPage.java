/*
 * Builds a debug page: creates titled groups, optionally with an orientation, and adds widgets;
 * every call returns the page.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;

public interface IDebugWidgetPage {

    IDebugWidgetPage createDebugWidgetGroup(String title);

    IDebugWidgetPage createDebugWidgetGroup(String title, int orientation);

    IDebugWidgetPage addWidget(BaseWidget baseWidget);

}
