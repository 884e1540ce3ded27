/*
 * Package-private low-level store contract used behind BaseSp. Writers and the removers take a
 * forceCommit flag, and remove and clear report success as a boolean.
 */
package com.ralbetec.android.persist.sp;

/**
 * SP 的实际读写实现
 */
interface IBaseSharePreference {
    /**
     * Boxed value types are used for the writers, so a null value can be passed.
     */
    void set(String key, String value, boolean forceCommit);

    void set(String key, Integer value, boolean forceCommit);

    void set(String key, Float value, boolean forceCommit);

    void set(String key, Boolean value, boolean forceCommit);

    void set(String key, Long value, boolean forceCommit);

    String getString(String key, String defValue);

    int getInt(String key, int defValue);

    float getFloat(String key, float defValue);

    boolean getBoolean(String key, boolean defValue);

    long getLong(String key, long defValue);

    boolean contains(String key);

    boolean remove(String key, boolean forceCommit);

    boolean clear(boolean forceCommit);
}
