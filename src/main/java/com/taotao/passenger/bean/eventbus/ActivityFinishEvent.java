/*
 * Event payload carrying a list of class names. The varargs constructor appends each name in order
 * to a list that starts empty.
 */
package com.taotao.passenger.bean.eventbus;

import java.util.ArrayList;
import java.util.List;

public class ActivityFinishEvent {
    /**
     * Starts as an empty list, never null; the getter returns this same list, so callers can read
     * or extend it.
     */
    private List<String> classNameList=new ArrayList<>();

    public ActivityFinishEvent() {
    }

    public List<String> getClassNameList() {
        return classNameList;
    }

    public ActivityFinishEvent(String... classNameList) {
        for (String className : classNameList) {
            this.classNameList.add(className);
        }
    }
}
