/*
 * Reads received SMS from the platform inbox provider, newest first, and turns each row into a Msg
 * with id, body, receive time, sender number and display name. The name comes from getContactName,
 * a lookup of the number in the contacts provider, and falls back to the number itself.
 * getReceiverMsgCount runs the same query just to count rows, and encodeMsg and decodeMsg rewrite
 * each body in place through EncryptUtil.
 */
package com.velvafen.backup.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.velvafen.backup.bean.Msg;
import com.jie.tool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgUtil {

    /**
     * Inbox path of the SMS provider, so only received messages are read, not sent ones.
     */
    public static final String SMS_URI_INBOX = "content://sms/inbox";


    /**
     * Returns the list on success but null when any exception is thrown, so callers must handle
     * null; one contacts query runs per message.
     */
    public static List<Msg> getReceiverMsg(Activity activity) {
        List<Msg> msgList = null;
        Cursor cur = null;
        Msg msg;
        try {
            msgList = new ArrayList<>();
            String[] projection = new String[]{"_id", "address", "person",
                    "body", "date", "type"};
            Uri uri = Uri.parse(SMS_URI_INBOX);
            ContentResolver cr = activity.getContentResolver();
            // date is in milliseconds and orders the result newest first.
            cur = cr.query(uri, projection, null, null, "date desc");// 获取手机内部短信
            int idx = cur.getColumnIndex("_id");
            int addressIdx = cur.getColumnIndex("address");
            int idxBody = cur.getColumnIndex("body");
            int idxDate = cur.getColumnIndex("date");
            if (cur != null) {
                while (cur.moveToNext()) {
                    msg = new Msg();
                    msg.setMsg_id(String.valueOf(cur.getInt(idx)));
                    msg.setContent(cur.getString(idxBody));
                    msg.setAcceptTime(cur.getLong(idxDate));
                    String phone = cur.getString(addressIdx);
                    msg.setFromPhone(phone);
                    // Contacts are matched on the exact number string, so a differently formatted
                    // number finds no name and the number is shown instead.
                    String name = getContactName(activity, phone);
                    if (StringUtil.isEmpty(name)) {
                        name = phone;
                    }
                    msg.setFromName(name);
                    msgList.add(msg);
                }
                cur.close();
            }
            // Returned from inside try; the finally block still runs on the way out.
            return msgList;
        } catch (Exception e) {
            if (cur != null) {
                cur.close();
            }
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return null;
    }

    /**
     * Counts by stepping through every inbox row; a null cursor or an exception leaves the count
     * at 0.
     */
    public static int getReceiverMsgCount(Activity activity) {
        int num = 0;
        Cursor cur = null;
        try {
            String[] projection = new String[]{"_id", "address", "person",
                    "body", "date", "type"};
            Uri uri = Uri.parse(SMS_URI_INBOX);
            ContentResolver cr = activity.getContentResolver();
            cur = cr.query(uri, projection, null, null, "date desc");// 获取手机内部短信
            if (cur != null) {
                while (cur.moveToNext()) {
                    num++;
                }
                cur.close();
            }
        } catch (Exception e) {
            if (cur != null) {
                cur.close();
            }
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return num;
    }

    /**
     * Returns the display name of the first contact whose stored number equals phone, or null when
     * nothing matches or the query fails.
     */
    public static String getContactName(Context ctx, String phone) {
        Cursor cursor = null;
        String displayName = null;
        try {
            cursor = ctx.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                    new String[]{phone},
                    null);
            if (cursor.moveToFirst())
                displayName = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
            return displayName;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return displayName;
    }

    /**
     * Replaces each body with EncryptUtil.encode's result in place; null or empty lists are left
     * untouched, and decodeMsg applies EncryptUtil.decode the same way.
     */
    public static void encodeMsg(List<Msg> data) {
        if (data != null && data.size() > 0) {
            for (Msg msg : data) {
                msg.setContent(EncryptUtil.encode(msg.getContent()));
            }
        }
    }


    public static void decodeMsg(List<Msg> data) {
        if (data != null && data.size() > 0) {
            for (Msg msg : data) {
                msg.setContent(EncryptUtil.decode(msg.getContent()));
            }
        }
    }

}
