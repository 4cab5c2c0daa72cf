/*
 * Sorts photo groups by how many entries getImage holds, largest first: a group of 10 sorts before
 * a group of 4, and equal sizes give 0.
 */
package com.velvafen.backup.bean.comparator;

import com.velvafen.backup.bean.PhotoGroup;

import java.util.Comparator;

public class ComparatorPhotoGroup implements Comparator<PhotoGroup> {
    @Override
    public int compare(PhotoGroup o1, PhotoGroup o2) {
        if(o1.getImage().size() > o2.getImage().size()){
            return -1;
        }else if (o1.getImage().size() < o2.getImage().size()){
            return 1;
        }else {
            return 0;
        }
    }
}
