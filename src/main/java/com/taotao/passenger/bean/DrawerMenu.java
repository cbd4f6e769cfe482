package com.taotao.passenger.bean;

/**
 * One entry of the drawer menu: a drawable resource id and its label.
 */
public class DrawerMenu {
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
