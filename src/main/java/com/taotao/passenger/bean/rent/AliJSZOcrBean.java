/*
 * Holds the driving licence fields an OCR read returns, one string per field, plus a flag that
 * says whether the read worked. The getters and setters keep the fields' underscore names.
 */
package com.taotao.passenger.bean.rent;

/**
 * Driving licence fields read by OCR.
 */
public class AliJSZOcrBean {
    private String addr;
    private String archive_no;
    /**
     * Dates stay as strings with no parsing here, so comparing start_date and end_date needs
     * parsing by the caller.
     */
    private String end_date;
    private String name;
    private String num;
    private String sex;
    private String start_date;
    private String vehicle_type;
    /**
     * A boolean defaults to false, so an instance whose success was never set reads as a failed
     * read.
     */
    private boolean success;

    public String getAddr() {
        return addr;
    }

    public String getArchive_no() {
        return archive_no;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getSex() {
        return sex;
    }

    public String getStart_date() {
        return start_date;
    }

    /**
     * Uses the is-prefix because success is a primitive boolean, unlike the get_ accessors of the
     * string fields.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setArchive_no(String archive_no) {
        this.archive_no = archive_no;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }
}
