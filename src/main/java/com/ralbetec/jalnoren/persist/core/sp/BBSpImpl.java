/*
 * Concrete store that fetches its IPersist from SpManager once, in the constructor, by name and
 * multi-process flag, and reports that it does not force commits.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.android.persist.sp.SpManager;

public class BBSpImpl extends BBBaseSp {

    private IPersist spImpl;

    public BBSpImpl(String spName, boolean supportMultiProcess) {
        this.spImpl = SpManager.getSp(spName, supportMultiProcess);
    }

    @Override
    protected IPersist getSpImpl() {
        return spImpl;
    }

    @Override
    protected boolean forceCommit() {
        return false;
    }
}
