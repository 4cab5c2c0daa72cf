package com.velvafen.backup.bean.comparator;

import com.velvafen.backup.bean.PhoneContact;

import java.util.Comparator;

public class PinyinComparator implements Comparator<PhoneContact> {

    @Override
    public int compare(PhoneContact o1, PhoneContact o2) {
        // "@" entries are pushed to the front and "#" entries to the end. All others compare by
        // plain String order, and equal letters compare as 0.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
