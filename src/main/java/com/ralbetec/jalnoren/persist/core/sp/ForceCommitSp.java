/*
 * Wraps another BBBaseSp and, on each access, asks that store's IPersist for its commit form
 * through useCommit, so every inherited get and put goes through that form.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.android.base.module.IPersist;

/**
 * 同步Sp
 */
public class ForceCommitSp extends BBBaseSp {

    BBBaseSp spImpl;

    public ForceCommitSp(BBBaseSp sp) {
        this.spImpl = sp;
    }

    @Override
    protected IPersist getSpImpl() {
        return spImpl.getSpImpl().useCommit();
    }

    @Override
    protected boolean forceCommit() {
        return true;
    }
}
