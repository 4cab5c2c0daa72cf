/*
 * Two-list result passed through SynCallLogListener.onSuccess, with addLocal and addCloud each
 * holding CallLog entries. Both lists stay null until their setters run, and toString prints null
 * for any list that is unset.
 */
package com.velvafen.backup.bean;

import java.util.List;

public class SynCallLog {
    private List<CallLog> addLocal;
    private List<CallLog> addCloud;

    public List<CallLog> getAddLocal() {
        return addLocal;
    }

    public void setAddLocal(List<CallLog> addLocal) {
        this.addLocal = addLocal;
    }

    public List<CallLog> getAddCloud() {
        return addCloud;
    }

    public void setAddCloud(List<CallLog> addCloud) {
        this.addCloud = addCloud;
    }

    @Override
    public String toString() {
        return "SynCallLog{" +
                "addLocal=" + addLocal +
                ", addCloud=" + addCloud +
                '}';
    }
}
