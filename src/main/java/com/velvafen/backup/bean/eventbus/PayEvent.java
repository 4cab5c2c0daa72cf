/*
 * Event that carries a LoginType, which is fixed at construction and read through getType.
 */
package com.velvafen.backup.bean.eventbus;

import com.velvafen.backup.bean.LoginType;

public class PayEvent {

    private LoginType type;

    public PayEvent(LoginType type) {
        this.type = type;
    }

    public LoginType getType() {
        return type;
    }
}
