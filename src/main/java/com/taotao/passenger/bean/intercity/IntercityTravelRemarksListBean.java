package com.taotao.passenger.bean.intercity;

import java.io.Serializable;

/**
 * A trip remark and whether it is chosen. Serializable because the dialog copies the list by
 * serialising it.
 */
public class IntercityTravelRemarksListBean implements Serializable {
    private String name;
    private boolean selected;

    public IntercityTravelRemarksListBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
