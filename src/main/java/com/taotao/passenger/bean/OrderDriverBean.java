/*
 * Holds an order's driver as four Strings. starScore is text, so any numeric rating display must
 * parse it first.
 */
package com.taotao.passenger.bean;

/**
 * The driver of an order.
 */
public class OrderDriverBean {
    private String avatar;
    /**
     * id identifies the driver, while name and avatar are what gets displayed.
     */
    private String id;
    private String name;
    private String starScore;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStarScore() {
        return starScore;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStarScore(String starScore) {
        this.starScore = starScore;
    }
}
