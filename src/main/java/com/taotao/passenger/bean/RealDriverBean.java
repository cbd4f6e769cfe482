/*
 * Pairs a driver's latest location with an order status and a drop-off address. The nested
 * LocationBean holds the direction, driver id and coordinates as strings, and each of its getters
 * turns null into "". The outer getters for the address and the location can return null.
 */
package com.taotao.passenger.bean;

public class RealDriverBean {
    private String downLocationAddr;
    private LocationBean location;
    private String orderStatus;

    public String getDownLocationAddr() {
        return downLocationAddr;
    }

    public LocationBean getLocation() {
        // This may be null when no location was set, even though each field inside a set
        // LocationBean reads as "" when absent.
        return location;
    }

    public String getOrderStatus() {
        return orderStatus == null ? "" : orderStatus;
    }

    public void setDownLocationAddr(String downLocationAddr) {
        this.downLocationAddr = downLocationAddr;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public static class LocationBean {

        private String direction;
        private String driverId;
        private String lat;
        private String lgt;

        public String getDirection() {
            return direction == null ? "" : direction;
        }

        public String getDriverId() {
            return driverId == null ? "" : driverId;
        }

        public String getLat() {
            // An empty result means no coordinate was set, and Double.parseDouble("") throws, so
            // check for empty before parsing.
            return lat == null ? "" : lat;
        }

        public String getLgt() {
            return lgt == null ? "" : lgt;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLgt(String lgt) {
            this.lgt = lgt;
        }
    }
}
