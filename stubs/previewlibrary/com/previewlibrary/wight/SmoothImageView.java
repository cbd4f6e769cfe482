// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry serves: the image view of a gallery page. Its
// enter/exit transforms finish at once (no animation is drawn).
package com.previewlibrary.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmoothImageView extends ImageView {
    private static int duration = 400;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDuration(int duration) {
        SmoothImageView.duration = duration;
    }

    public static int getDuration() {
        return duration;
    }

    public enum Status {
        STATE_NORMAL, STATE_IN, STATE_OUT
    }

    public interface onTransformListener {
        void onTransformCompleted(Status status);
    }
}
