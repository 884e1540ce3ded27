/*
 * Wraps another BaseSp and reuses its underlying preference implementation, replacing only the
 * force-commit flag with the one given to the constructor.
 */
package com.ralbetec.android.persist.sp;

/**
 * <p>Title : Sp代理类 </p>
 */
public class SpProxy extends BaseSp {

    BaseSp spImpl;
    boolean forceCommit;

    public SpProxy(BaseSp spImpl, boolean forceCommit) {
        this.spImpl = spImpl;
        this.forceCommit = forceCommit;
    }

    @Override
    protected IBaseSharePreference getSpImpl() {
        return spImpl.getSpImpl();
    }

    @Override
    protected boolean forceCommit() {
        return forceCommit;
    }
}
