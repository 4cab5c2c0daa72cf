/*
 * Reads the Android contacts provider into PhoneContact objects and writes changes back to it.
 * Each object holds a contact id, a display name and at most five numbers with spaces, dashes and
 * "+86" removed. Contacts are written back by inserting raw contacts, or removed by id, by name or
 * by lookup key; removeRepeat chains getPhoneMap, deleteById and addContact to fold same-name
 * contacts into one. getCloudPhones and getHistoryPhones take lists from a Hawk cache or from
 * ContactEngine, sort them with sortPhones and pass them to listener callbacks. The synPhone
 * methods and importPhoneMix compare such lists with getAllPhone by display name and fill a
 * SynPhone with what to add, update or delete on each side, often changing the given PhoneContact
 * objects and lists in place.
 */
package com.velvafen.backup.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.velvafen.backup.Interface.ContactCountListener;
import com.velvafen.backup.Interface.ContactListListener;
import com.velvafen.backup.Interface.ContactOperationListener;
import com.velvafen.backup.Interface.SynPhoneListener;
import com.velvafen.backup.MyApplication;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.SynPhone;
import com.velvafen.backup.bean.comparator.ContactComparator;
import com.velvafen.backup.bean.vo.ContactCloudVo;
import com.velvafen.backup.bean.vo.ContactHistoryVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.ContactEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通讯录操作工具类
 */
public class ContactUtil {


    /**
     * Builds one PhoneContact per contact whose HAS_PHONE_NUMBER is positive, pairing its id and
     * display name with up to five numbers read by a second query on the phone table. Contacts
     * without numbers are left out. Any exception is printed and ends the scan, and the list built
     * so far is returned (empty if the first query fails).
     */
    public static List<PhoneContact> getAllPhone() {

        ContentResolver cr;
        Cursor pCur = null;
        List<PhoneContact> list = new ArrayList<PhoneContact>();
        try {
            cr = MyApplication.getInstance().getContentResolver();
            // A null projection and selection fetch every column of every aggregated contact, in
            // provider order.
            pCur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
                    null, null);
            // moveToFirst is false for an empty address book, so the method then returns an empty
            // list.
            if (pCur.moveToFirst()) {
                // Phone._ID and Phone.DISPLAY_NAME name the same _id and display_name columns the
                // Contacts table has, so these indexes are valid on this cursor.
                int idIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                int nameIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                do {
                    String contactId = pCur.getString(idIndex);
                    String name = pCur.getString(nameIndex);
                    int phoneCount = pCur.getInt(pCur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (phoneCount > 0) {
                        List<String> listPhone = new ArrayList<String>();
                        // Fetches only the phone data rows that belong to this contact id.
                        Cursor phones = MyApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                        if (phones.moveToFirst()) {
                            do {
                                // The size check runs before each add, so at most five numbers are
                                // kept; a contact with seven phone rows yields its first five in
                                // cursor order.
                                if (listPhone.size() >= 5) break;
                                // data1 holds the number. "+86 138-0000-0000" loses its spaces,
                                // then its dashes, then "+86", giving "13800000000"; "+86" is
                                // removed wherever it appears, not only at the start.
                                String phoneNumber = phones.getString(phones.getColumnIndex("data1")).replace(" ", "").replace("-", "").replace("+86", "");
                                listPhone.add(phoneNumber);
                            } while (phones.moveToNext());
                        }
                        list.add(new PhoneContact(contactId, name, listPhone.toArray(new String[listPhone.size()])));
                        phones.close();
                    }
                } while (pCur.moveToNext());
            }
            pCur.close();
        } catch (Exception e) {
            if (pCur != null) {
                pCur.close();
            }
            e.printStackTrace();
        } finally {
            if (pCur != null) {
                pCur.close();
            }
        }
        return list;
    }

