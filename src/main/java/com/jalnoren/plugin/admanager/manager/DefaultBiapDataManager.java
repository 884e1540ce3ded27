/*
 * Reads a bundled asset JSON once, at construction, into two maps from ad scene to ad config
 * lists, one for the low-age group and one for the high-age group. getAdConfigs then picks a map
 * by age group and looks up the scene.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：本地默认数据管理类
 */
public class DefaultBiapDataManager {

    private static final String BIAP_DATA_FILE = "biap_addata.json";
    private static final String LOW_AGE_KEY = "low_age";
    private static final String HIGH_AGE_KEY = "high_age";

    /**
     * Stays null when the asset is empty, unreadable or lacks either age key, so getAdConfigs
     * checks it before use.
     */
    private Map<String, List<AdConfigItemBean>> lowAgeMap;

    private Map<String, List<AdConfigItemBean>> highAgeMap;

    public DefaultBiapDataManager() {
        loadData();
    }

    private void loadData() {
        try {
            String jsonFromAssets = IOUtil.getJsonFromAssets(BIAP_DATA_FILE);
            if (!TextUtils.isEmpty(jsonFromAssets)) {
                JSONArray jsonArray = new JSONArray(jsonFromAssets);
                // Only the first element of the top-level array is read. An empty array or a
                // missing key throws JSONException, which is caught below. Both keys are read
                // before either is parsed, so if either key is missing, both maps stay null.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String lowAgeJson = jsonObject.getString(LOW_AGE_KEY);
                String highAgeJson = jsonObject.getString(HIGH_AGE_KEY);
                Gson gson = new Gson();
                if (!TextUtils.isEmpty(lowAgeJson)) {
                    // The key's value is taken as text and parsed by Gson into the typed
                    // scene-to-list map.
                    lowAgeMap = gson.fromJson(lowAgeJson, new TypeToken<Map<String, List<AdConfigItemBean>>>() {
                    }.getType());
                }
                if (!TextUtils.isEmpty(highAgeJson)) {
                    highAgeMap = gson.fromJson(highAgeJson, new TypeToken<Map<String, List<AdConfigItemBean>>>() {
                    }.getType());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. A missing map, an unknown scene or a null entry each give a new empty
     * list, while a found list is the stored instance itself.
     */
    public List<AdConfigItemBean> getAdConfigs(boolean isLowAge, String adScene) {
        List<AdConfigItemBean> adConfigItemBeans = null;
        if (isLowAge) {
            if (lowAgeMap != null) {
                adConfigItemBeans = lowAgeMap.get(adScene);
            }
        } else {
            if (highAgeMap != null) {
                adConfigItemBeans = highAgeMap.get(adScene);
            }
        }
        if (adConfigItemBeans != null) {
            return adConfigItemBeans;
        }
        return new ArrayList<>();
    }

}
