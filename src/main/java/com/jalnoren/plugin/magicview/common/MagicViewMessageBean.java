package com.jalnoren.plugin.magicview.common;

/**
 * 描述：魔法页内部消息（RxBus 事件 "MAGIC_VIEW"）：code 为消息类型（1、4~15），data 为附带内容（包名或图标 JSON，可为空），
 * 由 PluginMagicView 按 code 分发
 */
public class MagicViewMessageBean {

    private final int code;
    private final String data;

    public MagicViewMessageBean(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
