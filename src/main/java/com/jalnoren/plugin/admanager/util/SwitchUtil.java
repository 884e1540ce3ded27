/*
 * Answers on/off questions about ad switches by reading string values from SpUtil under fixed
 * keys. Nearly every check goes through isSwitchOn, which is true only when the stored value is
 * exactly "1", so a key that was never stored reads as off. Group checks OR several switches
 * together. The isSwitchOnTypeN methods map numbered ad positions onto the same underlying
 * switches. isAdSwitchClosed and isBannerForbidden first test whether a key exists at all, so
 * before any switches are stored they report not closed and not forbidden, unlike the plain
 * checks, which report off.
 */
package com.jalnoren.plugin.admanager.util;

import android.text.TextUtils;

import com.jalnoren.app.ExtendC;
import com.jalnoren.utils.SpUtil;

/**
 * 广告开关读取：AdSwitchHelper 把服务端开关（"1" 开 / "0" 关）存入 SharedPreferences，
 * 此处按键读取。未取到过开关时各开关视为关闭，但广告总开关不视为关闭（首次启动仍请求配置）。
 */
public class SwitchUtil {

    /**
     * This is the only value that counts as on in isSwitchOn, so "0", "2" or any other text reads
     * as off; the welcome recommendation check handles "2" on its own.
     */
    private static final String ON = "1";

    private SwitchUtil() {
    }

    /** 指定键的开关是否打开 */
    public static boolean isSwitchOn(String key) {
        // TextUtils.equals tolerates null. The empty default makes a missing key compare unequal
        // to "1", so no key gives "" and then false.
        return TextUtils.equals(ON, SpUtil.getString(key, ""));
    }

    /**
     * 广告总开关是否关闭：已取到开关且第三方开屏与第三方 Banner 都关闭
     */
    public static boolean isAdSwitchClosed() {
        // If the third-party startup key has not been stored yet, this returns false, so the
        // master switch counts as open.
        if (!SpUtil.isContain(AdManagerConst.ThirdAdSwitchStr.startupState)) {
            return false;
        }
        // This is closed only when both third-party startup and third-party banner are off. For
        // example, startup "0" with banner "1" gives false.
        return !isSwitchOn(AdManagerConst.ThirdAdSwitchStr.startupState)
                && !isSwitchOn(AdManagerConst.ThirdAdSwitchStr.bannerState);
    }

    // ---------------- 开屏 ----------------

    /** 自媒体开屏 */
    public static boolean isMediaStartUpOpen() {
        return isSwitchOn("startup_state");
    }

    /** 直客开屏 */
    public static boolean isAdStartUpOpen() {
        return isSwitchOn("ad_startup_state");
    }

    /** 第三方开屏 */
    public static boolean isThirdAdStartupOpen() {
        return isSwitchOn(AdManagerConst.ThirdAdSwitchStr.startupState);
    }

    /** 第三方广告断网开关：当前网络是否允许请求第三方广告 */
    public static boolean isTrafficAllow4ThirdAd() {
        return isSwitchOn(AdManagerConst.ThirdAdSwitchStr.networkState);
    }

    /** 任一开屏打开 */
    public static boolean isStartUpOpen() {
        // This is true if any of the three startup sources is on. The third-party network switch
        // plays no part in it.
        return isMediaStartUpOpen() || isAdStartUpOpen() || isThirdAdStartupOpen();
    }

    // ---------------- 插屏、退屏 ----------------

    public static boolean isMediaShutDownOpen() {
        return isSwitchOn("shutdown_state");
    }

    public static boolean isMediaInfixOpen() {
        return isSwitchOn("infix_state");
    }

    public static boolean isAdInfixOpen() {
        return isSwitchOn("ad_infix_state");
    }

    public static boolean isInfixOpen() {
        // This is true if either the media or the direct infix switch is "1".
        return isMediaInfixOpen() || isAdInfixOpen();
    }

    /** 国内第三方插屏（直客插屏开关） */
    public static boolean isDomesticInterstitialOpen() {
        // It reads the same ad_infix_state key as isAdInfixOpen, so the two always agree.
        return isAdInfixOpen();
    }

    /** 视频贴片（mv 片头、暂停） */
    public static boolean isVideoPatchOpen() {
        return isSwitchOn("ad_paster_state");
    }

    public static boolean isAdMvPasterOpen() {
        // Same key as isVideoPatchOpen (ad_paster_state), so both return the same value.
        return isVideoPatchOpen();
    }

    // ---------------- 自媒体推荐 ----------------

    /** 欢迎页左下角推荐："1" 打开，"2" 打开且只展示一个 */
    public static boolean isMediaWelcomReOpen() {
        String value = SpUtil.getString("welcome_re_state", "");
        // Accepts "1" or "2". With "2" this and isMediaWelcomReOnlyOne are both true; with "1"
        // this is true but the only-one check is false.
        return ON.equals(value) || "2".equals(value);
    }

