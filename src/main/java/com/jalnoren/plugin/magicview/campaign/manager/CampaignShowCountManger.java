/*
 * Decides whether each campaign may still be shown, by keeping a JSON list of per-campaign records
 * (id, update time, remaining show count) in a file under either the public path or the app files
 * directory. updateShowCounts rebuilds that list from the latest campaign list. canShowCampaign
 * checks the user type, a per-day mark kept through the Once library and the remaining count, then
 * saves the decremented count. Both methods read the file afresh and write the whole list back, so
 * nothing is cached between calls.
 */
package com.jalnoren.plugin.magicview.campaign.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.managers.UserTypeManager;
import com.jalnoren.plugin.magicview.campaign.bean.CampaignShowCountInfoBean;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Amount;
import jonathanfinerty.once.Once;

/**
 * Description :活动展示次数管理类
 */
public class CampaignShowCountManger {
    /**
     * TAG also prefixes the Once keys built by filterKey, so changing it loses every existing
     * per-day mark.
     */
    private static final String TAG = "com.jalnoren.plugin.magicview.campaign.manager.CampaignShowCountManger";
    private static CampaignShowCountManger instance = new CampaignShowCountManger();
    // 存放展示次数的文件
    private static final String INFO_FILE_NAME = "campaign/info";

    private CampaignShowCountManger() {
    }

    public static CampaignShowCountManger getInstance() {
        return instance;
    }

