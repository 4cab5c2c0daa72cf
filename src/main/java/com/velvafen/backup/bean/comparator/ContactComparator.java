package com.velvafen.backup.bean.comparator;

import com.velvafen.backup.bean.PhoneContact;

import java.text.Collator;
import java.util.Comparator;

public class ContactComparator implements Comparator<PhoneContact> {

    /**
     * Collator.getInstance() uses the default locale, so letter order follows the device language.
     */
    private Collator collator = Collator.getInstance();  //规则器建立

    @Override
    public int compare(PhoneContact longSide, PhoneContact shortSide) {

        String SortLetter1 = longSide.getSortLetters();
        String SortLetter2 = shortSide.getSortLetters();

        // "#" always sorts after any other letter, and two "#" entries compare equal.
        if (SortLetter1.equals("#")) {
            if (SortLetter2.equals("#")) {
                return 0;
            }
            return 1;
        } else if (SortLetter2.equals("#")) {
            return -1;
        } else {
            return collator.getCollationKey(SortLetter1).compareTo(
                    collator.getCollationKey(SortLetter2));
        }
    }

}
