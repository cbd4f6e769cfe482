/*
 * Event payload pairing a time string with the date format pattern that goes with it. Both values
 * are set at construction, since there is no no-argument constructor, and either can be replaced
 * by its setter.
 */
package com.taotao.passenger.bean.eventbus;

public class PickTimeEvent {
    private String originalTime;
    private String dateFormat;

    public PickTimeEvent(String originalTime, String dateFormat) {
        this.originalTime = originalTime;
        this.dateFormat = dateFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getOriginalTime() {
        return originalTime;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setOriginalTime(String originalTime) {
        this.originalTime = originalTime;
    }
}
