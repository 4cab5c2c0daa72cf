/*
 * Scans the device image store, newest-modified first, and groups JPEG photos by parent folder
 * name for backup selection. A photo is kept only if it is over 100 KB, has a jpg or jpeg
 * extension, and backupFile holds neither its modification time as a string nor its name without
 * extension. getPhoto finds an existing group's list by folder name, and getFileRealName strips
 * the extension for the name comparison.
 */
package com.velvafen.backup.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.bean.FileInfo;
import com.velvafen.backup.bean.PhotoGroup;
import com.jie.tool.util.LibFileUtil;
import com.jie.tool.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaUtil {

    /**
     * Groups are keyed by folder name alone, so same-named folders in different paths share one
     * group. On any exception the trace is printed and the groups built so far are returned;
     * nothing matching gives an empty list.
     */
    public static List<PhotoGroup> getPhotoGroup(List<String> backupFile) {
        List<PhotoGroup> folderList = new ArrayList<>();
        Cursor cursor = null;
        try {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = MyApplication.getInstance().getContentResolver();
            cursor = mContentResolver.query(mImageUri,
                    null,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File parentFile = new File(path).getParentFile();
                    String parentFileName = parentFile.getName();
                    // null means no group exists yet for this folder name.
                    List<FileInfo> images = getPhoto(parentFileName, folderList);
                    File file = new File(path);
                    // Milliseconds as a decimal string, one of the two keys under which backupFile
                    // may record a photo.
                    String ctime = String.valueOf(file.lastModified());
                    String typeName = LibFileUtil.getFileTypeName(file.getName());
                    // 102400 bytes is 100 KB; a file of exactly 102400 bytes is excluded because
                    // the test is strictly greater.
                    if (file.length() > 102400 &&
                            (typeName.equals("jpg") || typeName.equals("jpeg")) &&
                            !backupFile.contains(ctime) &&
                            !backupFile.contains(getFileRealName(file.getName()))) {
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.setLastModifyTime(file.lastModified());
                        fileInfo.setSize(file.length());
                        fileInfo.setPath(path);
                        fileInfo.setName(file.getName());
                        if (images == null) {
                            images = new ArrayList<>();
                            images.add(fileInfo);
                            PhotoGroup group = new PhotoGroup();
                            group.setFolderName(parentFileName);
                            // The first accepted photo becomes the cover, which under the
                            // DATE_MODIFIED DESC order is the folder's most recently modified
                            // match.
                            group.setTopImagePath(fileInfo.getPath());
                            group.setImage(images);
                            folderList.add(group);
                        } else {
                            images.add(fileInfo);
                        }
                    }
                }
                // Closed here on the normal path; the catch block closes it when the scan fails.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderList;
    }

    private static List<FileInfo> getPhoto(String folderName,
                                           List<PhotoGroup> folderList) {
        // Linear search over the groups; it returns the group's own list, so adding to it updates
        // the group directly.
        if (StringUtil.isNotEmpty(folderName) && folderList.size() > 0) {
            for (PhotoGroup group : folderList) {
                if (group.getFolderName().equals(folderName)) {
                    return group.getImage();
                }
            }
        }
        return null;
    }


    /**
     * Drops the last extension, e.g. "IMG_1.jpg" gives "IMG_1"; a name without one comes back as
     * it is. Null or empty input gives StringUtil.EMPTY.
     */
    public static String getFileRealName(String fullName) {
        if (StringUtil.isNotEmpty(fullName)) {
            int dotIndex = fullName.lastIndexOf(".");
            return dotIndex < 0 ? fullName : fullName.substring(0, dotIndex);

        }
        return StringUtil.EMPTY;
    }

}
