/*
 * Callback for loading PhoneContact entries: onError on failure, onSuccess with the list.
 */
package com.velvafen.backup.Interface;

import com.velvafen.backup.bean.PhoneContact;

import java.util.List;

public interface ContactListListener {
     void onError();

    void onSuccess(List<PhoneContact> list);
}
