/*
 * Describes the penalty for cancelling a rental order: an itemised expense list, the order itself,
 * a penalty amount with its description, the list of penalty rule texts, the index of the rule
 * that applies, and the refund amount. All amounts are Strings, and every getter returns its field
 * as stored, so unset values read null.
 */
package com.taotao.passenger.bean.rent;

import java.util.List;

public class RentCancelOrderPenaltyInfoBean {
    /**
     * Null until set, so a caller must check it before iterating.
     */
    private List<ExpenseInvoiceBean> expenseInvoice;

    /**
     * Kept as text; to use it as a position in penaltyDesc, a caller must parse it to an int and
     * check it lies in 0..size-1. For example, "1" with three descriptions picks the second.
     */
    private String fitPenaltyDescIndex;
    private RentOrderInfoBean orderInfo;
    /**
     * The amounts are Strings and must be parsed before any sum; for example, refundAmount is not
     * computed from the other fields here.
     */
    private String penaltyAmount;
    private String penaltyAmountDesc;
    private List<String> penaltyDesc;
    private String refundAmount;

    public List<ExpenseInvoiceBean> getExpenseInvoice() {
        return expenseInvoice;
    }

    public String getFitPenaltyDescIndex() {
        return fitPenaltyDescIndex;
    }

    public RentOrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public String getPenaltyAmount() {
        return penaltyAmount;
    }

    public String getPenaltyAmountDesc() {
        return penaltyAmountDesc;
    }

    public List<String> getPenaltyDesc() {
        return penaltyDesc;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setExpenseInvoice(List<ExpenseInvoiceBean> expenseInvoice) {
        this.expenseInvoice = expenseInvoice;
    }

    public void setFitPenaltyDescIndex(String fitPenaltyDescIndex) {
        this.fitPenaltyDescIndex = fitPenaltyDescIndex;
    }

    public void setOrderInfo(RentOrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPenaltyAmount(String penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }

    public void setPenaltyAmountDesc(String penaltyAmountDesc) {
        this.penaltyAmountDesc = penaltyAmountDesc;
    }

    public void setPenaltyDesc(List<String> penaltyDesc) {
        this.penaltyDesc = penaltyDesc;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * Static nested class, so an item can be built without an outer instance. Each item pairs a
     * name with an amount kept as text.
     */
    public static class ExpenseInvoiceBean {
        private String amount;
        private String name;

        public String getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
