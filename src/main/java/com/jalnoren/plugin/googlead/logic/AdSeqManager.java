/*
 * Keeps, for each ad type (interstitial and normal), the image data of every appKey and an index
 * of which image in that app's list to show next. Image data lives in in-memory maps that the
 * singleton loads from per-type key-chain files on a background thread; until that load finishes,
 * updateSequence queues incoming beans and loadCache replays them. Index data is stored as one
 * JSON map per type through SeqSpUtil and is re-read and rewritten in full on every access.
 * Callers advance the index with incrementSeq, and getSeqImage resolves it to an image URL,
 * wrapping back to 0 when it runs past the list.
 */
package com.jalnoren.plugin.googlead.logic;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.jalnoren.bean.GoogleAdDetailBean;
import com.jalnoren.bean.GoogleAdImageBean;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.googlead.bean.AdSeqBean;
import com.jalnoren.plugin.googlead.bean.AdSeqImageBean;
import com.jalnoren.plugin.googlead.util.SeqSpUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Description：多图序列管理类
 */
public class AdSeqManager {

    /**
     * 1. 维护了两种类型的广告
     * 2. 每种类型的广告都维护了一个 image 数据和一个 seq 数据
     * 3. image 数据以 appKey 为 key，value 为 JSON，保存了该 appKey 下的 image 地址、updateTime 和 image 列表
     * 4. image 数据存储在文件中，用 keyChain 来存储
     * 5. seq 数据以 json 形式存储在 sp， key(appKey) value(seq)
     */

    //旧版本使用的标记 key
    private static final String baseKey = AdSeqManager.class.getName();
    /**
     * Legacy marker keys, kept only so the constructor can delete them from SpUtil if an older
     * install left them behind.
     */
    private static final String insertMarkerKey = baseKey + ">>>>1";
    private static final String normalMarkerKey = baseKey + ">>>>0";

    //插屏读序列 存储key
    public static final String insertSeqKey = "KEY_SP_INSERT_SEQ";

    //非插屏读序列 存储key
    public static final String normalSeqKey = "KEY_SP_NORMAL_SEQ";

    //广告类型 插屏
    public static final int TYPE_INSERT = 1;

    //广告类型 非插屏
    public static final int TYPE_NORMAL = 0;

