/*
 * Wrapper that holds a Birthday list plus an int pushBirth with plain accessors; unlike the sync
 * wrappers, it writes nothing to local storage.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.Birthday;

import java.util.List;

public class BirthdayListVo extends BaseVo {

    private List<Birthday> data;

    private int pushBirth;

    public List<Birthday> getData() {
        return data;
    }

    public void setData(List<Birthday> data) {
        this.data = data;
    }

    public int getPushBirth() {
        return pushBirth;
    }

    public void setPushBirth(int pushBirth) {
        this.pushBirth = pushBirth;
    }
}
