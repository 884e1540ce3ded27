/*
 * Static front for the CharacterRest plugin. Both calls forward their arguments unchanged when the
 * plugin is present and do nothing otherwise. Without the plugin, no rest screen appears and no
 * config image is requested.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ICharacterRest;

/**
 * 描述：角色休息提醒插件门面。插件缺席时不显示
 */
public class CharacterRestPao extends BasePao {

    private static final String PLUGIN_NAME = "CharacterRest";

    private static ICharacterRest getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static void showRest(int loginAppId, boolean forceRest, String clientInfo, String accessToken, String appId) {
        ICharacterRest plugin = getPlugin();
        if (plugin != null) plugin.showRest(loginAppId, forceRest, clientInfo, accessToken, appId);
    }

    public static void requestConfigImage(String kind, String placementName) {
        ICharacterRest plugin = getPlugin();
        if (plugin != null) plugin.requestConfigImage(kind, placementName);
    }
}
