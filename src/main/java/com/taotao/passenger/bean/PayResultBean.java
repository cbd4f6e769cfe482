/*
 * Carries a payment answer in which type decides which payload is read: wechatData for "0",
 * alipayData for "1", and neither for "2" or "3". type is compared as a String, so only exact
 * matches pick a branch. WechatDataBean holds the separate values of a WeChat request, each as a
 * String.
 */
package com.taotao.passenger.bean;

/**
 * Answer of a payment request. type "0" pays by WeChat (wechatData), "1" by Alipay (alipayData
 * order string), "2"/"3" need no third-party payment.
 */
public class PayResultBean {
    private String alipayData;
    /**
     * opid sits beside both payloads and is not tied to any one type branch.
     */
    private String opid;
    private String type;
    /**
     * Read only when type is "0"; the other types leave it unused.
     */
    private WechatDataBean wechatData;

    public String getAlipayData() {
        return alipayData;
    }

    public String getOpid() {
        return opid;
    }

    public String getType() {
        return type;
    }

    public WechatDataBean getWechatData() {
        return wechatData;
    }

    public void setAlipayData(String alipayData) {
        this.alipayData = alipayData;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWechatData(WechatDataBean wechatData) {
        this.wechatData = wechatData;
    }

    /**
     * Fields of a WeChat pay request.
     */
    public static class WechatDataBean {
        /**
         * All six fields are Strings and are passed on exactly as received, timeStamp included.
         */
        private String nonceStr;
        private String pack;
        private String partnerId;
        private String prepayId;
        private String sign;
        private String timeStamp;

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPack() {
            return pack;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
