package com.taotao.passenger.bean;

/**
 * A cancel reason row with its checked state.
 */
public class CancelReasonBean {
    private String name;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public String getName() {
        return name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same value as isChecked(); lets Kotlin callers use the property name "checked".
     */
    public boolean getChecked() {
        return checked;
    }
}
