/*
 * Shows a new-user gift dialog with a receive button and a close button that share one click
 * handler. Both buttons close the dialog, but only tv_receive also reports onNoviceSpreeClick to
 * the listener.
 */
package com.taotao.passenger.uiwidget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;

/**
 * The new-user gift offer shown to a logged-out user; "立即领取" reports onNoviceSpreeClick.
 */
public class NoviceSpreeDialog extends DialogFragment implements View.OnClickListener {

    public interface NoviceSpreeListener {
        void onNoviceSpreeClick();
    }

    private NoviceSpreeListener listener;

    public void setOnDialogListener(NoviceSpreeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_novice_spree, container, false);
        view.findViewById(R.id.tv_receive).setOnClickListener(this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, so the listener runs after the dismissal has been requested; a tap
        // on tv_close stops here with no callback.
        dismiss();
        // Without a listener a receive tap only closes the dialog.
        if (v.getId() == R.id.tv_receive && listener != null) {
            listener.onNoviceSpreeClick();
        }
    }
}
