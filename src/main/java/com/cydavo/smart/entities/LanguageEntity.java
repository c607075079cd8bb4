package com.cydavo.smart.entities;

/**
 * A language choice of the settings screen: its id, its name shown to the user, its code ("auto"
 * follows the system) and whether it is the current one.
 */
public class LanguageEntity {
    private int id;
    private String name;
    private String shortName;
    private boolean selected;

    public LanguageEntity(int id, String name, String shortName, boolean selected) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
