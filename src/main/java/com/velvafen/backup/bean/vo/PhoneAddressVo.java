/*
 * Serializable wrapper that holds one PhoneAddress; unlike the other wrappers it does not extend
 * BaseVo, and its toString shows only data.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.PhoneAddress;

import java.io.Serializable;

public class PhoneAddressVo implements Serializable {

    private PhoneAddress data;

    public PhoneAddress getData() {
        return data;
    }

    public void setData(PhoneAddress data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PhoneAddressVo{" +
                "data=" + data +
                '}';
    }
}
