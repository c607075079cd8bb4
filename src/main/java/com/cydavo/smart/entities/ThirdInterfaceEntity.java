package com.cydavo.smart.entities;

/**
 * A third-party sign-in provider as the auth reply lists it (name, url, img) and as ThirdLoginDao
 * keeps it per language.
 */
public class ThirdInterfaceEntity {
    private int iid;
    private String name;
    private String url;
    private String img;
    private String language;

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
