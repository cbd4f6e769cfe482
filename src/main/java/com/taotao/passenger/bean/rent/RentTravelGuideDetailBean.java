/*
 * Holds one guide card as six plain strings: the title, the content, the picture, the city, a
 * reader count and its id.
 */
package com.taotao.passenger.bean.rent;

/**
 * A travel guide shown on the rent home page.
 */
public class RentTravelGuideDetailBean {
    private String cityName;
    private String content;
    private String id;
    /**
     * A string with no check that it is a usable image address.
     */
    private String picture;
    private String title;
    /**
     * A count kept as a string; parse it before comparing or adding.
     */
    private String travelPeopleNum;

    public String getCityName() {
        return cityName;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getTravelPeopleNum() {
        return travelPeopleNum;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTravelPeopleNum(String travelPeopleNum) {
        this.travelPeopleNum = travelPeopleNum;
    }
}
