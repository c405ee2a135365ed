/*
 * Holds a nested result: an int code, a message, and a DataEntity that groups URL strings and
 * several small config objects. Each class is a mutable holder with the default constructor, and
 * each field has a plain getter and setter with no checks. Unset ints read 0, and unset strings
 * and nested objects read null. A caller walking the tree must check each level for null:
 * getData().getUpdateConfig().getVersion() throws a NullPointerException if either object was
 * never set.
 */
package com.wk.game.bean;

public class InitBean {
    /**
     * Kept as a raw int; nothing in this class maps it to success or failure.
     */
    private int code;
    /**
     * Null until setData is called, and every nested config is reached through it.
     */
    private DataEntity data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be built without an InitBean. It holds five URL strings and six
     * config objects, each null until set.
     */
    public static class DataEntity {
        private FloatMenuConfigEntity floatMenuConfig;
        private GameHallConfigEntity gameHallConfig;
        private Html5ConfigEntity html5Config;
        /**
         * Each URL string is stored exactly as given; nothing here checks its format or whether it
         * is empty.
         */
        private String loginUrl;
        private String logoutUrl;
        private NoticeConfigEntity noticeConfig;
        private String payUrl;
        private String quitUrl;
        private String reportDataUrl;
        private UpdateConfigEntity updateConfig;
        private UrlParamEntity urlParam;

        public FloatMenuConfigEntity getFloatMenuConfig() {
            return floatMenuConfig;
        }

        public GameHallConfigEntity getGameHallConfig() {
            return gameHallConfig;
        }

        public Html5ConfigEntity getHtml5Config() {
            return html5Config;
        }

        public String getLoginUrl() {
            return loginUrl;
        }

        public String getLogoutUrl() {
            return logoutUrl;
        }

        public NoticeConfigEntity getNoticeConfig() {
            return noticeConfig;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getQuitUrl() {
            return quitUrl;
        }

        public String getReportDataUrl() {
            return reportDataUrl;
        }

        public UpdateConfigEntity getUpdateConfig() {
            return updateConfig;
        }

        public UrlParamEntity getUrlParam() {
            return urlParam;
        }

        public void setFloatMenuConfig(FloatMenuConfigEntity floatMenuConfig) {
            this.floatMenuConfig = floatMenuConfig;
        }

        public void setGameHallConfig(GameHallConfigEntity gameHallConfig) {
            this.gameHallConfig = gameHallConfig;
        }

        public void setHtml5Config(Html5ConfigEntity html5Config) {
            this.html5Config = html5Config;
        }

        public void setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
        }

        public void setLogoutUrl(String logoutUrl) {
            this.logoutUrl = logoutUrl;
        }

        public void setNoticeConfig(NoticeConfigEntity noticeConfig) {
            this.noticeConfig = noticeConfig;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public void setQuitUrl(String quitUrl) {
            this.quitUrl = quitUrl;
        }

        public void setReportDataUrl(String reportDataUrl) {
            this.reportDataUrl = reportDataUrl;
        }

        public void setUpdateConfig(UpdateConfigEntity updateConfig) {
            this.updateConfig = updateConfig;
        }

        public void setUrlParam(UrlParamEntity urlParam) {
            this.urlParam = urlParam;
        }

        /**
         * displayStatus is a raw int that this class does not interpret, and it reads 0 until set.
         */
        public static class FloatMenuConfigEntity {
            private int displayStatus;
            private String menuUrl;

            public int getDisplayStatus() {
                return displayStatus;
            }

            public String getMenuUrl() {
                return menuUrl;
            }

            public void setDisplayStatus(int displayStatus) {
                this.displayStatus = displayStatus;
            }

            public void setMenuUrl(String menuUrl) {
                this.menuUrl = menuUrl;
            }
        }

        /**
         * version is kept as a String, so any comparison between versions is left to the caller;
         * nothing here parses it.
         */
        public static class GameHallConfigEntity {
            private String gameHallApkUrl;
            private String version;

            public String getGameHallApkUrl() {
                return gameHallApkUrl;
            }

            public String getVersion() {
                return version;
            }

            public void setGameHallApkUrl(String gameHallApkUrl) {
                this.gameHallApkUrl = gameHallApkUrl;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }

        /**
         * force is an int stored without a range check, so any value is accepted and 0 is the
         * default.
         */
        public static class Html5ConfigEntity {
            private String downloadUrl;
            private int force;
            private String version;

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public int getForce() {
                return force;
            }

            public String getVersion() {
                return version;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public void setForce(int force) {
                this.force = force;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }

        /**
         * Same shape as FloatMenuConfigEntity: a raw int displayStatus and one URL.
         */
        public static class NoticeConfigEntity {
            private int displayStatus;
            private String noticeUrl;

            public int getDisplayStatus() {
                return displayStatus;
            }

            public String getNoticeUrl() {
                return noticeUrl;
            }

            public void setDisplayStatus(int displayStatus) {
                this.displayStatus = displayStatus;
            }

            public void setNoticeUrl(String noticeUrl) {
                this.noticeUrl = noticeUrl;
            }
        }

        /**
         * Adds remark and status to the HTML5 shape. Both force and status are unchecked ints that
         * default to 0.
         */
        public static class UpdateConfigEntity {
            private String downloadUrl;
            private int force;
            private String remark;
            private int status;
            private String version;

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public int getForce() {
                return force;
            }

            public String getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }

            public String getVersion() {
                return version;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public void setForce(int force) {
                this.force = force;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }

        /**
         * gameid is the only int here; the other five values are Strings. The accessors keep the
         * underscore in the field name, so callers use getOs_name and setOs_name.
         */
        public static class UrlParamEntity {
            private String appid;
            private String cid;
            private String eventid;
            private int gameid;
            private String os_name;
            private String token;

            public String getAppid() {
                return appid;
            }

            public String getCid() {
                return cid;
            }

            public String getEventid() {
                return eventid;
            }

            public int getGameid() {
                return gameid;
            }

            public String getOs_name() {
                return os_name;
            }

            public String getToken() {
                return token;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setEventid(String eventid) {
                this.eventid = eventid;
            }

            public void setGameid(int gameid) {
                this.gameid = gameid;
            }

            public void setOs_name(String os_name) {
                this.os_name = os_name;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }
    }
}
