package com.taotao.passenger.uiwidget;

/**
 * Seats and departure slot picker of the intercity order form: NumsPickerDialog under the name
 * the form uses.
 */
public class IntercitySelectNumsDialogUtils extends NumsPickerDialog {

    public interface OnDialogListener extends OnSelectNumsListener {
    }
}
