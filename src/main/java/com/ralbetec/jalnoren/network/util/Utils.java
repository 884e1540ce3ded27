/*
 * Small helpers for the network layer: a null check that returns its argument, factories for
 * string-keyed TreeMaps with case-insensitive or case-sensitive key order, and a test for whether
 * a name is one of seven fixed header names.
 */
package com.ralbetec.jalnoren.network.util;

import java.util.Comparator;
import java.util.TreeMap;

public class Utils {

    public static <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

    public static TreeMap<String,String> getNoMatchCaseStrTreeMap(){
        return new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                // Keys are compared after lowercasing, so "Token" and "token" are one entry. A put
                // with the second spelling replaces the value, but the TreeMap keeps the first
                // key. Null keys throw NullPointerException.
                return key1.toLowerCase().compareTo(key2.toLowerCase());
            }
        });
    }

    public static TreeMap<String,Object> getObjectTreeMap(){
        return new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                // This is plain case-sensitive String order, the same as natural ordering, so null
                // keys throw.
                return key1.compareTo(key2);
            }
        });
    }

    public static boolean isHeaderKey(String key){
        // Matching is exact and case-sensitive, so "accesstoken" or null returns false.
        if("AccessToken".equals(key)){
            return true;
        }else if("HeaderMD5".equals(key)){
            return true;
        }else if("ProductID".equals(key)){
            return true;
        }else if("EncryptType".equals(key)){
            return true;
        }else  if("ContentMD5".equals(key)){
            return true;
        }else  if("SignatureMD5".equals(key)){
            return true;
        }else  if("SignatureStamp".equals(key)){
            return true;
        } else {
            return false;
        }
    }
}
