/*
 * BaseSp whose reads and writes go to an IPCSpImpl created for the given store name.
 */
package com.ralbetec.android.persist.sp;

/**
 * 跨进程 Sp：读写经 SpContentProvider 在主进程完成
 */
class IPCSp extends BaseSp {
    private final IPCSpImpl spImpl;

    public IPCSp(String spName) {
        spImpl = new IPCSpImpl(spName);
    }

    @Override
    protected IBaseSharePreference getSpImpl() {
        return spImpl;
    }
}
