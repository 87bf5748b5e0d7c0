/*
 * Holds the result of an update check and builds it from a JSON response. parseData reads the
 * hasAvailableUpdate string first and fills the reminder text, reminder count and the nested
 * UpdateInfo only when that string equals "true"; otherwise those stay null or 0. UpdateInfo
 * carries the package name, URLs, version, sizes, priority and checksum as strings, exactly as
 * received.
 */
package com.garroto.flyingfish.mtop.response;

import java.io.Serializable;

import org.json.JSONObject;

public class UpdateResultInfo implements Serializable {
    private String hasAvailableUpdate;
    private String remindInfo;
    private int remindNum;
    private UpdateInfo updateInfo;

    public String getHasAvailableUpdate() {
        return hasAvailableUpdate;
    }

    public void setHasAvailableUpdate(String hasAvailableUpdate) {
        this.hasAvailableUpdate = hasAvailableUpdate;
    }

    public String getRemindInfo() {
        return remindInfo;
    }

    public void setRemindInfo(String remindInfo) {
        this.remindInfo = remindInfo;
    }

    public int getRemindNum() {
        return remindNum;
    }

    public void setRemindNum(int remindNum) {
        this.remindNum = remindNum;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    /**
     * Returns null for a null object. optString gives "" for a missing key, so the equals check
     * below always runs on a non-null string.
     */
    public static UpdateResultInfo parseData(JSONObject object) {
        UpdateResultInfo info = null;
        if (object != null) {
            info = new UpdateResultInfo();

            info.setHasAvailableUpdate(object.optString("hasAvailableUpdate"));

            if (info.getHasAvailableUpdate().equals("true")) {
                info.setRemindInfo(object.optString("remindInfo"));
                info.setRemindNum(object.optInt("remindNum"));

                UpdateInfo updateInfo = new UpdateInfo();

                // The fields below are read from this object without a null check, so a response
                // whose hasAvailableUpdate is "true" must also carry an updateInfo object.
                JSONObject updateJson = object.optJSONObject("updateInfo");
                updateInfo.setName(updateJson.optString("name"));
                updateInfo.setUrl(updateJson.optString("url"));
                updateInfo.setVersion(updateJson.optString("version"));
                updateInfo.setInfo(updateJson.optString("info"));
                updateInfo.setSize(updateJson.optString("size"));
                updateInfo.setPri(updateJson.optString("pri"));
                updateInfo.setMd5(updateJson.optString("md5"));
                // Any exception while reading the two patch fields is printed and parsing goes on,
                // so the UpdateInfo is still attached with the fields set before it.
                try {
                    updateInfo.setPatchUrl(updateJson.optString("patchUrl"));
                    updateInfo.setPatchSize(updateJson.optString("patchSize"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                info.setUpdateInfo(updateInfo);
            }
        }
        return info;
    }

    /**
     * Download details of an available update; parseData copies every field from the response as a
     * string, with "" for any missing key.
     */
    public static class UpdateInfo implements Serializable {
        private String name;
        private String url;
        private String patchUrl;
        private String version;
        private String info;
        private String size;
        private String patchSize;
        private String pri;
        private String md5;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getPri() {
            return pri;
        }

        public void setPri(String pri) {
            this.pri = pri;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getPatchUrl() {
            return patchUrl;
        }

        public void setPatchUrl(String patchUrl) {
            this.patchUrl = patchUrl;
        }

        public String getPatchSize() {
            return patchSize;
        }

        public void setPatchSize(String patchSize) {
            this.patchSize = patchSize;
        }

    }
}
