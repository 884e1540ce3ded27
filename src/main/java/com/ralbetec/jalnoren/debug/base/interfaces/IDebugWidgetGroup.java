/*
 * A widget container whose addWidget returns itself, so additions chain.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;

public interface IDebugWidgetGroup {

    IDebugWidgetGroup addWidget(BaseWidget baseWidget);

}
