/*
 * Holds one page of issued invoices. Unlike the String totals of the other page beans, total is an
 * int here, so it can be used without parsing and reads 0 when unset. Each ListBean carries an
 * invoice's title fields, amount, state, email and two timestamps, all as Strings.
 */
package com.taotao.passenger.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of issued invoices; total is the server's count.
 */
public class InovicedEnty {
    /**
     * An int, so comparing it with list.size() needs no parse step.
     */
    private int total;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * An issued invoice. detailType "0" is a company title. Serializable because it is passed in
     * an Intent.
     */
    public static class ListBean implements Serializable {
        /**
         * companyName and taxpayerCode belong to a company title, which is the case only when
         * detailType is "0".
         */
        private String companyName;
        private String createTime;
        /**
         * Compared as a String, so only an exact "0" means a company title; null or any other
         * value does not.
         */
        private String detailType;
        private String email;
        /**
         * The amount is text, so it must be parsed before summing or comparing.
         */
        private String invoiceAmount;
        private String invoiceId;
        /**
         * A raw state value with no display name beside it, unlike CarpoolMemberEntity, which
         * carries one.
         */
        private String invoiceState;
        /**
         * invoiceTime and createTime are two separate timestamps, both kept as text.
         */
        private String invoiceTime;
        private String taxpayerCode;

        public String getCompanyName() {
            return companyName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDetailType() {
            return detailType;
        }

        public String getEmail() {
            return email;
        }

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public String getInvoiceId() {
            return invoiceId;
        }

        public String getInvoiceState() {
            return invoiceState;
        }

        public String getInvoiceTime() {
            return invoiceTime;
        }

        public String getTaxpayerCode() {
            return taxpayerCode;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public void setInvoiceState(String invoiceState) {
            this.invoiceState = invoiceState;
        }

        public void setInvoiceTime(String invoiceTime) {
            this.invoiceTime = invoiceTime;
        }

        public void setTaxpayerCode(String taxpayerCode) {
            this.taxpayerCode = taxpayerCode;
        }
    }
}
