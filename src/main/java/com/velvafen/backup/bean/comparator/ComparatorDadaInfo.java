/*
 * Sorts DadaInfo entries descending by getTime, so the largest time comes first: for times 5 and 9
 * the 9 entry sorts ahead, and equal times give 0.
 */
package com.velvafen.backup.bean.comparator;

import com.velvafen.backup.bean.DadaInfo;

import java.util.Comparator;

public class ComparatorDadaInfo implements Comparator<DadaInfo> {

    @Override
    public int compare(DadaInfo o1, DadaInfo o2) {
        if(o1.getTime() > o2.getTime()){
            return -1;
        }else if (o1.getTime() < o2.getTime()){
            return 1;
        }else {
            return 0;
        }
    }
}
