/*
 * Holds a customer's review of a ride, with the text and the star rating both stored as strings.
 * The rating must be parsed before any numeric use, and unset fields read as null.
 */
package com.taotao.passenger.bean;

public class ReviewBean {

    private String customerFeedback;//客户评论
    private String customerFeedbackStar;//客户对司机的星级

    public String getCustomerFeedback() {
        return customerFeedback;
    }

    public String getCustomerFeedbackStar() {
        return customerFeedbackStar;
    }

    public void setCustomerFeedback(String customerFeedback) {
        this.customerFeedback = customerFeedback;
    }

    public void setCustomerFeedbackStar(String customerFeedbackStar) {
        this.customerFeedbackStar = customerFeedbackStar;
    }
}
