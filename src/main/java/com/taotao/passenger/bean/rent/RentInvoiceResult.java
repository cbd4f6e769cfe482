/*
 * Carries the outcome of an invoice request as three strings. Each getter returns "" in place of
 * null, so callers can display or compare them without a null check, while setters store values
 * unchanged.
 */
package com.taotao.passenger.bean.rent;

public class RentInvoiceResult {

    private String result;
    private String resultContent;
    private String resultTitle;

    public String getResult() {
        return result == null ? "" : result;
    }

    public String getResultContent() {
        return resultContent == null ? "" : resultContent;
    }

    public String getResultTitle() {
        return resultTitle == null ? "" : resultTitle;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultContent(String resultContent) {
        this.resultContent = resultContent;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }
}
