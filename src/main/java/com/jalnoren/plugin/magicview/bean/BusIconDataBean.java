/*
 * Holds the server response for the bus icon list and one entry per icon, and BusIconManager fills
 * and reads it with Gson. BusIconManager fills in localPath before it saves an entry to a file, so
 * a stored entry carries both the remote image and its local copy.
 */
package com.jalnoren.plugin.magicview.bean;

import java.util.List;

/**
 * 描述：巴士左下角图标
 */
public class BusIconDataBean {

    private int status;
    private String info;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only status 1 counts as success; every other value, including the default 0, counts as
     * failure.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {

        private int id;
        private String ident;
        /**
         * starttime and endtime are turned into decimal strings for the time-window check in
         * BusIconManager.isBeanInTime.
         */
        private int starttime;
        private int endtime;
        private String image;
        /**
         * BusIconManager compares updatetime alone to decide whether a stored entry must be
         * replaced.
         */
        private int updatetime;
        private String localPath;

        public int getEndtime() {
            return endtime;
        }

        public int getId() {
            return id;
        }

        public String getIdent() {
            return ident;
        }

        public String getImage() {
            return image;
        }

        public String getLocalPath() {
            // Returns "" in place of null, so the file-existence checks never receive null.
            return localPath == null ? "" : localPath;
        }

        public int getStarttime() {
            return starttime;
        }

        public int getUpdatetime() {
            return updatetime;
        }

        public void setEndtime(int endtime) {
            this.endtime = endtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdent(String ident) {
            this.ident = ident;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setStarttime(int starttime) {
            this.starttime = starttime;
        }

        public void setUpdatetime(int updatetime) {
            this.updatetime = updatetime;
        }
    }
}
