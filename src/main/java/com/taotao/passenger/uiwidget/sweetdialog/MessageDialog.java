/*
 * Replaces SweetAlertDialog's confirm action with a listener that receives a MessageDialog, and
 * narrows each chained setter's return type so a call chain keeps the MessageDialog type all the
 * way to setConfirmClickListener.
 */
package com.taotao.passenger.uiwidget.sweetdialog;

import android.content.Context;

/**
 * SweetAlertDialog under the name the long-rent checks use, with its own click listener.
 */
public class MessageDialog extends SweetAlertDialog {
    /**
     * Separate from the base class's OnSweetClickListener field; the overridden onConfirm reads
     * only this one.
     */
    private ConfirmClickListener mListener;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onConfirm() {
        // With a listener, the dialog stays open unless the listener dismisses it; without one,
        // confirm simply closes it.
        if (mListener != null) {
            mListener.onClick(this);
        } else {
            dismiss();
        }
    }

    /**
     * The covariant return lets new MessageDialog(c).setTitleText(t).setConfirmClickListener(l)
     * compile without a cast.
     */
    @Override
    public MessageDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public MessageDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public MessageDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public MessageDialog showCancelButton(boolean show) {
        super.showCancelButton(show);
        return this;
    }

    public MessageDialog setConfirmClickListener(ConfirmClickListener listener) {
        mListener = listener;
        return this;
    }

    public interface ConfirmClickListener {
        void onClick(MessageDialog editDialog);
    }
}
