/*
 * Builds string cache keys from a base URL, a path and request parameters, joining the parts with
 * single slashes. POST variants append the Gson JSON of the request object. GET variants append
 * the TreeMap's toString, which lists entries in key order, so the same parameters give the same
 * key whatever order they were put in. Each variant returns an empty string when the URL argument
 * it checks is empty.
 */
package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.L;

import java.util.TreeMap;

public class CacheKeyGenerator {
	private static final String SUFFIX = "/";
	private static Gson sGson = new Gson();
	
	/**
	 * Delegates to the three-argument POST form, so the request object is serialized as JSON.
	 */
	public static String getDefaultCacheKey(String baseUrl, String url, Object object) {
		return getDefaultCacheKeyForPost(baseUrl, url, object);
    }
	
	public static String getDefaultCacheKeyForPost(String baseUrl, Object requestData) {		
		if (TextUtils.isEmpty(baseUrl)) {
			return "";
		}
		
		StringBuilder cacheKey = new StringBuilder();
		// One trailing slash is dropped, then a slash and the JSON are appended. For example, base
		// "api/" with data {"id":1} gives "api/{"id":1}", and with null data gives just "api".
		if (!baseUrl.endsWith(SUFFIX)) {
			cacheKey.append(baseUrl);
		} else {
			cacheKey.append(baseUrl);
			cacheKey.deleteCharAt(cacheKey.length() - 1);			
		}
		
		if (requestData != null) {
			// sGson is recreated if it was ever set to null, so serialization always has an
			// instance.
			if (sGson == null) {
				sGson = new Gson();
			}
			cacheKey.append(SUFFIX);
			cacheKey.append(sGson.toJson(requestData));
		}
		L.e("CacheKeyGenerator", "Generate cache key=" + cacheKey.toString());
		return cacheKey.toString();
    }
	
	public static String getDefaultCacheKeyForPost(String baseUrl, String url, Object requestData) {
		
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		
		StringBuilder cacheKey = new StringBuilder();
		
		//拼接baseUrl
		cacheKey.append(baseUrl);
		// baseUrl must be non-null. Exactly one slash joins it to url, whose single leading slash
		// is removed and whose trailing slash is dropped: "base" with "/user/" and no data gives
		// "base/user".
		if(!baseUrl.endsWith(SUFFIX)){
			cacheKey.append(SUFFIX);
		}
		
		//去掉首部的“/”
		if(url.startsWith(SUFFIX)){
			url = url.substring(1);
		}
		
		if (!url.endsWith(SUFFIX)) {
			cacheKey.append(url);
		} else {
			cacheKey.append(url);
			cacheKey.deleteCharAt(cacheKey.length() - 1);			
		}
		
		if (requestData != null) {
			if (sGson == null) {
				sGson = new Gson();
			}
			cacheKey.append(SUFFIX);
			cacheKey.append(sGson.toJson(requestData));
		}
		L.e("CacheKeyGenerator", "Generate cache key=" + cacheKey.toString());
		return cacheKey.toString();
    }
	
	public static String getDefaultCacheKeyForGet(String url, TreeMap requestData) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		
		StringBuilder cacheKey = new StringBuilder();
		if (!url.endsWith(SUFFIX)) {
			cacheKey.append(url);
		} else {
			cacheKey.append(url);
			cacheKey.deleteCharAt(cacheKey.length() - 1);			
		}
		
		// requestData must be non-null. For a naturally ordered map holding b=2 and a=1, url
		// "list/" gives "list/{a=1, b=2}".
		if (!requestData.isEmpty()) {
			cacheKey.append(SUFFIX);
			cacheKey.append(requestData);
		}
		L.e("CacheKeyGenerator", "Generate cache key=" + cacheKey.toString());
		return cacheKey.toString();
    }
	
	public static String getDefaultCacheKeyForGet(String baseUrl, String url, TreeMap requestData) {
		
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		
		StringBuilder cacheKey = new StringBuilder();
		//拼接baseUrl
		cacheKey.append(baseUrl);
		// baseUrl and url are joined the same way as in the POST form, and the parameter map is
		// then appended as in the GET form above.
		if(!baseUrl.endsWith(SUFFIX)){
			cacheKey.append(SUFFIX);
		}
		
		//去掉首部的“/”
		if(url.startsWith(SUFFIX)){
			url = url.substring(1);
		}
		
		if (!url.endsWith(SUFFIX)) {
			cacheKey.append(url);
		} else {
			cacheKey.append(url);
			cacheKey.deleteCharAt(cacheKey.length() - 1);			
		}
		
		if (!requestData.isEmpty()) {
			cacheKey.append(SUFFIX);
			cacheKey.append(requestData);
		}
		L.e("CacheKeyGenerator", "Generate cache key=" + cacheKey.toString());
		return cacheKey.toString();
    }
}
