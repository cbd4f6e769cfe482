package com.taotao.passenger.bean;

import java.util.List;

/**
 * A group of evaluation tags: type 1 holds the positive tags, type 0 the negative ones.
 */
public class EvaluteDataBean {
    private int type;
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One tag: its key, its text and whether the user ticked it.
     */
    public static class MessageBean {
        private int key;
        private String message;
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public int getKey() {
            return key;
        }

        public String getMessage() {
            return message;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
