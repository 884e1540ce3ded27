/*
 * Process-wide singleton holding the debug system's on/off switches. The backend is chosen on each
 * call. When App.writeSDCard is set, or external storage was usable when the instance was built,
 * values go to an XML key file on external storage as "1"/"0" strings mirrored in an in-memory
 * map. Otherwise they go to private SharedPreferences as booleans. The first five switches are
 * cached in fields at construction, while the last three log switches are read from storage on
 * every call.
 */
package com.jalnoren.plugin.debugsystem.config;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.app.App;
import com.jalnoren.utils.SDCardUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class SettingConfig {

    private final static String SPNAME = "debugSystemConfig";
    private final static String KEY_DEBUG_MODEL = "KEY_DEBUG_MODEL";
    private final static String KEY_RELEASE_MODEL = "KEY_RELEASE_MODEL";
    private final static String KEY_HTTP_LOG_LISTENER = "KEY_HTTP_LOG_LISTENER";
    private final static String KEY_GAME_LOG = "KEY_GAME_LOG";
    private final static String KEY_WE_MEDIA = "KEY_WE_MEDIA";

    private final static String KEY_APP_LOG = "KEY_APP_LOG";
    private final static String KEY_AIOLOS_LOG = "KEY_AIOLOS_LOG";
    private final static String KEY_UMENG_LOG = "KEY_UMENG_LOG";

    private static SettingConfig instance;

    private SharedPreferences sp;/*设置信息存储*/
    private boolean isReadSDCard;
    private boolean isOpenDebugModel; /*是否进入调试模式*/
    private boolean isOpenReleaseModel; /*是否进入正式模式*/
    private boolean isOpenHttpLogListener; /*是否开启网络监听*/
    private boolean isOpenGameLog; /*是否开启游戏输出日志*/
    private boolean isShowWeMediaData; /*是否显示自媒体数据统计*/

    /**
     * Location of the key file on external storage; infos mirrors its contents once initKeyChain
     * has loaded it.
     */
    private static String dir = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/";
    private static String fileName = "debug.setting";
    /**
     * In-memory copy of the key file. While it is null, getKeyChain returns the fallback and
     * setKeyChain drops the value, though each call first retries initKeyChain.
     */
    private Map<String, String> infos;
    private static String rootNode = "keychain";

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from building two instances.
     */
    public static SettingConfig getInstance() {
        if (instance == null) {
            synchronized (SettingConfig.class) {
                if (instance == null) {
                    instance = new SettingConfig();
                }
            }
        }
        return instance;
    }

    private SettingConfig() {
        sp = App.get().getSharedPreferences(SPNAME, Context.MODE_PRIVATE);

        // Must be set before the getSwitch calls below, because they choose their backend from it.
        // It is decided only once, so a permission granted later leaves this instance on
        // SharedPreferences unless App.writeSDCard is set.
        isReadSDCard = readSDCard();

        isOpenDebugModel = getSwitch(KEY_DEBUG_MODEL, false);
        isOpenReleaseModel = getSwitch(KEY_RELEASE_MODEL, false);
        // Defaults differ: debug and release modes start off, while the network listener, game log
        // and media statistics start on.
        isOpenHttpLogListener = getSwitch(KEY_HTTP_LOG_LISTENER, true);
        isOpenGameLog = getSwitch(KEY_GAME_LOG, true);
        isShowWeMediaData = getSwitch(KEY_WE_MEDIA, true);
    }

    public boolean isShowWeMediaData() {
        return isShowWeMediaData;
    }

    public void setShowWeMediaData(boolean showWeMediaData) {
        isShowWeMediaData = showWeMediaData;
        saveSwitch(KEY_WE_MEDIA, isShowWeMediaData);
    }

    public boolean isOpenDebugModel() {
        return isOpenDebugModel;
    }

    public void setOpenDebugModel(boolean openDebugModel) {
        isOpenDebugModel = openDebugModel;
        saveSwitch(KEY_DEBUG_MODEL, isOpenDebugModel);
    }

    public boolean isOpenReleaseModel() {
        return isOpenReleaseModel;
    }

    public void setOpenReleaseModel(boolean openReleaseModel) {
        isOpenReleaseModel = openReleaseModel;
        saveSwitch(KEY_RELEASE_MODEL, isOpenReleaseModel);
    }

    public boolean isOpenHttpLogListener() {
        return isOpenHttpLogListener;
    }

    public void setOpenHttpLogListener(boolean openHttpLogListener) {
        isOpenHttpLogListener = openHttpLogListener;
        saveSwitch(KEY_HTTP_LOG_LISTENER, isOpenHttpLogListener);
    }

    public boolean isOpenGameLog() {
        return isOpenGameLog;
    }

    public void setOpenGameLog(boolean openGameLog) {
        isOpenGameLog = openGameLog;
        saveSwitch(KEY_GAME_LOG, isOpenGameLog);
    }

    public boolean isOpenAppLog() {
        // Not cached in a field, so every call reads the chosen backend again.
        return getSwitch(KEY_APP_LOG, true);
    }

    public void setOpenAppLog(boolean openAppLog) {
        saveSwitch(KEY_APP_LOG, openAppLog);
    }

    public boolean isOpenAiolosLog() {
        return getSwitch(KEY_AIOLOS_LOG, true);
    }

    public void setOpenAiolosLog(boolean openAiolosLog) {
        saveSwitch(KEY_AIOLOS_LOG, openAiolosLog);
    }

    public boolean isOpenUmengLog() {
        return getSwitch(KEY_UMENG_LOG, true);
    }

    public void setOpenUmengLog(boolean openUmengLog) {
        saveSwitch(KEY_UMENG_LOG, openUmengLog);
    }

    //-----Setting存储开始--------------------------------------------------------------------------------

    /**
     * 保存开关的状态
     *
     * @param key  键
     * @param open 状态
     */
    public void saveSwitch(String key, boolean open) {
        // Encodes the switch as a string. For example, saveSwitch(KEY_GAME_LOG, false) stores "0"
        // under KEY_GAME_LOG and rewrites the whole key file.
        if (App.writeSDCard || isReadSDCard) {
            setKeyChain(key, open ? "1" : "0");
        } else {
            SharedPreferences.Editor editor = sp.edit();
            // commit writes synchronously, and its boolean result is ignored.
            editor.putBoolean(key, open).commit();
        }
    }

    /**
     * 获取开关状态状态
     *
     * @param key     键
     * @param defalue 默认值
     * @return 是否打开
     */
    public boolean getSwitch(String key, boolean defalue) {
        if (App.writeSDCard || isReadSDCard) {
            // An absent or empty entry yields the default; any stored text other than "1", such as
            // "0" or "true", reads as false.
            String keyChain = getKeyChain(key, "");
            if (TextUtils.isEmpty(keyChain)) {
                return defalue;
            } else {
                return TextUtils.equals("1", keyChain);
            }
        } else {
            return sp.getBoolean(key, defalue);
        }
    }
    //-----Setting存储结束--------------------------------------------------------------------------------

    //-----文件存储开始--------------------------------------------------------------------------------
    public void initKeyChain() {
        // Does work only while infos is null. If the file is missing, it creates the directory,
        // sets an empty map and writes a file holding just the root element. Otherwise it parses
        // the existing file. An exception during parsing leaves infos null, so the next get or set
        // tries again. A failure while writing the new file still keeps the empty map.
        if (null == infos) {
            try {
                if (!SDCardUtil.checkFileExist(dir + "/", fileName)) {
                    File file = new File(dir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    infos = new HashMap<>();
                    writeKeyChainFile();
                } else {
                    readKeyChainFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the map, then rewrites the entire file from it, so every set costs a full write; a
     * write error is only printed.
     */
    public void setKeyChain(String key, String value) {
        initKeyChain();
        if (null != infos) {
            infos.put(key, value);
            //写xml文件
            try {
                writeKeyChainFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getKeyChain(String key, String away) {
        initKeyChain();
        if (null != infos) {
            String keyChainStr = infos.get(key);
            // An empty stored value is treated like a missing one and replaced by the fallback.
            if (TextUtils.isEmpty(keyChainStr)) {
                keyChainStr = away;
            }
            return keyChainStr;
        }
        return away;
    }

    /**
     * Each key becomes its own child element of the root with the value as text, for example a
     * KEY_GAME_LOG element containing 1. Keys must therefore be valid XML element names, and
     * element order follows the HashMap's iteration order.
     */
    private void writeKeyChainFile() throws Exception {
        File file = new File(dir + "/" + fileName);
        //获取文件输出流
        FileOutputStream outStream = new FileOutputStream(file);
        //通过android.util包下的Xml对象，获得xml序列化器
        XmlSerializer xmlSerializer = Xml.newSerializer();
        //初始化xmlSerializer
        xmlSerializer.setOutput(outStream, "UTF-8");
        xmlSerializer.startDocument("UTF-8", true);
        xmlSerializer.startTag(null, rootNode);

        // A null or empty map still produces a well-formed document containing only the root
        // element.
        if (null == infos || infos.size() <= 0) {

        } else {
            for (Map.Entry<String, String> entry : infos.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                xmlSerializer.startTag(null, key);
                xmlSerializer.text(value);
                xmlSerializer.endTag(null, key);
            }
        }

        xmlSerializer.endTag(null, rootNode);
        xmlSerializer.endDocument();
        //将xml数据写到outStream输出流中
        outStream.flush();
        outStream.close();
    }

    private void readKeyChainFile() throws Exception {
        // Created at START_DOCUMENT, so it exists before any START_TAG puts into it.
        Map<String, String> keyChain = null;
        File file = new File(dir + "/", fileName);
        FileInputStream inStream = new FileInputStream(file);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(inStream, "UTF-8");
        int eventType = xmlPullParser.getEventType();
        String tagName = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            tagName = xmlPullParser.getName();
            switch (eventType) {
                // 文档开始事件,可以进行数据初始化处理
                case XmlPullParser.START_DOCUMENT:
                    keyChain = new HashMap<>();
                    break;
                // 开始元素事件
                case XmlPullParser.START_TAG:
                    if (null == tagName)
                        break;
                    //tag不是根节点
                    if (!rootNode.equals(tagName)) {
                        // nextText reads the element's text and moves to its end tag, so each
                        // child yields one entry; a repeated key overwrites the earlier value.
                        keyChain.put(tagName, xmlPullParser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (null == tagName)
                        break;
                    break;
                //文档结束事件,可以进行XML文档的关闭和数据存储
                case XmlPullParser.END_DOCUMENT:
                    break;

            }
            eventType = xmlPullParser.next();
        }
        // Replaces infos only after the whole document has been parsed; an exception mid-parse
        // leaves the previous value in place.
        infos = keyChain;
        inStream.close();
    }
    //-----文件存储结束--------------------------------------------------------------------------------

    /**
     * 判断是否读取SD卡,Android6.0之前为true
     *
     * @return 是否读取SD卡
     */
    public static boolean readSDCard() {
        // From API 23 on, the WRITE_EXTERNAL_STORAGE runtime grant is checked first, and the
        // Android directory on external storage must then be both readable and writable. Older
        // versions return true without any check.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = App.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            String path = Environment.getExternalStorageDirectory() + "/Android";
            File file = new File(path);
            file.canRead();
            file.canWrite();
            return file.canRead() && file.canWrite();
        } else {
            return true;
        }
    }
}
