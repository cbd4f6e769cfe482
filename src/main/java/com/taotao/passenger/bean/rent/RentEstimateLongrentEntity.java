/*
 * Holds the result of a rental cost estimate: coupons applied, deduction, deposit, car fee total,
 * amount still to pay, a pay-money figure and a list of fee invoice entries. Every amount is a
 * String, so callers parse it themselves, and each getter replaces null with an empty string or a
 * new empty list. Setters store their argument directly. Neither this class nor its CouponsBean
 * implements Serializable, unlike RentEVCInfoEntity.
 */
package com.taotao.passenger.bean.rent;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 租车预估总费用
 */
public class RentEstimateLongrentEntity {

    /**
     * 优惠券列表
     */
    private List<CouponsBean> coupons;
    /**
     * 抵扣金额(如：余额抵扣、积分抵扣、使用优惠券等)
     */
    private String deductionAmount;
    /**
     * 预估押金金额
     */
    private String depositAmount;
    /**
     * 车费发票
     */
    private List<RentExpenseInvoiceBean> expenseInvoice;
    /**
     * 预估车费总金额
     */
    private String longrentAmount;
    /**
     * 预估需支付总金额(最终要支付多少钱)
     */
    private String needPayAmount;
    /**
     * 如果全局预授权且支持，则该金额为大于0，否则为负值
     */
    private String payMoney;

    /**
     * A missing list becomes a new ArrayList on each call and is not stored, so items added to it
     * are lost; store a list with setCoupons instead.
     */
    public List<CouponsBean> getCoupons() {
        return coupons == null ? new ArrayList<>() : coupons;
    }

    public String getDeductionAmount() {
        return deductionAmount == null ? "" : deductionAmount;
    }

    public String getDepositAmount() {
        return depositAmount == null ? "" : depositAmount;
    }

    public List<RentExpenseInvoiceBean> getExpenseInvoice() {
        return expenseInvoice == null ? new ArrayList<>() : expenseInvoice;
    }

    public String getLongrentAmount() {
        return longrentAmount == null ? "" : longrentAmount;
    }

    public String getNeedPayAmount() {
        return needPayAmount == null ? "" : needPayAmount;
    }

    /**
     * Per the field comment the sign carries meaning, but this getter returns "" when the value is
     * absent, so a caller testing for a positive amount must treat "" separately before parsing.
     */
    public String getPayMoney() {
        return payMoney == null ? "" : payMoney;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setDeductionAmount(String deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setExpenseInvoice(List<RentExpenseInvoiceBean> expenseInvoice) {
        this.expenseInvoice = expenseInvoice;
    }

    public void setLongrentAmount(String longrentAmount) {
        this.longrentAmount = longrentAmount;
    }

    public void setNeedPayAmount(String needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public static class CouponsBean {
        /**
         * id
         * name
         * UsedAmount(如果抵扣金额大于0，则显示为：-￥XX)
         */

        private String id;
        private String name;
        /**
         * Kept as raw text; the -￥XX display described above is not produced in this class, and
         * getUsedAmount returns the stored string or "".
         */
        private String UsedAmount;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getUsedAmount() {
            return UsedAmount == null ? "" : UsedAmount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUsedAmount(String UsedAmount) {
            this.UsedAmount = UsedAmount;
        }
    }
}
