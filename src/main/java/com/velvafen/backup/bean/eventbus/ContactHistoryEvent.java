/*
 * Event that carries one PhoneContact, which is set only in the constructor and read back through
 * getPhoneContact.
 */
package com.velvafen.backup.bean.eventbus;

import com.velvafen.backup.bean.PhoneContact;

public class ContactHistoryEvent {

    private PhoneContact phoneContact;

    public ContactHistoryEvent(PhoneContact phoneContact) {
        this.phoneContact = phoneContact;
    }

    public PhoneContact getPhoneContact() {
        return phoneContact;
    }
}
