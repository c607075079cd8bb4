package com.cydavo.online.entity;

/**
 * The data of an appNewVersion reply: the newest version on offer. forceUpdate is a version code:
 * installs at or below it must update. ignoreShow says whether the dialog offers "ignore this
 * version".
 */
public class UpdateVersionEntityRes {
    private int code;
    private String version;
    private String size;
    private String description;
    private String url;
    private String apkName;
    private int forceUpdate;
    private boolean ignoreShow;

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getApkName() {
        return apkName;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public boolean isIgnoreShow() {
        return ignoreShow;
    }

    public void setIgnoreShow(boolean ignoreShow) {
        this.ignoreShow = ignoreShow;
    }

    @Override
    public String toString() {
        return "UpdateVersionEntityRes{code=" + code + ", version='" + version + "', size='" + size
                + "', description='" + description + "', url='" + url + "', apkName='" + apkName
                + "', forceUpdate=" + forceUpdate + ", ignoreShow=" + ignoreShow + "}";
    }
}
