/*
 * Serializable bean for one game-center entry, holding its id, name, description, icon, download
 * URL, package name, H5 URL and orientation. Each setter stores its value as given, with no
 * checks.
 */
package com.zalvaza.miritra.model;

import java.io.Serializable;

/**
 * 游戏中心的游戏信息
 */
public class ZSGameInfo implements Serializable {
    /**
     * The int fields start at 0 and the strings at null until their setters run.
     */
    private int id;
    private String name;
    private String des;
    private String icon;
    private String downUrl;
    private String packageName;
    private String h5Url;
    /**
     * Kept as a bare int with no range check; this class gives its values no meaning.
     */
    private int orientation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
