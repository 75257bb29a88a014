package com.dalreria.app.widget.db.citydb;

/**
 * One row of the region database: a province, city, district or plate.
 */
public class CityBen {

    private int cityId;
    private String cityName;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
