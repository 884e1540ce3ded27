/*
 * Provides the network service for the accompany-app recommendation request, built once through
 * NetworkManager, and the endpoint URL, which is the server URL followed by the
 * v4/get_accompany_app path.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp.api;

import com.jalnoren.app.App;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class MagicViewRecommendAppApiManage {

    private static MagicViewRecommendAppApiService apiService;

    /**
     * Creates the service only on the first call, checking the field again inside the lock; later
     * calls return the stored instance.
     */
    public static MagicViewRecommendAppApiService getApiService() {
        if (apiService == null) {
            synchronized (MagicViewRecommendAppApiManage.class) {
                if (apiService == null) {
                    apiService = NetworkManager.create(MagicViewRecommendAppApiService.class);
                }
            }
        }
        return apiService;
    }

    public static String getApiUrl(){
        return App.get().debug ?
                UrlUtil.getServerUrl() + "v4/get_accompany_app" : UrlUtil.getServerUrl() + "v4/get_accompany_app";
    }

}
