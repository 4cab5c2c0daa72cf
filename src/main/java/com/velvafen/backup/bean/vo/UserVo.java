package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.User;

/**
 * The account as the server answers it.
 */
public class UserVo extends BaseVo {

    private User data;

    public User getData() {
        return data;
    }

    /**
     * Stores the user through User.setCookies; does nothing without data.
     */
    public void setCookies() {
        if (data != null) {
            data.setCookies();
        }
    }
}