    /**
     * Scans contacts for the first one whose display name equals contactName exactly and that has
     * a number, and returns it with up to five normalized numbers, or null when none matches. A
     * name match without numbers is passed over and the scan goes on. A null contactName throws
     * inside the try and also ends in null.
     */
    public static PhoneContact getPhoneContact(String contactName) {

        ContentResolver cr;
        Cursor pCur = null;
        PhoneContact data = null;
        try {
            cr = MyApplication.getInstance().getContentResolver();
            pCur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
                    null, null);
            if (pCur.moveToFirst()) {
                int idIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                int nameIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                do {
                    String contactId = pCur.getString(idIndex);
                    String name = pCur.getString(nameIndex);
                    // In a do-while, continue jumps to the moveToNext condition, so skipping a row
                    // still advances the cursor.
                    if (!contactName.equals(name)) {
                        continue;
                    }
                    int phoneCount = pCur.getInt(pCur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (phoneCount > 0) {
                        List<String> listPhone = new ArrayList<String>();
                        Cursor phones = MyApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                        if (phones.moveToFirst()) {
                            do {
                                if (listPhone.size() >= 5) break;
                                String phoneNumber = phones.getString(phones.getColumnIndex("data1")).replace(" ", "").replace("-", "").replace("+86", "");
                                listPhone.add(phoneNumber);
                            } while (phones.moveToNext());
                        }
                        data = new PhoneContact(contactId, name, listPhone.toArray(new String[listPhone.size()]));
                        phones.close();
                        // Stopping at the first match means that when several contacts share the
                        // name, only the earliest in cursor order is returned.
                        break;
                    }
                } while (pCur.moveToNext());
            }
            pCur.close();
        } catch (Exception e) {
            if (pCur != null) {
                pCur.close();
            }
            e.printStackTrace();
        } finally {
            if (pCur != null) {
                pCur.close();
            }
        }
        return data;
    }

