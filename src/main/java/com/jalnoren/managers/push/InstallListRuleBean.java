package com.jalnoren.managers.push;

import java.util.List;

/**
 * 推送的安装列表规则（服务端 JSON）：语言、平台、渠道都符合，且已安装应用满足 ruleType 时推送
 */
public class InstallListRuleBean {
    /** 语言，空为不限 */
    public String language;
    /** 平台，空为不限 */
    public String platform;
    /** 渠道，空为不限 */
    public String channel;
    /** "1" 需安装全部 apkList，"2" 安装其中任一 */
    public String ruleType;
    public List<ApkBean> apkList;

    public static class ApkBean {
        /** 包名 */
        public String apk;
    }
}
