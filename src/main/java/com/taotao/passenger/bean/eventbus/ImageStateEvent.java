package com.taotao.passenger.bean.eventbus;

/**
 * A like (1) or dislike (2) given to an image.
 */
public class ImageStateEvent {
    private int state;

    public ImageStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
