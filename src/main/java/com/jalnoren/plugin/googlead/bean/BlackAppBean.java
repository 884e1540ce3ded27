/*
 * Pairs an identifier with an update time, both set only in the constructor, and bases equality
 * and hashing on both. So the same ident with a different updateTime is a different entry in a set
 * or map.
 */
package com.jalnoren.plugin.googlead.bean;

import android.text.TextUtils;

/**
 * 展示次数已满的广告（黑名单项）：广告标识与其更新时间，更新后重新展示
 */
public class BlackAppBean {
    private String ident;
    private String updateTime;

    public BlackAppBean(String ident, String updateTime) {
        this.ident = ident;
        this.updateTime = updateTime;
    }

    public String getIdent() {
        return ident;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlackAppBean)) {
            return false;
        }
        BlackAppBean other = (BlackAppBean) o;
        // TextUtils.equals treats two nulls as equal, so two entries whose matching fields are
        // both null compare equal.
        return TextUtils.equals(ident, other.ident) && TextUtils.equals(updateTime, other.updateTime);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0 to match equals; with both fields null the result is 0 * 31 + 0 =
        // 0.
        return (ident == null ? 0 : ident.hashCode()) * 31 + (updateTime == null ? 0 : updateTime.hashCode());
    }
}
