package com.taotao.passenger.bean.eventbus;

/**
 * Result of an Alipay authorisation: status 1 granted, 2 refused, 3 failed or cancelled; msg
 * describes it.
 */
public class AliAuthEvent {
    private int status;
    private String msg;

    public AliAuthEvent(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
