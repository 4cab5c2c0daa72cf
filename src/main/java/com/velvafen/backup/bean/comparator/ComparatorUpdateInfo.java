/*
 * Sorts VipProduct entries descending by getSize, so the largest size comes first: for sizes 2 and
 * 8 the 8 entry leads, and equal sizes give 0.
 */
package com.velvafen.backup.bean.comparator;

import com.velvafen.backup.bean.VipProduct;

import java.util.Comparator;

public class ComparatorUpdateInfo implements Comparator<VipProduct> {
    @Override
    public int compare(VipProduct o1, VipProduct o2) {
        if(o1.getSize() > o2.getSize()){
            return -1;
        }else if (o1.getSize() < o2.getSize()){
            return 1;
        }else {
            return 0;
        }
    }
}
