/*
 * Callback that either hands over one SynPhone, which holds six PhoneContact lists, or reports
 * onError.
 */
package com.velvafen.backup.Interface;

import com.velvafen.backup.bean.SynPhone;

public interface SynPhoneListener {
    void onError();

    void onSuccess(SynPhone synList);
}
