/*
 * Holds an amount statement for invoiced orders as plain text. explain and explainDetail are free
 * text, and array keeps its rows in the order they were set. Each ArrayBean pairs a label with an
 * amount held as a String, so the amount is shown as given and never computed here.
 */
package com.taotao.passenger.bean;

import java.util.List;

/**
 * Amount statement of invoiced orders: a heading, its detail text and one text/money row per item.
 */
public class AccountStatement {
    private String explain;
    private String explainDetail;
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public String getExplain() {
        return explain;
    }

    public String getExplainDetail() {
        return explainDetail;
    }

    public void setArray(List<ArrayBean> array) {
        this.array = array;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setExplainDetail(String explainDetail) {
        this.explainDetail = explainDetail;
    }

    /**
     * One statement row.
     */
    public static class ArrayBean {
        /**
         * The amount is text, so any sum or comparison must parse it first; a null or blank value
         * would fail that parse.
         */
        private String money;
        private String text;

        public String getMoney() {
            return money;
        }

        public String getText() {
            return text;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
