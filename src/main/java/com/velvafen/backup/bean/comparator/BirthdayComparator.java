/*
 * Sorts birthdays ascending by getAfterDay, so for values 3 and 7 the entry with 3 comes first,
 * and equal values compare as 0.
 */
package com.velvafen.backup.bean.comparator;

import com.velvafen.backup.bean.Birthday;

import java.util.Comparator;

public class BirthdayComparator implements Comparator<Birthday> {

    @Override
    public int compare(Birthday o1, Birthday o2) {
        if (o1.getAfterDay() < o2.getAfterDay()){
         return -1;
        }else if (o1.getAfterDay() == o2.getAfterDay()){
            return 0;
        }else{
            return 1;
        }
    }
}
