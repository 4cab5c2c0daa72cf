/*
 * Orders contacts by their sort letters using a Collator and puts every "#" contact after all
 * others, while two "#" contacts compare equal.
 */
package com.velvafen.backup.bean.comparator;

import com.velvafen.backup.bean.PhoneContact;

import java.text.Collator;
import java.util.Comparator;

public class ContactComparator implements Comparator<PhoneContact> {

    /**
     * Created once from the default locale, so the collation follows that locale's rules.
     */
    private Collator collator = Collator.getInstance();  //规则器建立

    @Override
    public int compare(PhoneContact o1, PhoneContact o2) {

        String sortLetter1 = o1.getSortLetters();
        String sortLetter2 = o2.getSortLetters();

        // A null sort letter on either side throws NullPointerException.
        if (sortLetter1.equals("#")) {
            if (sortLetter2.equals("#")) {
                return 0;
            }
            return 1;
        } else if (sortLetter2.equals("#")) {
            return -1;
        } else {
            return collator.getCollationKey(sortLetter1).compareTo(
                    collator.getCollationKey(sortLetter2));
        }
    }

}
