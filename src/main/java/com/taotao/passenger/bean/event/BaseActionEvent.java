package com.taotao.passenger.bean.event;

/**
 * A UI request from a view model to its screen (see viewmodel.base.IViewModelAction): action is
 * one of the constants below; message is the toast or loading text where the action has one.
 */
public class BaseActionEvent {
    public static final int SHOW_TOAST = 1;
    public static final int SHOW_LOADING_DIALOG = 2;
    public static final int DISMISS_LOADING_DIALOG = 3;
    public static final int FINISH = 4;
    public static final int FINISH_WITH_RESULT_OK = 5;

    private int action;
    private String message;

    public BaseActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
