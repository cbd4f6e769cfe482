/*
 * Holds one rental order's detail as plain mutable data: an order record, a list of deductions, a
 * list of expense entries and an amount to pay. Every value is set and read through accessors with
 * no checks. DeductionBean getters turn a missing value into an empty string when read.
 * ExpenseInvoiceBean and the outer getters pass null straight through, so callers must null-check
 * those.
 */
package com.taotao.passenger.bean.rent;

import java.util.List;

public class RentOrderDetailBean {
   /**
    * Both lists are stored as the setter receives them, not copied, so the caller and this bean
    * share one list instance and a change made through either is seen by both.
    */
   private List<DeductionBean> Deduction;
   private List<ExpenseInvoiceBean> ExpenseInvoice;
   private RentOrderInfoBean OrderInfo;
   /**
    * The amount to pay is kept as text and never parsed here, so any numeric use must parse it and
    * handle null or malformed values.
    */
   private String PayMoney;

    public List<DeductionBean> getDeduction() {
        return Deduction;
    }
    public List<ExpenseInvoiceBean> getExpenseInvoice() {
        return ExpenseInvoice;
    }
    public RentOrderInfoBean getOrderInfo() {
        return OrderInfo;
    }
    public String getPayMoney() {
        return PayMoney;
    }

    public void setDeduction(List<DeductionBean> deduction) {
        Deduction = deduction;
    }
    public void setExpenseInvoice(List<ExpenseInvoiceBean> expenseInvoice) {
        ExpenseInvoice = expenseInvoice;
    }
    public void setOrderInfo(RentOrderInfoBean orderInfo) {
        OrderInfo = orderInfo;
    }
    public void setPayMoney(String payMoney) {
        PayMoney = payMoney;
    }

    /**
     * Each getter maps a null field to "", so a deduction row can be shown without null checks;
     * setName(null) followed by getName() gives "".
     */
    public static class DeductionBean {
        private String Amount;
        private String Name;
        private String remark;

        public String getAmount() {
            return Amount==null?"":Amount;
        }
        public String getName() {
            return Name==null?"":Name;
        }
        public String getRemark() {
            return remark==null?"":remark;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }
        public void setName(String name) {
            Name = name;
        }
        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
    /**
     * Unlike DeductionBean, these getters return null for any field that was never set.
     */
    public static class ExpenseInvoiceBean {
        private String amount;
        private String et;
        private String name;
        private String st;

        public String getAmount() {
            return amount;
        }
        public String getEt() {
            return et;
        }
        public String getName() {
            return name;
        }
        public String getSt() {
            return st;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
        public void setEt(String et) {
            this.et = et;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setSt(String st) {
            this.st = st;
        }
    }
}
