// Stand-in for the SenseTime SenseID interactive liveness SDK, which no registry serves: a width and height.
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
