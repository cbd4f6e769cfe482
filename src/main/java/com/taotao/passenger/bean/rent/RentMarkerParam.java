/*
 * Pairs an untyped object with a marker type and a rentable flag; callers must cast the object
 * according to the type. The type is a plain int, with no check that it is one of the two
 * constants.
 */
package com.taotao.passenger.bean.rent;

public class RentMarkerParam {
    public static final int TYPE_POINT = 1;
    public static final int TYPE_CITY = 2;

    /**
     * 标示符的类型
     */
    private int type;
    /**
     * 是否可租车点
     */
    private boolean isTakeState = true;

    private Object object;

    public RentMarkerParam(int type, boolean isTakeState, Object object) {
        this.type = type;
        // This is the only constructor, so the true initializer on the field is always overwritten
        // here.
        this.isTakeState = isTakeState;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public int getType() {
        return type;
    }

    public boolean isTakeState() {
        return isTakeState;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setTakeState(boolean takeState) {
        isTakeState = takeState;
    }

    public void setType(int type) {
        this.type = type;
    }
}