    public static boolean isMediaWelcomReOnlyOne() {
        // True only for "2"; a stored "1" means the recommendation is on but not limited to one.
        return "2".equals(SpUtil.getString("welcome_re_state", ""));
    }

    public static boolean isMediaPushOpen() {
        return isSwitchOn("push_state");
    }

    public static boolean isMediaMvReOpen() {
        return isSwitchOn("mv_re_state");
    }

    public static boolean isMediaWallAdOpen() {
        return isSwitchOn("ad_wall_state");
    }

    public static boolean isRestStoryOpen() {
        return isSwitchOn("rest_story_state");
    }

    public static boolean isRestAppOpen() {
        return isSwitchOn("rest_app_state");
    }

    public static boolean isInspireOpen() {
        return isSwitchOn("inspire_state");
    }

    public static boolean isAccompanyOpen() {
        return isSwitchOn(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE);
    }

    // ---------------- Banner ----------------

    public static boolean isMediaBannerOpen() {
        return isSwitchOn("banner");
    }

    public static boolean isAdBannerOpen() {
        return isSwitchOn("ad_banner");
    }

    public static boolean isThirdBannerOpen() {
        return isSwitchOn(AdManagerConst.ThirdAdSwitchStr.bannerState);
    }

    /** 家长中心 Banner */
    public static boolean isAdPCBannerOpen() {
        return isSwitchOn("ad_parent_banner_state");
    }

    /** 游戏 Banner：任一来源打开 */
    public static boolean isBannerOpen() {
        // True if any of the media, direct or third-party banner switches is "1".
        return isMediaBannerOpen() || isAdBannerOpen() || isThirdBannerOpen();
    }

    /** Banner 总开关（第三方 Banner 开关） */
    public static boolean isBannerManagerSwitchOn() {
        // This reflects only the third-party banner key, so the media and direct banner switches
        // do not change it.
        return isThirdBannerOpen();
    }

    /** Banner 被禁止：开关已取到且各来源都关闭 */
    public static boolean isBannerForbidden() {
        // This requires the banner key to exist. Before any switches are stored it is false, even
        // though isBannerOpen is also false then.
        return SpUtil.isContain(AdManagerConst.ThirdAdSwitchStr.bannerState) && !isBannerOpen();
    }

    /** Banner 关闭按钮（关闭后可去 VIP） */
    public static boolean isBannerCloseOpen() {
        return isSwitchOn(AdManagerConst.ThirdAdSwitchStr.adManagerFlag4);
    }

    public static boolean isShowBannerCloseButton() {
        // Same key as isBannerCloseOpen (adManagerFlag4), so the button follows that switch
        // exactly.
        return isBannerCloseOpen();
    }

    // ---------------- 自媒体广告位（MediaHelper 按广告位请求） ----------------

    /** 1 开屏 */
    public static boolean isSwitchOnType1() {
        return isMediaStartUpOpen();
    }

    /** 2 插屏 */
    public static boolean isSwitchOnType2() {
        return isMediaInfixOpen();
    }

    /** 2 插屏：直客插屏打开时同样请求 */
    public static boolean isSwitchOnType2Fallback() {
        // This reads the direct infix key, while isSwitchOnType2 reads the media infix key; a
        // caller can check both for position 2.
        return isAdInfixOpen();
    }

    /** 3 退屏 */
    public static boolean isSwitchOnType3() {
        return isMediaShutDownOpen();
    }

    /** 4 欢迎页推荐 */
    public static boolean isSwitchOnType4() {
        return isMediaWelcomReOpen();
    }

    /** 10 推送 */
    public static boolean isSwitchOnType10() {
        return isMediaPushOpen();
    }

    /** 16 mv 推荐 */
    public static boolean isSwitchOnType16() {
        return isMediaMvReOpen();
    }

    /** 17 Banner */
    public static boolean isSwitchOnType17() {
        return isMediaBannerOpen();
    }

    /** 19 广告墙 */
    public static boolean isSwitchOnType19() {
        return isMediaWallAdOpen();
    }

    /** 22 游戏内推荐 */
    public static boolean isSwitchOnType22() {
        // Position 22 reads game_re_state directly, since this class has no separate named check
        // for it.
        return isSwitchOn("game_re_state");
    }

    /** 24 休息页故事推荐 */
    public static boolean isSwitchOnType24() {
        return isRestStoryOpen();
    }

    /** 28 休息页应用推荐 */
    public static boolean isSwitchOnType28() {
        return isRestAppOpen();
    }

    /** 退出（关机）广告：直客退屏开关 */
    public static boolean isAdShutDownOpen() {
        // Unlike the other shutdown check, this reads the direct key ad_shutdown_state, not the
        // media shutdown_state.
        return isSwitchOn("ad_shutdown_state");
    }
}
