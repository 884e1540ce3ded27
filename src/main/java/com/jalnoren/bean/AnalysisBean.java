package com.jalnoren.bean;

/**
 * 一步埋点的数据：打开推荐应用等流程按步骤(status 1-4)各带一份，步骤间用 clone 复制后改 status 和 str1
 */
public class AnalysisBean implements Cloneable {
    /** 步骤：1 开始，2 结束，3 …，4 曝光 */
    public String status;
    /** 上报方式 */
    public String apiTag;
    /** 事件 id */
    public String str1;
    /** 参数一 */
    public String str2;
    /** 参数二 */
    public String str3;

    @Override
    public AnalysisBean clone() throws CloneNotSupportedException {
        return (AnalysisBean) super.clone();
    }
}
