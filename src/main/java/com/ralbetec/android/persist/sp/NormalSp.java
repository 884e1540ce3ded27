package com.ralbetec.android.persist.sp;

class NormalSp extends BaseSp {
    SpImpl spImpl;

    public NormalSp(String spName){
        spImpl = new SpImpl(spName);
    }

    @Override
    protected IBaseSharePreference getSpImpl() {
        return spImpl;
    }

    @Override
    protected boolean forceCommit() {
        return false;
    }
}
