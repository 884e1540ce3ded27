package com.ralbetec.android.persist.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.module.IPersist;

public class SpContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try{
            return insert(getContext(), values);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        insert(uri, values);
        return 0;
    }

    private Uri insert(Context context, ContentValues values) {
        String action = values.getAsString(IPCSpHelper.KEY_ACTION);
        String sp_name = values.getAsString(IPCSpHelper.KEY_SP_NAME);
        Boolean useCommit = values.getAsBoolean(IPCSpHelper.KEY_SAVE_USE_COMMIT);
        String key_name = values.getAsString(IPCSpHelper.KEY_NAME);
        String type = values.getAsString(IPCSpHelper.KEY_TYPE);
        Object value = values.get(IPCSpHelper.KEY_VALUE);
        // clear is sent without a key name
        if (TextUtils.isEmpty(action)
                || (TextUtils.isEmpty(key_name) && !IPCSpHelper.Action.Action_Clear.equals(action))){
            return null;
        }
        if (IPCSpHelper.Action.Action_Save.equals(action)){
            save(context, sp_name, key_name, value, useCommit);
        }
        else if (IPCSpHelper.Action.Action_Get.equals(action)){
            String result = get(context, sp_name, key_name, type);
            return IPCSpHelper.getCommonResultUri(result);
        }
        else if (IPCSpHelper.Action.Action_Contains.equals(action)){
            boolean result = contains(context, sp_name, key_name);
            return IPCSpHelper.getCommonResultUri(result + "");
        }
        else if (IPCSpHelper.Action.Action_Remove.equals(action)){
            remove(context, sp_name, key_name, useCommit);
        }
        else if (IPCSpHelper.Action.Action_Clear.equals(action)){
            clear(context, sp_name, useCommit);
        }
        return null;
    }

    synchronized <T> void save(Context context, String sp_name, String key_name, T value, boolean useCommit){
        IPersist sp = getSP(context, sp_name);
        if (sp == null){
            return;
        }
        if (value instanceof Boolean){
            if (useCommit){
                sp.useCommit().set(key_name, (boolean)value);
            }
            else {
                sp.set(key_name, (boolean)value);
            }
        }
        if (value instanceof String){
            if (useCommit){
                sp.useCommit().set(key_name, (String)value);
            }
            else {
                sp.set(key_name, (String)value);
            }
        }
        if (value instanceof Integer){
            if (useCommit){
                sp.useCommit().set(key_name, (int)value);
            }
            else {
                sp.set(key_name, (int)value);
            }
        }
        if (value instanceof Long){
            if (useCommit){
                sp.useCommit().set(key_name, (long)value);
            }
            else {
                sp.set(key_name, (long)value);
            }
        }
        if (value instanceof Float){
            if (useCommit){
                sp.useCommit().set(key_name, (float)value);
            }
            else {
                sp.set(key_name, (float)value);
            }
        }
    }

    String get(Context context, String sp_name, String key_name, String type){
        String result = null;
        Object value = get_impl(context, sp_name, key_name, type);
        if (value != null){
            result = value + "";
        }
        return result;
    }

    private Object get_impl(Context context, String sp_name, String key_name, String type){
        boolean have = contains(context, sp_name, key_name);
        if (!have){
            return null;
        }
        if (type.equalsIgnoreCase("string")){
            return getString(context, sp_name, key_name, null);
        }
        else if (type.equalsIgnoreCase("boolean")){
            return getBoolean(context, sp_name, key_name, false);
        }
        else if (type.equalsIgnoreCase("int")){
            return getInt(context, sp_name, key_name, 0);
        }
        else if (type.equalsIgnoreCase("long")){
            return getLong(context, sp_name, key_name, 0);
        }
        else if (type.equalsIgnoreCase("float")){
            return getFloat(context, sp_name, key_name, 0);
        }
        return null;
    }

    String getString(Context context, String sp_name, String key_name, String defValue){
        String defaultValue = defValue;
        IPersist sp = getSP(context, sp_name);
        if (sp == null){
            return defaultValue;
        }
        return sp.get(key_name, defaultValue);
    }

    int getInt(Context context, String sp_name, String key_name, int defValue){
        int defaultValue = defValue;
        IPersist sp = getSP(context, sp_name);
        if (sp == null){
            return defaultValue;
        }
        return sp.get(key_name, defaultValue);
    }

    float getFloat(Context context, String sp_name, String key_name, float defValue){
        float defaultValue = defValue;
        IPersist sp = getSP(context, sp_name);
        if (sp == null){
            return defaultValue;
        }
        return sp.get(key_name, defaultValue);
    }

    boolean getBoolean(Context context, String sp_name, String key_name, boolean defValue){
        boolean defaultValue = defValue;
        IPersist sp = getSP(context, sp_name);
        if (sp == null){
            return defaultValue;
        }
        return sp.get(key_name, defaultValue);
    }

    long getLong(Context context, String sp_name, String key_name, long defValue){
        long defaultValue = defValue;
        IPersist sp = getSP(context, sp_name);
        if (sp == null){
            return defaultValue;
        }
        return sp.get(key_name, defaultValue);
    }

    boolean contains(Context context, String sp_name, String key_name){
        boolean defaultValue = false;
        IPersist sp = getSP(context, sp_name);
        if (sp == null){
            return defaultValue;
        }
        return sp.has(key_name);
    }

    void remove(Context context, String sp_name, String key_name, boolean useCommit){
        IPersist sp = getSP(context, sp_name);
        if (sp == null){
            return;
        }
        if (useCommit){
            sp.useCommit().delete(key_name);
        }
        else {
            sp.delete(key_name);
        }
    }

    void clear(Context context, String sp_name, boolean useCommit){
        IPersist sp = getSP(context, sp_name);
        if (sp == null){
            return;
        }
        if (useCommit){
            sp.useCommit().clear();
        }
        else {
            sp.clear();
        }
    }

    public static IPersist getSP(Context context, String sp_name){
        IPersist sharePreference = SpManager.getSp(sp_name, false);
        return sharePreference;
    }
}
