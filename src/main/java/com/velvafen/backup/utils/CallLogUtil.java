/*
 * Reads, groups, counts, deletes and inserts rows of the Android call log through the
 * application's content resolver, and reconciles them with a cloud list. Queries return beans
 * built from the id, type, date and duration columns (plus number and cached name for the fuller
 * bean), sorted newest first by date. The two grouping methods share one private helper that folds
 * rows into per-number groups. synCallLog ties the parts together: getCloudCallLog supplies the
 * cloud list, getCallLog(null, null) supplies the local list, and what each side lacks is handed
 * back as rows to add.
 */
package com.velvafen.backup.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CallLog;

import com.velvafen.backup.Interface.CallLogListListener;
import com.velvafen.backup.Interface.SynCallLogListener;
import com.velvafen.backup.MyApplication;
import com.velvafen.backup.bean.CallLogBase;
import com.velvafen.backup.bean.CallLogList;
import com.velvafen.backup.bean.SynCallLog;
import com.velvafen.backup.bean.vo.CallLogListVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.CallEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CallLogUtil {

    /**
     * Any exception is printed and the rows read so far are returned, so a failure yields a
     * partial or empty list rather than null.
     */
    public static List<CallLogBase> getCallLog(final String number) {
        List<CallLogBase> resultList = new ArrayList<CallLogBase>();
        Cursor cursor = null;
        try {
            // Numbers are matched with the PHONE_NUMBERS_EQUAL function of the call-log database,
            // not plain text equality as in deleteByNumber and getCallLog(name, queryNumber).
            String where = "PHONE_NUMBERS_EQUAL(calls.number, ?, 0)";
            cursor = MyApplication.getInstance().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, where, new String[]{number}, "date DESC");
            if (cursor.moveToFirst()) {
                do {
                    String _id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
                    long time = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    long duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    resultList.add(new CallLogBase(_id, type, time, duration));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * Reads the whole log and filters in Java. A non-empty name wins: only rows whose cached name
     * equals it exactly are kept, and queryNumber is ignored. Otherwise a non-empty queryNumber
     * keeps rows whose number text equals it exactly, and with both empty every row is kept. For
     * example, name "A" with queryNumber "123" keeps only rows cached as "A", whatever their
     * number.
     */
    public static List<com.velvafen.backup.bean.CallLog> getCallLog(final String name, final String queryNumber) {
        List<com.velvafen.backup.bean.CallLog> resultList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = MyApplication.getInstance().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
            if (cursor.moveToFirst()) {
                do {
                    String _id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
                    long time = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    long duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    String phone = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    String contactName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    if (StringUtil.isNotEmpty(name)) {
                        if (name.equals(contactName)) {
                            resultList.add(new com.velvafen.backup.bean.CallLog(_id, type, time, duration, phone, contactName));
                        }
                    } else {
                        if (StringUtil.isNotEmpty(queryNumber)) {
                            if (queryNumber.equals(phone)) {
                                resultList.add(new com.velvafen.backup.bean.CallLog(_id, type, time, duration, phone, contactName));
                            }
                        } else {
                            resultList.add(new com.velvafen.backup.bean.CallLog(_id, type, time, duration, phone, contactName));
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * Groups the whole log by number. Rows arrive newest first and a group is made on the first
     * row of its number, so groups are ordered by their latest call, each history runs newest
     * first, and each group keeps the cached name of its newest row. Example: rows (B, t=30), (A,
     * t=20), (B, t=10) give [B: 30, 10], [A: 20].
     */
    public static List<CallLogList> getCallLogList() {
        List<CallLogList> resultList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = MyApplication.getInstance().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
            if (cursor.moveToFirst()) {
                do {
                    String _id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
                    long time = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    long duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    String phone = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    String contactName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    // Returns the existing group for this number or appends a new one to
                    // resultList, so the add below always has a history list to append to.
                    CallLogList callLogList = getCallLogList(resultList, contactName, phone);
                    callLogList.getHistory().add(new CallLogBase(_id, type, time, duration));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * Same grouping as getCallLogList() but over beans already in memory; group and history order
     * follow the input order, and null or empty input gives an empty list.
     */
    public static List<CallLogList> getCallLogList(List<com.velvafen.backup.bean.CallLog> callLogList) {
        List<CallLogList> resultList = new ArrayList<>();
        if (callLogList != null && callLogList.size() > 0) {
            for (com.velvafen.backup.bean.CallLog callLog : callLogList) {
                CallLogList group = getCallLogList(resultList, callLog.getName(), callLog.getPhone());
                group.getHistory().add(new CallLogBase(callLog.get_id(), callLog.getType(), callLog.getTime(), callLog.getDuration()));
            }
        }
        return resultList;
    }

    /**
     * Linear search by exact phone equality, so folding n rows into g groups costs about n times g
     * comparisons. A miss appends a new group with the given name and an empty mutable history to
     * list for the caller to fill; a later row with the same number but another name joins that
     * group without changing its name.
     */
    private static CallLogList getCallLogList(List<CallLogList> list, String name, String phone) {
        for (CallLogList callLogList : list) {
            if (callLogList.getPhone().equals(phone)) {
                return callLogList;
            }
        }
        CallLogList callLogList = new CallLogList(name, phone, new ArrayList<>());
        list.add(callLogList);
        return callLogList;
    }

    /**
     * Counts rows without reading any; returns 0 if the query fails.
     */
    public static int getCallLogCount() {
        int total = 0;
        Cursor cursor = null;
        try {
            cursor = MyApplication.getInstance().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
            total = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    public static void deleteByNumber(String number) {
        // a null number matches no row
        if (number == null) {
            return;
        }
        // Exact text match on the number column, so the same number stored in another format is
        // not deleted.
        String where = "number=?";
        MyApplication.getInstance().getContentResolver().delete(CallLog.Calls.CONTENT_URI, where, new String[]{number});
    }

    public static void deleteByID(String _id) {
        // a null id matches no row
        if (_id == null) {
            return;
        }
        String where = "_id=?";
        MyApplication.getInstance().getContentResolver().delete(CallLog.Calls.CONTENT_URI, where, new String[]{_id});
    }

    /**
     * Inserts one row per bean; since each insert swallows its own exception, one failed row does
     * not stop the rest. Null or empty input does nothing.
     */
    public static void addCallLog(List<com.velvafen.backup.bean.CallLog> addLocal) {
        if (addLocal != null && addLocal.size() > 0) {
            for (com.velvafen.backup.bean.CallLog callLog : addLocal) {
                addCallLog(callLog);
            }
        }
    }

    /**
     * Writes number, cached name, type, date and duration. Any exception is logged and swallowed.
     */
    public static void addCallLog(com.velvafen.backup.bean.CallLog callLog) {
        try {
            // The bean's _id is not put, so the inserted row gets the id the provider assigns, not
            // the one it was read with.
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.NUMBER, callLog.getPhone());
            values.put(CallLog.Calls.CACHED_NAME, callLog.getName());
            values.put(CallLog.Calls.TYPE, callLog.getType());
            values.put(CallLog.Calls.DATE, callLog.getTime());
            values.put(CallLog.Calls.DURATION, callLog.getDuration());
            MyApplication.getInstance().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getCloudCallLog(String name, String phone, CallLogListListener callLogListListener) {
        // Null when nothing is stored under this key, which sends the request to CallEngine.list.
        CallLogListVo callLogListVo = Hawk.get("call_cloud_list");
        // The Hawk cache is used only for an unfiltered request (name and phone both empty), and
        // only while its synVersion is at least the stored "call_syn_time". Any filter always goes
        // to CallEngine.list, and a filtered answer is not cached, so the cache stays the full list.
        if (StringUtil.isEmpty(name) && StringUtil.isEmpty(phone) && callLogListVo != null && callLogListVo.getSynVersion() >= LibSPUtil.getInstance().getLong("call_syn_time")) {
            // In this branch the listener is called before getCloudCallLog returns; in the other
            // it is called later from the HttpCallBack.
            callLogListListener.onSuccess(callLogListVo.getData());
        } else {
            CallEngine.list(name, phone, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject response, T info) {
                    // info is cast unchecked to CallLogListVo, so CallEngine.list must deliver
                    // that type here.
                    CallLogListVo callLogListVo = (CallLogListVo) info;
                    if (StringUtil.isEmpty(name) && StringUtil.isEmpty(phone)) {
                        callLogListVo.setCookies();
                    }
                    callLogListListener.onSuccess(callLogListVo.getData());
                }

                @Override
                public void onError() {
                    callLogListListener.onError();
                }
            });
        }
    }

    /**
     * Works out what each side lacks. The cloud list comes from getCloudCallLog(null, null), so it
     * may be the cached full list; the local log is read inside a TaskExecutor task tied to
     * activity, and the listener is called from that task. A cloud error goes straight to onError
     * and the local log is not read.
     */
    public static void synCallLog(BaseActivity activity, SynCallLogListener synCallLogListener) {
        getCloudCallLog(null, null, new CallLogListListener() {
            @Override
            public void onSuccess(List<com.velvafen.backup.bean.CallLog> cloudLogList) {
                TaskExecutor.executeTask(activity, () -> {
                    List<com.velvafen.backup.bean.CallLog> localLogList = CallLogUtil.getCallLog(null, null);
                    SynCallLog synCallLog = new SynCallLog();
                    if (localLogList != null && localLogList.size() > 0) {
                        if (cloudLogList != null && cloudLogList.size() > 0) {
                            //获取到交集
                            List<com.velvafen.backup.bean.CallLog> localMatchList = new ArrayList<>();
                            List<com.velvafen.backup.bean.CallLog> cloudMatchList = new ArrayList<>();
                            for (com.velvafen.backup.bean.CallLog cloudLog : cloudLogList) {
                                for (com.velvafen.backup.bean.CallLog localLog : localLogList) {
                                    // Two entries count as the same call when number text and date
                                    // are both equal; duration, type and name are not compared.
                                    // The nested loops cost cloud size times local size
                                    // comparisons.
                                    if (localLog.getPhone().equals(cloudLog.getPhone()) && localLog.getTime() == cloudLog.getTime()) {
                                        localMatchList.add(localLog);
                                        cloudMatchList.add(cloudLog);
                                    }
                                }
                            }
                            // Worked example: local {A@100, B@200} and cloud {A@100, C@300} match
                            // A@100, so addCloud becomes [B@200] and addLocal [C@300]. Both
                            // incoming lists are changed in place and passed on as the results.
                            cloudLogList.removeAll(cloudMatchList);
                            localLogList.removeAll(localMatchList);
                            synCallLog.setAddCloud(localLogList);
                            synCallLog.setAddLocal(cloudLogList);
                        } else {
                            //本地全是新的
                            synCallLog.setAddCloud(localLogList);
                        }
                    } else {
                        //云端全是新的
                        if (cloudLogList != null && cloudLogList.size() > 0) {
                            synCallLog.setAddLocal(cloudLogList);
                        }
                    }
                    // With both lists empty nothing is set on synCallLog, and it is still
                    // delivered.
                    synCallLogListener.onSuccess(synCallLog);
                });
            }

            @Override
            public void onError() {
                synCallLogListener.onError();
            }
        });
    }
}
