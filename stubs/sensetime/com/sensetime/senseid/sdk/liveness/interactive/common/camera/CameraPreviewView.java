// Stand-in for the SenseTime SenseID interactive liveness SDK, which no registry serves: the camera preview: a SurfaceView in
// a frame, resized to the preview's proportions.
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CameraPreviewView extends FrameLayout {
    public final SurfaceView surfaceView;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /** Sizes the surface to the frame's width with the preview's proportions (turned upright in portrait). */
    public void updatePreviewSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        boolean portrait = getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        int viewWidth = getWidth();
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = viewWidth;
        params.height = portrait ? viewWidth * longSide / shortSide : viewWidth * shortSide / longSide;
        surfaceView.setLayoutParams(params);
    }
}
