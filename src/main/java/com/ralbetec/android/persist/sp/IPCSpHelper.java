package com.ralbetec.android.persist.sp;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class IPCSpHelper {
    public static final String CONTENT = "content://";

    public static final String KEY_ACTION = "KEY_ACTION";
    public static final String KEY_SP_NAME = "KEY_SP_NAME";
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_VALUE = "KEY_VALUE";
    public static final String KEY_SAVE_USE_COMMIT = "KEY_SAVE_USE_COMMIT";
    public static final String TYPE_INT = "int";
    public static final String TYPE_FLOAT = "float";
    public static final String TYPE_LONG = "long";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_STRING = "string";

    public static final String IPC_RESULT_KEY = "result";//用来返回内容

    public static String getAuthority() {
        return SpHelper.getPackageName() + ".ipcsphelper";
    }

    public static String getContentUri() {
        return CONTENT + getAuthority() ;
    }

    public static Uri getCommonResultUri(String result) {
        Uri.Builder uri = new Uri.Builder().appendPath(getContentUri());
        if (result != null) {
            uri.appendQueryParameter(IPC_RESULT_KEY, result);
        }
        return uri.build();
    }

    public static Uri.Builder getCommonResultUriBuilder(String result){
        Uri.Builder uri = new Uri.Builder().appendPath(getContentUri());
        if (result != null) {
            uri.appendQueryParameter(IPC_RESULT_KEY, result);
        }
        return uri;
    }

    public static String getCommonResultParameter(Uri uri) {
        if (uri == null){
            return null;
        }
        return uri.getQueryParameter(IPC_RESULT_KEY);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
        String Action_Save = "save";
        String Action_Get = "get";
        String Action_Contains = "contains";
        String Action_Remove = "remove";
        String Action_Clear = "clear";
    }
}
