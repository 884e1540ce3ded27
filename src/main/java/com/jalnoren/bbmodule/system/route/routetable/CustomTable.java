/*
 * Serves route requests for game-specific features: character rest screens, config images, a
 * tracking event, video playback for two games, and native and banner ads inside games. setRequest
 * calls the base table, then dispatches on the method name to one handler. Each handler replies
 * success, a boolean, or an error when a required value is missing or unparsable.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.CharacterRestPao;
import com.jalnoren.plugins.pao.MathCustomPao;
import com.jalnoren.plugins.pao.MusicBoxCustomPao;
import com.jalnoren.utils.ApkUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述：路由分发 -- 自定义
 */
public class CustomTable extends BBRouteTable {

    public CustomTable(String targetUrl) {
        super(targetUrl);
    }

    @Override
    protected void setRequest(BBRouteRequest request) {
        super.setRequest(request);
        // The method string must match exactly. Any other name reaches the default branch and sets
        // no response here.
        switch (request.method) {
            case "showCharactersRest":
                showCharactersRest();
                break;
            case "requestConfigImage":
                requestConfigImage();
                break;
            case "startTrackWith3DLittleGame":
                startTrack3DLittleGame();
                break;
            case "playMusicBoxVideo":
                playMusicBoxVideo();
                break;
            case "playMathVideo":
                playMathVideo();
                break;
            case "isGameNativeAdLoad":
                isGameNativeAdLoad();
                break;
            case "showGameNativeAd":
                showGameNativeAd();
                break;
            case "removeGameNativeAd":
                removeGameNativeAd();
                break;
            case "checkBanner":
                checkBanner();
                break;
            default:
                break;
        }
    }

    /**
     * Character Rest
     */
    public void showCharactersRest() {
        // No parameter is checked. loginAppId falls back to -1 and forceRest to false, and the
        // three strings go to CharacterRestPao as read.
        int loginAppId = optInt("loginAppId", -1);
        boolean forceRest = optBoolean("forceRest", false);
        String clientInfo = getString("clientInfo");
        String accessToken = getString("accessToken");
        String appId = getString("appId");
        CharacterRestPao.showRest(loginAppId, forceRest, clientInfo, accessToken, appId);
        setResponse(BBRouteConstant.successResponse());
    }

    private void requestConfigImage() {
        String kind = getString("kind");
        String placementName = getString("placementName");
        CharacterRestPao.requestConfigImage(kind, placementName);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 3D玩具车 特殊点击埋点
     */
    private void startTrack3DLittleGame() {
        // The event map has one entry keyed by this package name. Its value is "打开" (open) when
        // the package is installed and "跳转渠道" (go to channel) otherwise, and it is tracked under
        // event ZMT017.
        String talk2Package = "com.ralbetec.jalnoren.talk2kiki";
        String str;
        if (ApkUtil.isInstalled(talk2Package)) {
            str = "打开";
        } else {
            str = "跳转渠道";
        }
        Map<String, String> map = new HashMap<>();
        map.put(talk2Package, str);
        AiolosAnalytics.get().startTrack("ZMT017", map);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 音乐盒日语版子游戏动画
     */
    private void playMusicBoxVideo() {
        String url2 = getString("path");
        if (TextUtils.isEmpty(url2)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        MusicBoxCustomPao.INSTANCE.playVideo(url2);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 数学 巴士天下 动画
     */
    private void playMathVideo() {
        // The video URL comes from getRequestNew rather than a named parameter like the "path"
        // used by playMusicBoxVideo. An empty result gets a parameter error.
        String url2 = getRequestNew();
        if (TextUtils.isEmpty(url2)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        MathCustomPao.INSTANCE.playVideo(url2);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 判断一个 Banner广告 是否存在实例对象
     */
    private void checkBanner() {
        replyBoolean(AdManagerPao.checkBanner());
    }

    private void isGameNativeAdLoad() {
        replyBoolean(AdManagerPao.isGameNativeAdLoad());
    }

    private void removeGameNativeAd() {
        AdManagerPao.removeGameNativeAd();
        setResponse(BBRouteConstant.successResponse());
    }

    private void showGameNativeAd() {
        try {
            // x and y are required fractions of the screen, and width and height default to 0.55.
            // If any of them fails to parse, the catch answers with a link-parse error.
            float xRatio = Float.parseFloat(getString("x"));
            float yRatio = Float.parseFloat(getString("y"));
            float widthRatio = Float.parseFloat(optString("width", "0.55"));
            float heightRatio = Float.parseFloat(optString("height", "0.55"));
            float screenWidth;
            float screenHeight;
            // In vertical mode the phone width and height are used as they are; otherwise the two
            // are swapped.
            if (App.get().isScreenVertical) {
                screenWidth = App.getPhoneConf().getWidth();
                screenHeight = App.getPhoneConf().getHeight();
            } else {
                screenWidth = App.getPhoneConf().getHeight();
                screenHeight = App.getPhoneConf().getWidth();
            }
            // Example: vertical, 1080 wide by 1920 high, x=0.1 with the default sizes: x =
            // 0.1*1080 = 108, w = 0.55*1080 = 594 and h = 0.55*1920 = 1056, each passed through
            // float2Int.
            int x = LayoutUtil.float2Int(xRatio * screenWidth);
            int y = LayoutUtil.float2Int(yRatio * screenHeight);
            int w = LayoutUtil.float2Int(widthRatio * screenWidth);
            int h = LayoutUtil.float2Int(heightRatio * screenHeight);
            // Replies the boolean that AdManagerPao returns for the placement in pixels.
            replyBoolean(AdManagerPao.showGameNativeAd(x, y, w, h));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

}
