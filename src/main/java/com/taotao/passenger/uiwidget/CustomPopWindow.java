/*
 * Builds a popup around one content view. Set the view and size on PopupWindowBuilder, call
 * create, show it below an anchor, and close it with dissmiss. Each create makes a new window.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A drop-down popup built from a content view; a size of 0 wraps the content.
 */
public class CustomPopWindow {
    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // 0 is the default when size is never called, and it becomes WRAP_CONTENT. Other values,
        // such as MATCH_PARENT (-1) or a pixel size, pass through unchanged.
        int width = builder.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.width;
        int height = builder.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.height;
        // The last argument makes the window focusable, so it takes key events such as Back.
        mPopupWindow = new PopupWindow(builder.contentView, width, height, true);
        // A transparent background together with outside-touchable lets a touch outside the window
        // close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        private int width;
        private int height;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * The builder's values are read once here, so later builder changes don't affect this
         * window.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
