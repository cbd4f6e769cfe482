/*
 * Inflates the shared title-bar layout into a Toolbar and hands out its parts. Screens then fill
 * in and wire up the back image, title, right image and right text themselves. It sets no text or
 * listeners of its own.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.taotao.passenger.R;

/**
 * The common title bar of BaseActivity: back image, title, right image and right text.
 */
public class MyToolBar extends Toolbar {
    private final View toolbarClLayout;
    private final ImageView toolbarLeftImg;
    private final TextView toolbarTitle;
    private final ImageView toolbarRightImg;
    private final TextView toolbarRightText;

    public MyToolBar(Context context) {
        super(context);
        // Zero insets let the inflated layout reach both edges instead of leaving the Toolbar's
        // default start gap.
        setContentInsetsAbsolute(0, 0);
        // Attaching to this toolbar makes the layout its child, so the lookups below search it. An
        // id missing from that layout leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.layout_my_toolbar, this, true);
        toolbarClLayout = findViewById(R.id.cl_toolbar_layout);
        toolbarLeftImg = findViewById(R.id.iv_toolbar_left_img);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarRightImg = findViewById(R.id.iv_toolbar_right_img);
        toolbarRightText = findViewById(R.id.tv_toolbar_right_text);
    }

    public View getToolbarClLayout() {
        return toolbarClLayout;
    }

    public ImageView getToolbarLeftImg() {
        return toolbarLeftImg;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public ImageView getToolbarRightImg() {
        return toolbarRightImg;
    }

    public TextView getToolbarRightText() {
        return toolbarRightText;
    }
}
