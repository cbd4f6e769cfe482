/*
 * Describes one package offer of a car model as strings for display and pricing, plus two flags:
 * which kind of package it is and whether the user picked it. Nothing here checks that the fields
 * fit the kind.
 */
package com.taotao.passenger.bean.rent;

/**
 * A multi-day (or time) package of a car model; select is the user's choice.
 */
public class RentManyDailyConfigVOS {
    private String day;
    private String explain;
    private String label;
    private String name;
    /**
     * Kept as a raw string id; it may be null when the package has none.
     */
    private String packTimeActivityId;
    /**
     * Price is a string; parse it before any arithmetic.
     */
    private String price;
    /**
     * Both day and timeLength can be set at once; timePackage is the flag that says which kind
     * this is, and nothing here enforces that only the matching field is filled.
     */
    private String timeLength;
    /**
     * Defaults to false, so no package is chosen until setSelect(true); nothing here clears the
     * other packages when one is picked.
     */
    private boolean select;
    private boolean timePackage;

    public String getDay() {
        return day;
    }

    public String getExplain() {
        return explain;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getPackTimeActivityId() {
        return packTimeActivityId;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public boolean isTimePackage() {
        return timePackage;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackTimeActivityId(String packTimeActivityId) {
        this.packTimeActivityId = packTimeActivityId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public void setTimePackage(boolean timePackage) {
        this.timePackage = timePackage;
    }
}
