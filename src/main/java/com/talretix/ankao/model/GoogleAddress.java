/*
 * Google geocoding reply: a status string and a list of results. Each result reaches a latitude
 * and longitude through geometry and then location.
 */
package com.talretix.ankao.model;

import java.util.List;

/**
 * 谷歌地理编码返回
 */
public class GoogleAddress {
    private String status;//OK 成功
    private List<ResultsBean> results;

    public String getStatus() {
        return status;
    }

    /**
     * The list can hold several matches; each one gives its coordinates through
     * getGeometry().getLocation().
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private GeometryBean geometry;

        public GeometryBean getGeometry() {
            return geometry;
        }
    }

    public static class GeometryBean {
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
