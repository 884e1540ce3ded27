/*
 * Reads a key-value store kept on external storage as a Base64-encoded JSON map and exposes the
 * stored account id from it. getKeyChain checks the write-storage permission, reads the whole file
 * through readKeyChainFile and looks up one key. getAccountID parses that value as a long and
 * hands the string to AiolosAnalytics. The file is read again on every lookup, and a file whose
 * contents fail to decode or parse is deleted.
 */
package com.jalnoren.analytics;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;

public class AccountIdInfoManager {
    private static String path = Environment.getExternalStorageDirectory() + "/com.ralbetec.jalnoren/";
    private static final String fileName = "account";
    private static final String ACCOUNT_ID = "AccountID";

    private static AccountIdInfoManager instance;

    private AccountIdInfoManager() {
    }

    /**
     * Creates the single instance lazily on first call and returns the same object afterwards.
     */
    public static AccountIdInfoManager get() {
        if (instance == null) {
            synchronized (AccountIdInfoManager.class) {
                if (instance == null) {
                    instance = new AccountIdInfoManager();
                }
            }
        }
        return instance;
    }

    // Reads the Base64-encoded JSON key map; a corrupt file is deleted.
    private HashMap<String, String> readKeyChainFile() {

        // Stays null when the file is missing or reading fails, and is then replaced by an empty
        // map, so callers always get a map and never null.
        HashMap<String, String> map = null;
        try {
            File myFile = new File(path + fileName);
            if (myFile.exists()) {
                FileInputStream fis = new FileInputStream(myFile);
                BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                StringBuilder sb = new StringBuilder();
                String text;
                // readLine drops line breaks, so Base64 text split over several lines is joined
                // back into one string before decoding.
                while ((text = br.readLine()) != null) {
                    sb.append(text);
                }

                String hashStr = sb.toString();
                try {
                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    String json = new String(Base64.decode(hashStr.getBytes(), Base64.DEFAULT));
                    map = new Gson().fromJson(json, type);
                } catch (Exception e) {
                    // Only a decode or JSON failure deletes the file. An I/O error reaches the
                    // outer catch and leaves the file in place.
                    deleteBBFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }


    public void deleteBBFile() {

        File file = new File(path + fileName);
        // Deletes only a regular file, so a directory at this path is left untouched.
        if (file.isFile()) {
            if (file.exists()) {
                file.getAbsoluteFile().delete();
            }
        }
    }




    public long getAccountID() {
        String accountID = getKeyChain(ACCOUNT_ID, "");
        // A missing or empty value returns 0 without notifying analytics.
        if (TextUtils.isEmpty(accountID)) {
            return 0L;
        }
        long aID = 0;
        try {
            // For example, "42" returns 42 and passes "42" to analytics. "abc" throws here, so 0
            // is returned and setAccountId is not called.
            aID = Long.valueOf(accountID);
            AiolosAnalytics.get().setAccountId(accountID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aID;
    }


    public String getKeyChain(String key, String defValue) {

        String value = defValue;
        // Without the permission the result is "" rather than defValue. With the permission but an
        // empty key, defValue is returned unchanged.
        if (PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (!TextUtils.isEmpty(key)) {

                HashMap<String, String> hashMap = null;
                try {
                    hashMap = readKeyChainFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hashMap != null) {
                    String tempValue = hashMap.get(key);
                    if (tempValue != null) {
                        value = tempValue;
                    }
                }
            }
        } else {
            value = "";
        }
        return value;
    }


}
