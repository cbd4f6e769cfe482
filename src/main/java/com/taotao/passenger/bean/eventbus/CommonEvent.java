package com.taotao.passenger.bean.eventbus;

/**
 * A general event: type tells the receivers what obj carries.
 */
public class CommonEvent {
    private int type;
    private Object obj;

    public CommonEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

    public int getType() {
        return type;
    }
}
