/*
 * Holds one mutable int index behind a plain getter and setter; it starts at 0.
 */
package com.jalnoren.plugin.googlead.bean;

/**
 * 某广告当前轮播到的序列图下标
 */
public class AdSeqBean {
    private int seq;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
