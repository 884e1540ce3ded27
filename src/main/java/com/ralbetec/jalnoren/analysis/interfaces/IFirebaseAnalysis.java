/*
 * Extends IAnalysis with no added methods, giving a separate Firebase-named type.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

public interface IFirebaseAnalysis extends IAnalysis {
}
