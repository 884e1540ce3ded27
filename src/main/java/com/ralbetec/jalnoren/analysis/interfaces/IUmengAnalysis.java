package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

/** 友盟埋点组件(模块名 umengAnalysis) */
public interface IUmengAnalysis extends IAnalysis {
}
