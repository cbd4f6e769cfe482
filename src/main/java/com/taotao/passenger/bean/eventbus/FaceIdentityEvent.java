/*
 * Event payload holding one image file path, set in the only constructor and replaceable through
 * the setter.
 */
package com.taotao.passenger.bean.eventbus;

public class FaceIdentityEvent {

    private String bestImagePath;

    public FaceIdentityEvent(String bestImagePath) {
        this.bestImagePath = bestImagePath;
    }

    public String getBestImagePath() {
        return bestImagePath;
    }

    public void setBestImagePath(String bestImagePath) {
        this.bestImagePath = bestImagePath;
    }
}
