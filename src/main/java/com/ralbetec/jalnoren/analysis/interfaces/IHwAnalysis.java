package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

/** 华为 analytics 埋点组件(模块名 hwAnalysis) */
public interface IHwAnalysis extends IAnalysis {
}
