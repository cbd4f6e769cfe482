package com.taotao.passenger.bean.rent;

/**
 * Answer of a deposit refund request: code "201" asks for an Alipay account; errorMsg explains.
 */
public class RentDepositResultBean {
    private String code;
    private String errorMsg;

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
