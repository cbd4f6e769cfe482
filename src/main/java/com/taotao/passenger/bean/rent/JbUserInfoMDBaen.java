package com.taotao.passenger.bean.rent;

/**
 * Answer of the rent customer info request: its own code ("200" is success) and the customer.
 */
public class JbUserInfoMDBaen {
    private String code;
    private JbUserInfoBaen data;

    public String getCode() {
        return code;
    }

    public JbUserInfoBaen getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JbUserInfoBaen data) {
        this.data = data;
    }
}
