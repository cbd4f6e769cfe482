package com.taotao.passenger.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A help-centre category: its type, and its groups of articles.
 */
public class HelperBean {
    private String type;
    private String name;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A group of articles.
     */
    public static class ListBean {
        private List<SubListBean> subList;

        public List<SubListBean> getSubList() {
            return subList;
        }

        public void setSubList(List<SubListBean> subList) {
            this.subList = subList;
        }

        /**
         * One article, opened by its helpId. Serializable because the list is passed in fragment
         * arguments.
         */
        public static class SubListBean implements Serializable {
            private String helpId;
            private String title;

            public String getTitle() {
                return title;
            }

            public String getHelpId() {
                return helpId;
            }

            public void setHelpId(String helpId) {
                this.helpId = helpId;
            }
        }
    }
}
