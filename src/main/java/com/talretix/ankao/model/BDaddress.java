/*
 * Baidu geocoding reply: a status code and a result holding one latitude and longitude.
 */
package com.talretix.ankao.model;

/**
 * 百度地理编码返回
 */
public class BDaddress {
    private int status;//0 成功
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    /**
     * Coordinates are reached through getResult().getLocation(); check the status before reading
     * them.
     */
    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }
    }

    public static class LocationBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