    /**
     * Restricts the type parameters to 0 or 1 at compile time; getImageMap and getSeqMap still
     * throw IllegalArgumentException for any other value passed at runtime.
     */
    @IntDef({TYPE_INSERT, TYPE_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
    }

    //image
    private ArrayMap<String, AdSeqImageBean> insertImages;
    /**
     * Both maps stay null until loadCache assigns them, and the rest of the class treats null as
     * "cache not loaded yet".
     */
    private ArrayMap<String, AdSeqImageBean> normalImages;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile AdSeqManager instance;

    //缓存未加载完成时暂存的数据
    private List<GoogleDataBean> pendingInsert = new ArrayList<>();
    /**
     * Beans received by updateSequence before loadCache has assigned the image maps; loadCache
     * replays them once the files are read.
     */
    private List<GoogleDataBean> pendingNormal = new ArrayList<>();

    private AdSeqManager() {
        //移除旧的插屏标记key
        if (SpUtil.isContain(insertMarkerKey)) {
            SpUtil.remove(insertMarkerKey);
        }
        //移除旧的非插屏标记key
        if (SpUtil.isContain(normalMarkerKey)) {
            SpUtil.remove(normalMarkerKey);
        }
        // The load runs asynchronously, so getInstance returns before the image maps exist and
        // early callers see the null-map paths.
        startLoadAsync();
    }

    /**
     * 异步初始化缓存
     */
    private void startLoadAsync() {
        ThreadManager.getInstance().run(this::loadCache);
    }

    /**
     * 异步保存 image 数据至文件中
     *
     * @param type
     */
    private void runSaveAsync(@AdType int type) {
        // The file write runs off the caller's thread; saveKeyChain is synchronized, so it cannot
        // run in the middle of loadCache or updateSequence.
        ThreadManager.getInstance().run(() -> saveKeyChain(type));
    }

    //单例
    public static AdSeqManager getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (AdSeqManager.class) {
                if (instance == null) {
                    instance = new AdSeqManager();
                }
            }
        }
        return instance;
    }

    /**
     * 读取文件中的 image 数据，并合并加载完成前收到的广告信息
     */
    private synchronized void loadCache() {
        try {
            ArrayMap<String, AdSeqImageBean> _insertImages = readKeyChain(TYPE_INSERT);
            // Each map is assigned only if it is still null, so a map that is already set is never
            // overwritten by the file contents.
            if (insertImages == null) {
                insertImages = _insertImages;
            }
            ArrayMap<String, AdSeqImageBean> _normalImages = readKeyChain(TYPE_NORMAL);
            if (normalImages == null) {
                normalImages = _normalImages;
            }
            // Normal beans are replayed before interstitial ones, and both replays run under this
            // method's lock, so updateSequence cannot add to the lists at the same moment.
            for (GoogleDataBean bean : pendingNormal) {
                updateFromBean(bean, TYPE_NORMAL);
            }
            for (GoogleDataBean bean : pendingInsert) {
                updateFromBean(bean, TYPE_INSERT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将 image 存文件 文件名是 TYPE
     *
     * @param type
     */
    private synchronized void saveKeyChain(@AdType int type) {
        try {
            // Each appKey maps to its AdSeqImageBean serialized as Gson JSON; the initial capacity
            // of 2 is only a sizing hint.
            HashMap<String, String> data = new HashMap<>(2);
            ArrayMap<String, AdSeqImageBean> keyChains = type == TYPE_INSERT ? insertImages : normalImages;
            Set<String> keys = keyChains.keySet();
            for (String key : keys) {
                data.put(key, new Gson().toJson(keyChains.get(key)));
            }
            // Replaces the whole file for this type with the current map, so the file mirrors
            // memory after each save.
            KeyChainUtil.get().writeKeyChainFile(keyChainPath(type), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化或者更新序列
     *
     * @param bean
     * @param type
     */
    public synchronized void updateSequence(GoogleDataBean bean, @AdType int type) {
        BBLogUtil.ad("初始化或者更新序列");
        ArrayMap<String, AdSeqImageBean> map = getImageMap(type);
        // A null map means loadCache has not run yet, so the bean is queued instead of being
        // dropped.
        if (map == null) {
            if (type == TYPE_INSERT) {
                pendingInsert.add(bean);
            } else {
                pendingNormal.add(bean);
            }
            return;
        }
        updateFromBean(bean, type);
    }

    // keyChain 文件位置
    public String keyChainPath(@AdType int type) {
        // The file name is the type number itself, so interstitial data goes to ".../keyChain/1"
        // and normal data to ".../keyChain/0".
        return PathUtil.getSelfPath() + "/bb_zmt/keyChain/" + type;
    }

    /**
     * 更新 seq 数据和 key chain
     * 每一个 appKey 保存最新的 image 数据，若本地记录的 updateTime 不早于新数据，则保留本地记录
     * seq 数据记录下一次应该显示的图片在 image 列表中的索引
     *
     * @param bean 广告数据
     * @param type 广告类型
     */
    private void updateFromBean(@NonNull GoogleDataBean bean, @AdType int type) {
        // The index map is decoded fresh from storage and written back at the end, so updates made
        // through other methods in the meantime are overwritten by this copy.
        ArrayMap<String, AdSeqBean> seqs = getSeqMap(type);
        ArrayMap<String, AdSeqImageBean> keyChains = getImageMap(type);
        if (keyChains == null) {
            return;
        }
        List<GoogleAdDetailBean> beans = new ArrayList<>();
        // Media entries are processed before recommend entries; if an appKey appears in both, the
        // later entry is compared against the earlier one that was just stored.
        if (bean.getMedia() != null && bean.getMedia().size() > 0) {
            beans.addAll(bean.getMedia());
        }
        if (bean.getRecommend() != null && bean.getRecommend().size() > 0) {
            beans.addAll(bean.getRecommend());
        }
        for (GoogleAdDetailBean adBean : beans) {
            String appKey = adBean.getAppKey();
            if (TextUtils.isEmpty(appKey)) {
                continue;
            }
            //如果image 和 image 列表都为空 ，跳过
            if (TextUtils.isEmpty(adBean.getImage()) && CollectionUtil.isEmpty(adBean.getImageList())) {
                continue;
            }
            AdSeqImageBean imageBean = new AdSeqImageBean();
            //type 类型 设置封面
            if (type == TYPE_INSERT) {
                imageBean.setImage(adBean.getAppImage());
            } else {
                imageBean.setImage(adBean.getImage());
            }
            imageBean.setUpdateTime(adBean.getUpdateTime());
            imageBean.setImageList(adBean.getImageList());

            // The new bean is stored first and put returns the previous entry, which is restored
            // below if it turns out to be at least as new.
            AdSeqImageBean local = keyChains.put(appKey, imageBean);
            //对比相同id的更新时间
            if (local != null) {
                try {
                    // updateTime is a numeric string; if either value fails to parse, the catch
                    // leaves the new bean stored and the index unchanged.
                    long localUpdateTime = Long.parseLong(local.getUpdateTime());
                    long remoteUpdateTime = Long.parseLong(imageBean.getUpdateTime());
                    //key chain 更新， seq 重置到第一个
                    if (remoteUpdateTime > localUpdateTime) {
                        AdSeqBean seq = new AdSeqBean();
                        //定位到第一张
                        seq.setSeq(0);
                        seqs.put(appKey, seq);
                    } else {
                        //没有更新， 继续使用之前存储的 image 数据
                        keyChains.put(appKey, local);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //没取到则重置seq
                AdSeqBean seq = new AdSeqBean();
                seq.setSeq(0);
                seqs.put(appKey, seq);
            }
        }
        // Index data is written synchronously, while the image file is written asynchronously
        // through runSaveAsync.
        saveSeqMap(seqs, type);
        runSaveAsync(type);
    }

    /**
     * 浏览次数自增
     *
     * @param appKey
     */
    public void incrementSeq(final String appKey, @AdType int type) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        ArrayMap<String, AdSeqBean> seqs = getSeqMap(type);
        // Only appKeys that already have an entry are advanced and saved. The index has no upper
        // bound here; getSeqImage resets it when it runs past the list.
        if (seqs.containsKey(appKey)) {
            AdSeqBean seq = seqs.get(appKey);
            if (seq != null) {
                //自增
                seq.setSeq(seq.getSeq() + 1);
                //更新
                seqs.put(appKey, seq);
            }
            saveSeqMap(seqs, type);
        }
    }

    /**
     * 获取对应广告类型的 image 数据
     *
     * @param type
     * @return
     */
    private ArrayMap<String, AdSeqImageBean> getImageMap(@AdType int type) {
        switch (type) {
            case TYPE_NORMAL:
                return normalImages;
            case TYPE_INSERT:
                return insertImages;
            default:
                throw new IllegalArgumentException("未知广告类型");
        }
    }

    /**
     * 读取当前要显示的 image 图片在 image 列表中的 index
     *
     * @param type
     * @return
     */
    private ArrayMap<String, AdSeqBean> getSeqMap(@AdType int type) {
        // Empty or absent storage yields a new empty map; otherwise the stored JSON is decoded
        // into a fresh map each call.
        String SP = "";
        switch (type) {
            case TYPE_NORMAL:
                SP = SeqSpUtil.readString(normalSeqKey, "");
                break;
            case TYPE_INSERT:
                SP = SeqSpUtil.readString(insertSeqKey, "");
                break;
            default:
                throw new IllegalArgumentException("未知的广告类型");
        }
        if (TextUtils.isEmpty(SP)) {
            return new ArrayMap<>(1);
        }
        Type t = new TypeToken<ArrayMap<String, AdSeqBean>>() {
        }.getType();
        return new Gson().fromJson(SP, t);
    }

    /**
     * 设置 seq 下标
     *
     * @param appKey
     * @param seqIndex
     * @param type
     */
    public void setSeq(final String appKey, final int seqIndex, @AdType int type) {
        ArrayMap<String, AdSeqBean> seqs = getSeqMap(type);
        // Like incrementSeq, this ignores appKeys without an existing entry and saves nothing for
        // them.
        if (seqs.containsKey(appKey)) {
            AdSeqBean seq = seqs.get(appKey);
            if (seq != null) {
                //设置下标
                seq.setSeq(seqIndex);
                //更新
                seqs.put(appKey, seq);
            }
            saveSeqMap(seqs, type);
        }
    }

    /**
     * 获取 seq 下标对应的图片地址
     *
     * @param appkey
     * @param type
     * @return
     */
    public void initSeq(String appKey, @AdType int type) {
        ArrayMap<String, AdSeqBean> seqs = getSeqMap(type);
        // Adds a default AdSeqBean only for a non-empty appKey that has no entry yet, leaving
        // existing indexes untouched.
        if (!TextUtils.isEmpty(appKey) && !seqs.containsKey(appKey)) {
            seqs.put(appKey, new AdSeqBean());
            saveSeqMap(seqs, type);
        }
    }

    public String getSeqImage(String appkey, @AdType int type) {
        //seq 数据
        ArrayMap<String, AdSeqBean> seqs = getSeqMap(type);
        //所有广告对应的 image 信息
        ArrayMap<String, AdSeqImageBean> imageBeans = getImageMap(type);
        // Returns "" until loadCache has populated the image map.
        if (imageBeans == null) {
            return "";
        }
        //如果包含这个 appKey 的 seq
        if (seqs.containsKey(appkey)) {
            //拿到当前 appKey 的 seq
            AdSeqBean seq = seqs.get(appkey);
            //拿到当前 appKey 存的 image 信息
            AdSeqImageBean imageList = imageBeans.get(appkey);
            //如果 两者都存在
            if (seq != null && imageList != null) {
                int seqIndex = seq.getSeq();
                //image 图片列表
                List<GoogleAdImageBean> images = imageList.getImageList();
                //如果 image 列表不为空
                if (images != null && !images.isEmpty()) {
                    //下标越界则从第一张开始
                    if (images.size() - 1 < seqIndex) {
                        // setSeq re-reads and rewrites the stored map, so the reset persists
                        // beyond this call.
                        setSeq(appkey, 0, type);
                        seqIndex = 0;
                    }
                    //拿到对应的图片
                    return images.get(seqIndex).getImage();
                } else {
                    // With no image list, the index is pinned at 0 and the single cover image is
                    // used instead.
                    setSeq(appkey, 0, type);
                }
                return imageList.getImage();
            }
        }
        return "";

    }

    /**
     * 根据filePath，获取imageId
     *
     * @param appKey
     * @param filePath
     * @param type
     * @return
     */
    public String getImageId(String appKey, String filePath, @AdType int type) {
        // Returns "default" when the cache is not loaded, the appKey is unknown, or no list entry
        // matches the path.
        ArrayMap<String, AdSeqImageBean> maps = getImageMap(type);
        if (maps == null) {
            return "default";
        }
        if (maps.containsKey(appKey)) {
            AdSeqImageBean imageBean = maps.get(appKey);
            if (imageBean != null) {
                List<GoogleAdImageBean> imageBeans = imageBean.getImageList();
                if (imageBeans != null && !imageBeans.isEmpty()) {
                    for (GoogleAdImageBean googleAdImageBean : imageBeans) {
                        // The expected local path is the appKey's seq folder plus the file name
                        // taken from the image URL, so filePath must match exactly, separator
                        // included.
                        String filePathTmp = seqFilePath(appKey) + File.separator + StringUtil.getFileName(googleAdImageBean.getImage());
                        if (filePathTmp.equals(filePath)) {
                            return googleAdImageBean.getId();
                        }
                    }
                }
            }
        }
        return "default";
    }

    /**
     * 从 keyChain 文件读取对应广告类型的 image 信息
     *
     * @param type
     * @return
     */
    private ArrayMap<String, AdSeqImageBean> readKeyChain(@AdType int type) {
        // Always returns a non-null map: a read or parse failure is caught, and whatever entries
        // were read up to that point are kept.
        ArrayMap<String, AdSeqImageBean> readMap = new ArrayMap<>();
        try {
            HashMap<String, String> data = KeyChainUtil.get().readKeyChainFile(keyChainPath(type));
            Set<String> keys = data.keySet();
            for (String key : keys) {
                String bJson = data.get(key);
                AdSeqImageBean b = new Gson().fromJson(bJson, AdSeqImageBean.class);
                readMap.put(key, b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readMap;
    }

    /**
     * 获取seq下载的文件的路径
     *
     * @return
     */
    public String seqFilePath(String appKey) {
        return PathUtil.getSelfPath() + "/bb_zmt/seq/" + appKey;
    }

    /**
     * The whole per-type map is serialized and replaces the previous value, so the stored JSON
     * always holds the full set of indexes.
     */
    private void saveSeqMap(ArrayMap<String, AdSeqBean> seqs, @AdType int type) {
        if (type == TYPE_INSERT) {
            SeqSpUtil.removeKey(insertSeqKey);
            SeqSpUtil.writeString(insertSeqKey, new Gson().toJson(seqs));
        } else {
            SeqSpUtil.removeKey(normalSeqKey);
            SeqSpUtil.writeString(normalSeqKey, new Gson().toJson(seqs));
        }
    }

}
