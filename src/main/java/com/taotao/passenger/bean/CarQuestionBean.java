/*
 * Holds a public name, code and selection flag; the constructor takes the name before the code.
 */
package com.taotao.passenger.bean;

public class CarQuestionBean {

    public String code;

    public String name;

    public boolean state;


    public CarQuestionBean() {
    }

    public CarQuestionBean(String name, String code, boolean state) {
        this.name = name;
        this.code = code;
        this.state = state;
    }


}
