/*
 * Wrapper extending BaseVo that holds a list of CallPhone in data; toString prints only that list.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.CallPhone;

import java.util.List;

public class CallPhoneVo extends BaseVo {

    private List<CallPhone> data;

    public List<CallPhone> getData() {
        return data;
    }

    public void setData(List<CallPhone> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CallLogListVo{" +
                "data=" + data +
                '}';
    }
}
