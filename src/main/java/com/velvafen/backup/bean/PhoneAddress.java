package com.velvafen.backup.bean;

import java.io.Serializable;

/**
 * Where a phone number is registered and its carrier; from the lookup, cached by PhoneAddressDAO.
 */
public class PhoneAddress implements Serializable {
    private String area;
    private String city;
    private String area_operator;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea_operator() {
        return area_operator;
    }

    public void setArea_operator(String area_operator) {
        this.area_operator = area_operator;
    }
}
