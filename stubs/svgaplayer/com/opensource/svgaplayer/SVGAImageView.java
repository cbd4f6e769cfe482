// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView), which no registry serves: an
// ImageView that takes an animation and shows a plain solid area for it while one is set.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private int loops;
    private double percentage;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new ColorDrawable(Color.LTGRAY));
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /** Moves to a point of the animation (0 to 1, or 0 to 100 as the code passes it); play is ignored. */
    public void stepToPercentage(double percentage, boolean andPlay) {
        this.percentage = percentage;
    }

    public void clear() {
        setVideoItem(null);
    }
}