    /**
     * 获取有多个号码的联系人
     */
    public static List<PhoneContact> getMultiplePhone() {

        // Unlike getAllPhone, this method does not read HAS_PHONE_NUMBER. Every contact gets its
        // own phone query and is kept only when that query returns more than one row: two numbers
        // qualify, one does not.
        ContentResolver cr;
        Cursor pCur = null;
        List<PhoneContact> list = new ArrayList<PhoneContact>();
        try {
            cr = MyApplication.getInstance().getContentResolver();
            pCur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
                    null, null);
            if (pCur.moveToFirst()) {
                int idIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                int nameIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                do {
                    String contactId = pCur.getString(idIndex);
                    String name = pCur.getString(nameIndex);
                    Cursor phones = MyApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    // getCount counts every phone row, so a contact with eight rows qualifies but
                    // still carries only its first five numbers.
                    if (phones.getCount() > 1) {
                        List<String> listPhone = new ArrayList<String>();
                        if (phones.moveToFirst()) {
                            do {
                                if (listPhone.size() >= 5) break;
                                String phoneNumber = phones.getString(phones.getColumnIndex("data1")).replace(" ", "").replace("-", "").replace("+86", "");
                                listPhone.add(phoneNumber);
                            } while (phones.moveToNext());
                        }
                        PhoneContact item = new PhoneContact(contactId, name, listPhone.toArray(new String[listPhone.size()]));
                        // Each result starts with an empty delete list attached to it.
                        item.setDelete(new ArrayList<String>());
                        list.add(item);
                    }
                    // The phone cursor is closed whether or not the contact qualified.
                    phones.close();
                } while (pCur.moveToNext());
            }
            pCur.close();
        } catch (Exception e) {
            if (pCur != null) {
                pCur.close();
            }
            e.printStackTrace();
        } finally {
            if (pCur != null) {
                pCur.close();
            }
        }
        return list;
    }

    /**
     * Counts contacts with a positive HAS_PHONE_NUMBER without opening any phone query.
     * getAllPhone uses the same test, so when both scans succeed on unchanged data the totals
     * agree. Uses the caller's Context rather than MyApplication.
     */
    public static int getPhoneCount(Context context) {

        ContentResolver cr;
        Cursor pCur = null;
        int total = 0;
        try {
            cr = context.getContentResolver();
            pCur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
                    null, null);
            if (pCur.moveToFirst()) {
                do {
                    int phoneCount = pCur.getInt(pCur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (phoneCount > 0) {
                        total++;
                    }
                } while (pCur.moveToNext());
            }
            pCur.close();
        } catch (Exception e) {
            if (pCur != null) {
                pCur.close();
            }
            e.printStackTrace();
        } finally {
            if (pCur != null) {
                pCur.close();
            }
        }

        return total;
    }

    /**
     * Builds the same PhoneContact objects getAllPhone would and groups them by exact display
     * name, so a name maps to every contact sharing it, in cursor order. removeRepeat decides what
     * to merge from these groups.
     */
    public static Map<String, List<PhoneContact>> getPhoneMap() {

        ContentResolver cr;
        Cursor pCur = null;
        Map<String, List<PhoneContact>> listMap = new HashMap<String, List<PhoneContact>>();
        try {
            cr = MyApplication.getInstance().getContentResolver();
            pCur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
                    null, null);
            if (pCur.moveToFirst()) {
                int idIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                int nameIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                do {
                    String contactId = pCur.getString(idIndex);
                    String name = pCur.getString(nameIndex);
                    int phoneCount = pCur.getInt(pCur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (phoneCount > 0) {
                        List<String> listPhone = new ArrayList<String>();
                        // 获取电话号码
                        Cursor phones = MyApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                        if (phones.moveToFirst()) {
                            do {
                                if (listPhone.size() >= 5) break;
                                String phoneNumber = phones.getString(phones.getColumnIndex("data1")).replace(" ", "").replace("-", "").replace("+86", "");
                                listPhone.add(phoneNumber);
                            } while (phones.moveToNext());
                        }
                        PhoneContact data = new PhoneContact(contactId, name, listPhone.toArray(new String[listPhone.size()]));
                        // The first contact with a name creates its list and later ones append to
                        // it; a null display name becomes a null key, which HashMap accepts.
                        if (listMap.containsKey(name)) {
                            listMap.get(name).add(data);
                        } else {
                            List<PhoneContact> dataList = new ArrayList<PhoneContact>();
                            dataList.add(data);
                            listMap.put(name, dataList);
                        }
                        phones.close();
                    }
                } while (pCur.moveToNext());
            }
            pCur.close();
        } catch (Exception e) {
            if (pCur != null) {
                pCur.close();
            }
            e.printStackTrace();
        } finally {
            if (pCur != null) {
                pCur.close();
            }
        }

        return listMap;
    }

    /**
     * Adds each contact through the single-contact addContact. After every item it reports
     * progress as a whole percentage, then onSuccess with the total and the zero-based index. For
     * three items that gives 33, 66 and 100 with indexes 0, 1 and 2. A null or empty list reports
     * nothing; the single add swallows its own failures, so progress still advances.
     */
    public static void addContact(List<PhoneContact> list, boolean isEncode, ContactOperationListener listener, boolean isLocal) {

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                addContact(list.get(i), isEncode);
                if (listener != null) {
                    // Dividing as double avoids integer division to 0, and the int cast floors, so
                    // 2 of 3 gives 66.
                    listener.onProgress(isLocal, (int) (((double) (i + 1) / list.size()) * 100));
                    listener.onSuccess(isLocal, list.size(), i);
                }
            }
        }
    }

    /**
     * Creates one new raw contact with a name row and up to five mobile-number rows, and is
     * synchronized on the class so calls from different threads run one at a time. With isEncode
     * true the numbers are first decoded in place, so the caller's object ends up holding plain
     * numbers. Any exception is printed, and rows inserted before it stay in the provider.
     */
    public static synchronized void addContact(PhoneContact data, boolean isEncode) {
        try {
            if (isEncode) {
                decodeContact(data);
            }
            ContentValues values = new ContentValues();
            // Inserting empty values creates a bare raw contact; the id parsed from the returned
            // URI ties every data row below to it.
            Uri rawContactUri = MyApplication.getInstance().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            // 往data表入姓名数据
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            // Under the structured-name mimetype, data2 is the given-name column, and the whole
            // display name is stored there.
            values.put(ContactsContract.Data.MIMETYPE,
                    "vnd.android.cursor.item/name");
            values.put("data2", data.getName());
            MyApplication.getInstance().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            if (data.getPhones() != null && data.getPhones().length > 0) {
                String[] mobiles = data.getPhones();
                // Trimming and de-duplication only run for two or more numbers, and a single
                // number is inserted as is. Trimming comes first: {"a","a","b","c","d","e"} is cut
                // to {"a","a","b","c","d"}, which leaves four distinct numbers, so "e" is never
                // stored.
                if (data.getPhones().length > 1) {
                    if (data.getPhones().length > 5) {
                        mobiles = Arrays.copyOfRange(mobiles, 0, 5);
                    }
                    // A HashSet does not keep order, so rows may be inserted in a different order
                    // than the input.
                    mobiles = (String[]) new HashSet(Arrays.asList(mobiles)).toArray(new String[0]);
                }
                for (String mobile : mobiles) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE,
                            "vnd.android.cursor.item/phone_v2");
                    // Every number is stored with data2 set to TYPE_MOBILE, whatever its type was
                    // before.
                    values.put("data1", mobile);
                    values.put("data2",
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    MyApplication.getInstance().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every contact whose display name equals each non-empty name in the list, with one
     * batch for each matched contact id. The name is bound as a selection argument and matched
     * exactly. The whole loop sits in one try, so an exception skips the rest of the list.
     */
    public static void deleteByName(List<PhoneContact> list) {
        try {
            if (list != null && list.size() > 0) {
                for (PhoneContact data : list) {
                    if (StringUtil.isNotEmpty(data.getName())) {
                        ContentResolver resolver = MyApplication.getInstance().getContentResolver();
                        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                                // 把需要查询的字段游标传进去
                                new String[]{ContactsContract.Contacts._ID},
                                // 查询的关键字
                                "display_name =?",
                                // 查询的条件
                                new String[]{data.getName()},
                                // 排序
                                null);

                        if (cursor.moveToFirst()) {
                            do {
                                // Column 0 is _ID, the only column projected.
                                String id = String.valueOf(cursor.getInt(0));
                                // The three deletes remove the aggregate contact, its data rows
                                // and its raw contacts, all selected by the same contact id;
                                // applyBatch sends them to the contacts authority in one call.
                                ArrayList<ContentProviderOperation> ops = new ArrayList();
                                ops.add(ContentProviderOperation.newDelete(ContactsContract.Contacts.CONTENT_URI)
                                        .withSelection(ContactsContract.Contacts._ID + "=?", new String[]{id}).build());
                                ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                                        .withSelection(ContactsContract.Data.CONTACT_ID + "=?", new String[]{id}).build());
                                ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                                        .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{id}).build());
                                resolver.applyBatch("com.android.contacts", ops);
                            }
                            while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same progress pattern as the list addContact: percentages, then zero-based
     * indexes. Each deleteById catches its own exceptions, so one failed item does not stop the
     * rest.
     */
    public static void deleteById(List<PhoneContact> list, ContactOperationListener listener, boolean isLocal) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                deleteById(list.get(i));
                if (listener != null) {
                    listener.onProgress(isLocal, (int) (((double) (i + 1) / list.size()) * 100));
                    listener.onSuccess(isLocal, list.size(), i);
                }
            }
        }
    }

    /**
     * Runs the same three-delete batch as deleteByName, keyed on the stored id, so only this
     * contact goes even when others share its name. An empty id makes the call do nothing.
     */
    public static void deleteById(PhoneContact data) {
        try {
            if (StringUtil.isNotEmpty(data.getId())) {
                ContentResolver resolver = MyApplication.getInstance().getContentResolver();
                ArrayList<ContentProviderOperation> ops = new ArrayList();
                ops.add(ContentProviderOperation.newDelete(ContactsContract.Contacts.CONTENT_URI)
                        .withSelection(ContactsContract.Contacts._ID + "=?", new String[]{data.getId()}).build());
                ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                        .withSelection(ContactsContract.Data.CONTACT_ID + "=?", new String[]{data.getId()}).build());
                ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                        .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{data.getId()}).build());
                resolver.applyBatch("com.android.contacts", ops);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Folds duplicate contacts in the device's address book, grouped by name. A lone contact whose
     * numbers repeat is deleted and re-added with distinct numbers. A group of several contacts is
     * all deleted and replaced by one contact holding their pooled, distinct numbers; two "Li"
     * entries with {"1"} and {"1","2"} become one "Li" with {"1","2"}. getPhoneMap reads at most
     * five numbers per contact and addContact stores at most five, so a merged contact keeps five
     * at most. Re-added contacts get new ids.
     */
    public static void removeRepeat() {
        Map<String, List<PhoneContact>> listMap = getPhoneMap();
        if (listMap.size() > 0) {
            for (String key : listMap.keySet()) {
                List<PhoneContact> list = listMap.get(key);
                if (list.size() == 1) {
                    PhoneContact data = list.get(0);
                    String[] phones = data.getPhones();
                    if (phones != null && phones.length > 1) {
                        List<String> phoneList = Arrays.asList(data.getPhones());
                        // Only exact duplicates after normalization collapse: {"111","111","222"}
                        // becomes two numbers, 3 differs from 2, and the contact is rebuilt.
                        String[] newPhones = (String[]) new HashSet(phoneList).toArray(new String[0]);
                        if (phones.length != newPhones.length) {
                            deleteById(data);
                            data.setPhones(newPhones);
                            // isEncode is false because these numbers came from the provider in
                            // plain form.
                            addContact(data, false);
                        }
                    }
                } else {
                    // Each member's numbers are gathered before that member is deleted, so none
                    // are lost when the contact rows go.
                    List<String> listPhone = new ArrayList<String>();
                    for (PhoneContact data : list) {
                        String[] phones = data.getPhones();
                        if (phones != null && phones.length > 0) {
                            listPhone.addAll(Arrays.asList(data.getPhones()));
                        }
                        deleteById(data);
                    }
                    String[] phones = (String[]) new HashSet(listPhone).toArray(new String[0]);
                    // This constructor takes no id; the provider assigns a new one when addContact
                    // inserts it.
                    PhoneContact data = new PhoneContact(key, phones);
                    addContact(data, false);
                }
            }
        }
    }

    /**
     * Replaces each number of each contact with EncryptUtil.encode of it, changing the caller's
     * objects; decodeContact reverses this. Contacts with null or empty number arrays are left as
     * they are.
     */
    public static void encodeContact(List<PhoneContact> list) {
        if (list != null && list.size() > 0) {
            for (PhoneContact data : list) {
                String[] phones = data.getPhones();
                if (phones != null && phones.length > 0) {
                    String[] encodePhone = new String[phones.length];
                    for (int i = 0; i < phones.length; i++) {
                        encodePhone[i] = EncryptUtil.encode(phones[i]);
                    }
                    data.setPhones(encodePhone);
                }
            }
        }
    }

    public static void decodeContact(List<PhoneContact> list) {
        if (list != null && list.size() > 0) {
            for (PhoneContact data : list) {
                decodeContact(data);
            }
        }
    }

    /**
     * Sets a fresh array of decoded numbers on data, so any reference held to the old array still
     * sees the encoded values. addContact calls this when isEncode is true.
     */
    public static void decodeContact(PhoneContact data) {
        String[] phones = data.getPhones();
        if (phones != null && phones.length > 0) {
            String[] encodePhone = new String[phones.length];
            for (int i = 0; i < phones.length; i++) {
                encodePhone[i] = EncryptUtil.decode(phones[i]);
            }
            data.setPhones(encodePhone);
        }
    }

    /**
     * Deletes every aggregate contact through its lookup URI, one delete per cursor row. Progress
     * here uses a one-based index: four contacts give 25, 50, 75 and 100 with indexes 1 to 4. A
     * failure for one contact is printed and the loop goes on. An empty address book makes total
     * 0, but the loop body then never runs, so there is no division by zero.
     */
    public static void deleteAll(ContactOperationListener listener, boolean isLocal) {
        ContentResolver resolver = MyApplication.getInstance().getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        int total = cursor.getCount();
        int index = 0;
        while (cursor.moveToNext()) {
            index++;
            try {
                String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                resolver.delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey), null, null);
                if (listener != null) {
                    listener.onProgress(isLocal, (int) (((double) (index) / total) * 100));
                    listener.onSuccess(isLocal, total, index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
    }

    /**
     * Builds a SynPhone for making the device match the cloud. Cloud contacts missing locally, or
     * whose numbers differ, go to addLocal; local contacts with no exact cloud match go to
     * deleteLocal. The comparison runs inside a TaskExecutor task, and onSuccess is called from
     * that task rather than through runOnUI; onError comes straight from the cloud fetch.
     */
    public static void synPhoneCloud(BaseActivity activity, SynPhoneListener listener) {
        getCloudPhones(activity, new ContactListListener() {
            @Override
            public void onSuccess(List<PhoneContact> cloud) {
                TaskExecutor.executeTask(activity, () -> {
                    SynPhone synPhone = new SynPhone();
                    List<PhoneContact> local = getAllPhone();
                    // getMapByList merges the numbers of local contacts sharing a name into the
                    // first such object, so that object in local now holds the merged array and is
                    // what gets compared below.
                    Map<String, PhoneContact> localMap = getMapByList(local);
                    if (local != null && local.size() > 0) {
                        List<PhoneContact> deleteLocalList = new ArrayList<>();
                        List<PhoneContact> addLocalList = new ArrayList<>();
                        for (PhoneContact data : cloud) {
                            if (StringUtil.isNotEmpty(data.getName()) && localMap.containsKey(data.getName())) {
                                PhoneContact dataLocal = localMap.get(data.getName());
                                // Arrays.equals is order-sensitive, so {"1","2"} against {"2","1"}
                                // counts as different. Example: local A{1}, B{2} and cloud A{1},
                                // C{3} give addLocal [C] and deleteLocal [B].
                                if (Arrays.equals(dataLocal.getPhones(), data.getPhones())) {
                                    deleteLocalList.add(dataLocal);
                                } else {
                                    addLocalList.add(data);
                                }
                            } else {
                                addLocalList.add(data);
                            }
                            // The lists are set again on every pass, so after the last cloud
                            // contact they hold the final result. When cloud is empty but local is
                            // not, the loop never runs and neither list is set.
                            if (deleteLocalList.size() > 0) {
                                local.removeAll(deleteLocalList);
                            }
                            synPhone.setAddLocal(addLocalList);
                            synPhone.setDeleteLocal(local);
                        }
                    } else {
                        // With no local contacts the whole cloud list is to be added, and
                        // deleteLocal stays unset.
                        synPhone.setAddLocal(cloud);
                    }
                    listener.onSuccess(synPhone);
                });
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Builds a SynPhone for making the cloud match the device. A local contact whose name has no
     * cloud entry goes to addCloud. On a name match with different numbers, the cloud object takes
     * the local numbers and is queued once in updateCloud; cloud entries whose name no local
     * contact reached become deleteCloud. Example: local A{1,2}, B{3} and cloud A{1}, C{4} give
     * updateCloud [A{1,2}], addCloud [B] and deleteCloud [C].
     */
    public static void synPhoneLocal(BaseActivity activity, SynPhoneListener listener) {
        getCloudPhones(activity, new ContactListListener() {
            @Override
            public void onSuccess(List<PhoneContact> cloud) {
                TaskExecutor.executeTask(activity, () -> {
                    SynPhone synPhone = new SynPhone();
                    List<PhoneContact> local = getAllPhone();
                    // Only the first cloud entry for each name is in the map, holding the merged
                    // numbers; later same-name cloud entries are never matched here and are not
                    // added to deleteCloudList.
                    Map<String, PhoneContact> cloudMap = getMapByList(cloud);
                    if (cloud != null && cloud.size() > 0) {
                        List<PhoneContact> deleteCloudList = new ArrayList<>();
                        List<PhoneContact> addCloudList = new ArrayList<>();
                        List<PhoneContact> updateCloudList = new ArrayList<>();
                        for (PhoneContact data : local) {
                            if (StringUtil.isNotEmpty(data.getName()) && cloudMap.containsKey(data.getName())) {
                                PhoneContact dataCloud = cloudMap.get(data.getName());
                                if (!Arrays.equals(dataCloud.getPhones(), data.getPhones())) {
                                    // This changes the cloud object itself, so updateCloud carries
                                    // the local numbers. The contains check keeps it from being
                                    // queued twice when several local contacts share the name.
                                    dataCloud.setPhones(data.getPhones());
                                    if (!updateCloudList.contains(dataCloud)) updateCloudList.add(dataCloud);
                                }
                                // Every matched cloud entry is removed below, changed or not, so
                                // deleteCloud ends up holding only cloud entries no local name
                                // reached.
                                deleteCloudList.add(dataCloud);
                            } else {
                                addCloudList.add(data);
                            }
                            if (deleteCloudList.size() > 0) {
                                cloud.removeAll(deleteCloudList);
                            }
                            synPhone.setAddCloud(addCloudList);
                            synPhone.setUpdateCloud(updateCloudList);
                            synPhone.setDeleteCloud(cloud);
                        }
                    } else {
                        // With an empty cloud list all local contacts are to be uploaded. When
                        // local is empty but cloud is not, the loop body never runs and nothing is
                        // set.
                        synPhone.setAddCloud(local);
                    }
                    listener.onSuccess(synPhone);
                });
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Two-way merge that deletes nothing: every cloud and local pair with the same non-empty name
     * is matched. When their numbers differ, both take the array from StringUtil.merge and are
     * queued once each in updateCloud and updateLocal. Unmatched local contacts become addCloud
     * and unmatched cloud contacts become addLocal. Example: local A{1}, B{2} and cloud A{3}, C{4}
     * put A with merged numbers in both update lists, B in addCloud and C in addLocal.
     */
    public static void synPhoneMix(BaseActivity activity, SynPhoneListener listener) {
        getCloudPhones(activity, new ContactListListener() {
            @Override
            public void onSuccess(List<PhoneContact> cloud) {
                TaskExecutor.executeTask(activity, () -> {
                    List<PhoneContact> local = getAllPhone();
                    SynPhone synPhone = new SynPhone();
                    if (local != null && local.size() > 0) {
                        List<PhoneContact> deleteLocalList = new ArrayList<>();
                        List<PhoneContact> deleteCloudList = new ArrayList<>();
                        List<PhoneContact> updateCloudList = new ArrayList<>();
                        List<PhoneContact> updateLocalList = new ArrayList<>();
                        for (PhoneContact dataCloud : cloud) {
                            for (PhoneContact dataLocal : local) {
                                if (StringUtil.isNotEmpty(dataLocal.getName())
                                        && StringUtil.isNotEmpty(dataCloud.getName())
                                        && dataLocal.getName().equals(dataCloud.getName())) {
                                    // The list names are crossed: deleteCloudList gathers local
                                    // objects and deleteLocalList gathers cloud objects, and below
                                    // they are removed from local and cloud respectively.
                                    deleteCloudList.add(dataLocal);
                                    deleteLocalList.add(dataCloud);
                                    //合并同名联系人的号码
                                    if (!Arrays.equals(dataLocal.getPhones(), dataCloud.getPhones())) {
                                        String[] phones = StringUtil.merge(dataLocal.getPhones(), dataCloud.getPhones());
                                        // Both contacts now share one array instance, so a later
                                        // change to its contents through either contact shows in
                                        // the other.
                                        dataLocal.setPhones(phones);
                                        dataCloud.setPhones(phones);
                                        if (!updateCloudList.contains(dataCloud)) updateCloudList.add(dataCloud);
                                        if (!updateLocalList.contains(dataLocal)) updateLocalList.add(dataLocal);
                                    }
                                }
                            }
                        }
                        // Removing the matched entries leaves local holding only local-only
                        // contacts and cloud only cloud-only ones, which is why they become the
                        // add lists.
                        cloud.removeAll(deleteLocalList);
                        local.removeAll(deleteCloudList);
                        synPhone.setUpdateCloud(updateCloudList);
                        synPhone.setUpdateLocal(updateLocalList);
                        synPhone.setAddCloud(local);
                        synPhone.setAddLocal(cloud);
                    } else {
                        // With no local contacts everything from the cloud is to be added, and the
                        // update and addCloud lists stay unset.
                        synPhone.setAddLocal(cloud);
                    }
                    listener.onSuccess(synPhone);
                });
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }


    /**
     * Uses the same matching and merging as synPhoneMix, but on a cloud list the caller passes in,
     * and yields only device-side results. updateLocal gets merged same-name contacts and addLocal
     * gets cloud contacts with no local match; local-only contacts are dropped. The caller's list
     * is changed in place: matched entries are removed and merged ones get new number arrays.
     */
    public static void importPhoneMix(BaseActivity activity, List<PhoneContact> cloud, SynPhoneListener listener) {
        TaskExecutor.executeTask(activity, () -> {
            List<PhoneContact> local = getAllPhone();
            SynPhone synPhone = new SynPhone();
            if (local != null && local.size() > 0) {
                List<PhoneContact> deleteLocalList = new ArrayList<>();
                List<PhoneContact> deleteCloudList = new ArrayList<>();
                List<PhoneContact> updateLocalList = new ArrayList<>();
                for (PhoneContact dataCloud : cloud) {
                    for (PhoneContact dataLocal : local) {
                        if (StringUtil.isNotEmpty(dataLocal.getName())
                                && StringUtil.isNotEmpty(dataCloud.getName())
                                && dataLocal.getName().equals(dataCloud.getName())) {
                            deleteCloudList.add(dataLocal);
                            deleteLocalList.add(dataCloud);
                            //合并同名联系人的号码
                            if (!Arrays.equals(dataLocal.getPhones(), dataCloud.getPhones())) {
                                String[] phones = StringUtil.merge(dataLocal.getPhones(), dataCloud.getPhones());
                                dataLocal.setPhones(phones);
                                dataCloud.setPhones(phones);
                                if (!updateLocalList.contains(dataLocal)) updateLocalList.add(dataLocal);
                            }
                        }
                    }
                }
                cloud.removeAll(deleteLocalList);
                local.removeAll(deleteCloudList);
                synPhone.setUpdateLocal(updateLocalList);
                synPhone.setAddLocal(cloud);
            } else {
                synPhone.setAddLocal(cloud);
            }
            listener.onSuccess(synPhone);
        });
    }

    /**
     * Supplies the sorted cloud contact list to the listener through LibAppUtils.runOnUI. The Hawk
     * entry "contact_cloud_list" is used when its synVersion is at least the long stored under
     * "contact_syn_time". Otherwise ContactEngine fetches the list, and setCookies is called on
     * the response before sorting. Sorting changes the cached or fetched list in place, and a
     * fetch error reaches onError directly, without runOnUI.
     */
    public static void getCloudPhones(BaseActivity activity, ContactListListener listener) {
        ContactCloudVo localCache = Hawk.get("contact_cloud_list");
        if (localCache != null && localCache.getSynVersion() >= LibSPUtil.getInstance().getLong("contact_syn_time")) {
            TaskExecutor.executeTask(activity, () -> {
                sortPhones(localCache.getData());
                LibAppUtils.runOnUI(() -> listener.onSuccess(localCache.getData()));
            });
        } else {
            ContactEngine.getContactCloud(new HttpCallBack() {
                @Override
                public <ITEM> void onSuccess(JSONObject json, ITEM response) {
                    // The response is cast to ContactCloudVo without a check, so the engine must
                    // deliver that type for this callback.
                    ContactCloudVo data = (ContactCloudVo) response;
                    TaskExecutor.executeTask(activity, () -> {
                        data.setCookies();
                        sortPhones(data.getData());
                        LibAppUtils.runOnUI(() -> listener.onSuccess(data.getData()));
                    });
                }

                @Override
                public void onError() {
                    listener.onError();
                }
            });
        }
    }

    /**
     * Gives each contact a sort letter, then sorts the list in place with ContactComparator. The
     * letter is the uppercased first letter of the pinyin of the name's first character: a name
     * starting with "张" gives "Z", "alice" gives "A", and "1abc" or an empty name gives "#".
     */
    public static void sortPhones(List<PhoneContact> phones) {
        if (phones != null && phones.size() > 0) {
            for (PhoneContact data : phones) {
                String name = data.getName();
                if (StringUtil.isNotEmpty(name)) {
                    name = Pinyin.toPinyin(name.charAt(0)).substring(0, 1).toUpperCase();
                    // Only a single letter from A to Z is kept; any other first character, such as
                    // a digit or a symbol, falls back to "#".
                    if (name.matches("[A-Z]")) {
                        data.setSortLetters(name);
                    } else {
                        data.setSortLetters("#");
                    }
                } else {
                    data.setSortLetters("#");
                }
            }
            Collections.sort(phones, new ContactComparator());
        }
    }

    /**
     * Maps each non-empty name to the first contact with that name. Later contacts with the same
     * name are folded into it by merging numbers with StringUtil.merge, which changes that first
     * object; contacts with empty names are left out.
     */
    private static Map<String, PhoneContact> getMapByList(List<PhoneContact> phones) {
        Map<String, PhoneContact> map = new HashMap<>();
        if (phones != null && phones.size() > 0) {
            for (PhoneContact bean : phones) {
                if (StringUtil.isNotEmpty(bean.getName())) {
                    if (map.containsKey(bean.getName())) {
                        PhoneContact data = map.get(bean.getName());
                        String[] allNum = StringUtil.merge(data.getPhones(), bean.getPhones());
                        data.setPhones(allNum);
                    } else {
                        map.put(bean.getName(), bean);
                    }
                }
            }
        }
        return map;
    }

    /**
     * Supplies the history list to the listener through runOnUI, sorted and then filtered by
     * filterHistory. The Hawk entry "contact_history_list" is used when the stored long
     * "contact_history_time" is at least "contact_syn_time", so this check compares two stored
     * times, while getCloudPhones reads the version from the cached object. Otherwise
     * ContactEngine.getContactHistory fetches the list, and setCookies runs before sorting.
     */
    public static void getHistoryPhones(BaseActivity activity, ContactListListener listener) {
        ContactHistoryVo localCache = Hawk.get("contact_history_list");
        if (localCache != null && LibSPUtil.getInstance().getLong("contact_history_time") >= LibSPUtil.getInstance().getLong("contact_syn_time")) {
            TaskExecutor.executeTask(activity, () -> {
                sortPhones(localCache.getData());
                List<PhoneContact> phones = filterHistory(localCache.getData());
                LibAppUtils.runOnUI(() -> listener.onSuccess(phones));
            });
        } else {
            ContactEngine.getContactHistory(new HttpCallBack() {
                @Override
                public <ITEM> void onSuccess(JSONObject json, ITEM response) {
                    ContactHistoryVo data = (ContactHistoryVo) response;
                    TaskExecutor.executeTask(activity, () -> {
                        data.setCookies();
                        sortPhones(data.getData());
                        List<PhoneContact> phones = filterHistory(data.getData());
                        LibAppUtils.runOnUI(() -> listener.onSuccess(phones));
                    });
                }

                @Override
                public void onError() {
                    listener.onError();
                }
            });
        }
    }

    /**
     * When LoginUtil.isSVip is true the list comes back unchanged, even if null. Otherwise a new
     * list keeps only contacts whose getDay() is strictly below Config.CONTACT_HISTORY_DAY, so a
     * day equal to the limit is excluded, and null or empty input gives an empty list.
     */
    private static List<PhoneContact> filterHistory(List<PhoneContact> phones) {
        if (LoginUtil.isSVip()) {
            return phones;
        } else {
            List<PhoneContact> newList = new ArrayList<>();
            if (phones != null && phones.size() > 0) {
                for (PhoneContact data : phones) {
                    if (data.getDay() < Config.CONTACT_HISTORY_DAY) {
                        newList.add(data);
                    }
                }
            }
            return newList;
        }
    }

    /**
     * Reports the size of the filtered history list. A null list and a fetch error both report 0,
     * so this path never passes an error to its listener.
     */
    public static void getHistoryCount(BaseActivity activity, ContactCountListener listener) {
        getHistoryPhones(activity, new ContactListListener() {
            @Override
            public void onSuccess(List<PhoneContact> list) {
                int count = list == null ? 0 : list.size();
                listener.onSuccess(count);
            }

            @Override
            public void onError() {
                listener.onSuccess(0);
            }
        });
    }

    /**
     * Builds one contact with seven numbers and no id. Passed to addContact it would store at most
     * five distinct numbers, since addContact trims to the first five before removing duplicates.
     */
    public static List<PhoneContact> getTestPhone() {
        List<PhoneContact> list = new ArrayList<>();
        list.add(new PhoneContact("测试", new String[]{"111", "222", "333", "444", "5555", "6666", "7777"}));
        return list;
    }

}