    /**
     * Keeps only campaigns present in campaignList, so records for campaigns no longer listed drop
     * out of the file; a null list leaves the file untouched.
     */
    public void updateShowCounts(List<CampaignBean> campaignList) {
        if (campaignList == null) {
            return;
        }

        List<CampaignShowCountInfoBean> newShowCountBeans = new ArrayList<>();

        List<CampaignShowCountInfoBean> showCountInfoBeans = loadShowCountInfo();
        for (CampaignBean campaignBean : campaignList) {
            boolean isExits = false;
            for (CampaignShowCountInfoBean showCountInfoBean : showCountInfoBeans) {
                if (!campaignBean.getId().equals(showCountInfoBean.id)) {
                    continue;
                }
                isExits = true;
                // A changed update time reloads the count, e.g. a stored time "A" and an incoming
                // "B" replace the remaining count with the campaign's showNum and clear today's
                // mark.
                if (!campaignBean.getUpdateTime().equals(showCountInfoBean.updateTime)) {
                    try {
                        showCountInfoBean.updateTime = campaignBean.getUpdateTime();
                        // updateTime is assigned before parsing, so a showNum that fails to parse
                        // leaves the new time with the old count and today's mark uncleared, yet
                        // the record is still kept.
                        showCountInfoBean.showNum = Integer.parseInt(campaignBean.getShowNum());
                        // 更新时间变化后，重置一次展示时间
                        resetTodayShown(showCountInfoBean.id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                newShowCountBeans.add(showCountInfoBean);
                break;
            }
            // A new campaign is added only when its showNum parses; otherwise it gets no record at
            // all.
            if (!isExits) {
                CampaignShowCountInfoBean showCountInfoBean = new CampaignShowCountInfoBean();
                showCountInfoBean.id = campaignBean.getId();
                showCountInfoBean.updateTime = campaignBean.getUpdateTime();
                try {
                    showCountInfoBean.showNum = Integer.parseInt(campaignBean.getShowNum());
                    newShowCountBeans.add(showCountInfoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // saveShowCountInfo skips the write for more than 100 records, leaving the previous file
        // as it was.
        saveShowCountInfo(newShowCountBeans);
    }

    /**
     * Stored through SpUtil by setForceNewDev and consulted only in debug builds by isDeveloper.
     */
    public boolean isForceNewDev() {
        return SpUtil.getBoolean("forceNewDev", false);
    }

    /**
     * 当前活动是否可以显示
     */
    public boolean canShowCampaign(CampaignBean campaignBean) {
        // Checks run in a fixed order: user type first, then the daily mark, then the stored
        // count.
        if (campaignBean == null) {
            return false;
        }
        // Loaded before the checks so the same list can be decremented in place and written back.
        List<CampaignShowCountInfoBean> showCountInfoBeans = loadShowCountInfo();
        // 用户类型不字段匹配，直接返回false
        if (!matchesUserType(campaignBean)) {
            BBLogUtil.e(TAG, "用户类型不匹配，不展示");
            return false;
        }
        // 是否按天展示，是的话，今天是否已经展示过
        if (campaignBean.getShowNumType() == 1 && isShownToday(campaignBean.getId())) {
            BBLogUtil.e(TAG, "按天展示，今天已经展示过，不展示");
            return false;
        }
        // If no record matches the id, the loop ends without marking, the unchanged list is saved
        // and the campaign is shown with no count limit and no daily mark.
        for (CampaignShowCountInfoBean showCountInfoBean : showCountInfoBeans) {
            if (!showCountInfoBean.id.equals(campaignBean.getId())) {
                continue;
            }
            int showNum = showCountInfoBean.showNum;
            // 0 means used up; a positive count is decremented, e.g. 3 becomes 2 and is saved; a
            // negative count means unlimited, so the campaign is marked shown and nothing is
            // saved.
            if (showNum == 0) {
                BBLogUtil.e(TAG, "展示次数已经用完");
                return false;
            } else if (showNum > 0) {
                showCountInfoBean.showNum = showNum - 1;
            } else {
                // 次数不限时不需要保存
                markShown(campaignBean.getId());
                return true;
            }
            markShown(campaignBean.getId());
            break;
        }
        saveShowCountInfo(showCountInfoBeans);
        return true;
    }

    private boolean isDeveloper() {
        // In debug builds the local forceNewDev flag can force developer status; otherwise it
        // comes from devUserType being "1".
        if (App.get().debug) {
            // 调试状态下，根据本地的开发者状态确定，方便调试。
            if (isForceNewDev()) {
                return true;
            }
        }
        return TextUtils.equals("1", UserTypeManager.get().getUserType().getDevUserType());
    }

    /**
     * 用户类型和当前的活动引导用户的类型字段是否匹配。
     */
    private boolean matchesUserType(CampaignBean campaignBean) {
        // 1 targets developers only, 2 non-developers only, and any other value shows to everyone.
        switch (campaignBean.getUserType()) {
            case 1:
                // 开发者活动
                return isDeveloper();
            case 2:
                // 非开发者活动
                return !isDeveloper();
        }
        // 不限制的话，肯定都可以展示
        return true;
    }

    private File getInfoFile() {
        String filePath = "";
        if (App.get().writeSDCard) {
            filePath = C.Path.PUBLIC_PATH;
        } else {
            filePath = App.get().getFilesDir().getPath();
        }
        // INFO_FILE_NAME is appended to the base path as is, with no separator added.
        filePath += INFO_FILE_NAME;
        File infoFile = new File(filePath);
        // The empty file is created only when its parent directory is missing; a missing file in
        // an existing directory makes loading fall back to an empty list.
        if (!infoFile.getParentFile().exists()) {
            infoFile.getParentFile().mkdirs();
            try {
                infoFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infoFile;
    }

    private void saveShowCountInfo(List<CampaignShowCountInfoBean> showCountInfoBeans) {
        if (showCountInfoBeans == null) {
            return;
        } else {
            if (showCountInfoBeans.size() > 100) {
                // 数据应该不会这么多条，如果真有，先不管
                return;
            }
        }
        // The whole list overwrites the file, encoded with the platform default charset.
        String json = new Gson().toJson(showCountInfoBeans);
        File infoFile = getInfoFile();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(infoFile);
            outputStream.write(json.getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取展示信息
     */
    private List<CampaignShowCountInfoBean> loadShowCountInfo() {
        List<CampaignShowCountInfoBean> showCountInfoBeans = new ArrayList<>();
        File infoFile = getInfoFile();
        // A file over 1,048,576 bytes is deleted and treated as holding no records.
        if (infoFile.length() > 1024 * 1024) {
            // 文件超过1M，直接删除，防止出错
            infoFile.delete();
            return showCountInfoBeans;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(infoFile);
            StringBuffer sb = new StringBuffer();
            byte[] bs = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(bs)) != -1) {
                sb.append(new String(bs, 0, len));
            }
            String json = sb.toString();
            showCountInfoBeans = new Gson().fromJson(json, new TypeToken<List<CampaignShowCountInfoBean>>() {
            }.getType());
            // Gson returns null for empty content, so an empty file yields an empty list; a parse
            // failure also leaves the empty list created above.
            if (showCountInfoBeans == null) {
                showCountInfoBeans = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return showCountInfoBeans;
    }

    /**
     * 清空今日展示信息
     */
    private void resetTodayShown(String id) {
        String key = filterKey(id);
        // Clearing the key lets a per-day campaign show again today.
        Once.clearDone(key);
    }

    public void setForceNewDev(boolean dev) {
        SpUtil.putBoolean("forceNewDev", dev);
    }

    private String filterKey(String id) {
        return TAG + "_" + id;
    }

    private boolean isShownToday(String id) {
        String key = filterKey(id);
        // True when the key was marked at least once today.
        return Once.todayBeenDone(key, Amount.moreThan(0));
    }

    private void markShown(String id) {
        String key = filterKey(id);
        // Clearing first leaves the key holding only this latest mark.
        Once.clearDone(key);
        Once.markDone(key);
    }
}
