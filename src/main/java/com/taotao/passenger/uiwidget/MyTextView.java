/*
 * Lets text longer than the view be scrolled by dragging inside it.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose long text scrolls inside it.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scrolling only happens when the text overflows a bounded height, such as a fixed size or
        // maxLines.
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
