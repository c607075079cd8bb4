package com.cydavo.smart.entities;

/**
 * An entry of a "choose what to show" list, kept as JSON in prefs: its label, its icon, whether it
 * is chosen, and whether the user may change that.
 */
public class ChooseViewEntity {
    private String typeName;
    private int imageId;
    private boolean select;
    private boolean noAllowChange;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isNoAllowChange() {
        return noAllowChange;
    }

    public void setNoAllowChange(boolean noAllowChange) {
        this.noAllowChange = noAllowChange;
    }
}
