// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib.IRatingView), which no registry serves:
// the caller's star views and their pictures per state.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.widget.ImageView;

public interface IRatingView {
    /** Drawable for star position in the given state. */
    int getStateRes(int position, int state);

    /** State of star position for the rating (the caller's numbering, e.g. 0 off, 2 on). */
    int getCurrentState(float rating, int numStars, int position);

    ImageView getRatingView(Context context, int numStars, int position);
}
