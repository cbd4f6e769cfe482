/*
 * Models the OCR answer for a driving licence as a chain: the outer data wrapper holds a DataBean,
 * which splits into a front-side record and a back-side record. A reader calls getData() and then
 * getInfo_Positive() or getInfo_negative(). Any level stays null until it is set, so each step
 * needs a null check.
 */
package com.taotao.passenger.bean.rent;

/**
 * OCR answer for both sides of a driving licence.
 */
public class DriverOcrModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups both sides of one licence; either side may be null if the answer left it out.
     */
    public static class DataBean {
        /**
         * The two field names differ in capitalisation (info_Positive, info_negative). The
         * accessors repeat that spelling exactly, so renaming one means changing its getter and
         * setter too.
         */
        private InfoPositiveBean info_Positive;
        private InfoNegativeBean info_negative;

        public InfoNegativeBean getInfo_negative() {
            return info_negative;
        }

        public InfoPositiveBean getInfo_Positive() {
            return info_Positive;
        }

        public void setInfo_negative(InfoNegativeBean info_negative) {
            this.info_negative = info_negative;
        }

        public void setInfo_Positive(InfoPositiveBean info_Positive) {
            this.info_Positive = info_Positive;
        }
    }

    /**
     * Front side.
     */
    public static class InfoPositiveBean {
        /**
         * Every front-side field is a raw string. begin_date and end_date are not parsed, and no
         * check here requires begin_date to come before end_date.
         */
        private String address;
        private String begin_date;
        private String end_date;
        private String idcard;
        private String name;
        private String sex;
        private String type;

        public String getAddress() {
            return address;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getType() {
            return type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Back side.
     */
    public static class InfoNegativeBean {
        /**
         * The only field read from the back side; it stays a plain string.
         */
        private String file_number;

        public String getFile_number() {
            return file_number;
        }

        public void setFile_number(String file_number) {
            this.file_number = file_number;
        }
    }
}
