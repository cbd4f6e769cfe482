package com.taotao.passenger.bean.rent;

/**
 * A company found by the invoice title search: name, code and tax number.
 */
public class TaxBean {
    private String code;
    private String name;
    private String taxNo;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }
}
