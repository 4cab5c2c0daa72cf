/*
 * Holds the six PhoneContact lists handed over by SynPhoneListener.onSuccess: delete, add and
 * update lists, each for local and for cloud. No list is created here; each field stays null until
 * its setter runs, and each getter returns the stored reference itself.
 */
package com.velvafen.backup.bean;

import java.util.List;

/**
 *
 * phone 对比
 */
public class SynPhone {
    /**
     * Any of the six lists may be null, so callers need a null check before iterating one that
     * might not have been set.
     */
    private List<PhoneContact> deleteLocal;
    private List<PhoneContact> deleteCloud;
    private List<PhoneContact> addLocal;
    private List<PhoneContact> addCloud;
    private List<PhoneContact> updateLocal;
    private List<PhoneContact> updateCloud;

    public List<PhoneContact> getDeleteLocal() {
        return deleteLocal;
    }

    public void setDeleteLocal(List<PhoneContact> deleteLocal) {
        this.deleteLocal = deleteLocal;
    }

    public List<PhoneContact> getDeleteCloud() {
        return deleteCloud;
    }

    public void setDeleteCloud(List<PhoneContact> deleteCloud) {
        this.deleteCloud = deleteCloud;
    }

    public List<PhoneContact> getAddLocal() {
        return addLocal;
    }

    public void setAddLocal(List<PhoneContact> addLocal) {
        this.addLocal = addLocal;
    }

    public List<PhoneContact> getAddCloud() {
        return addCloud;
    }

    public void setAddCloud(List<PhoneContact> addCloud) {
        this.addCloud = addCloud;
    }

    public List<PhoneContact> getUpdateLocal() {
        return updateLocal;
    }

    public void setUpdateLocal(List<PhoneContact> updateLocal) {
        this.updateLocal = updateLocal;
    }

    public List<PhoneContact> getUpdateCloud() {
        return updateCloud;
    }

    public void setUpdateCloud(List<PhoneContact> updateCloud) {
        this.updateCloud = updateCloud;
    }

    /**
     * Prints every list through its own toString, so PhoneContact entries show their id, name,
     * sortLetters, phones, delete and dealTime.
     */
    @Override
    public String toString() {
        return "SynPhone{" +
                "deleteLocal=" + deleteLocal +
                ", deleteCloud=" + deleteCloud +
                ", addLocal=" + addLocal +
                ", addCloud=" + addCloud +
                ", updateLocal=" + updateLocal +
                ", updateCloud=" + updateCloud +
                '}';
    }
}
