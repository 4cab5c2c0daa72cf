/*
 * Posts application events on the default EventBus instance: each method builds a new event object
 * and posts it, for subscribers registered elsewhere. Only postBirthdayContact carries data, the
 * phone passed in; the others are bare signals.
 */
package com.velvafen.backup.utils;

import com.velvafen.backup.bean.eventbus.BackupMsgEvent;
import com.velvafen.backup.bean.eventbus.BirthdayContactEvent;
import com.velvafen.backup.bean.eventbus.BirthdayRefreshEvent;
import com.velvafen.backup.bean.eventbus.DownloadEvent;
import com.velvafen.backup.bean.eventbus.LoginInEvent;
import com.velvafen.backup.bean.eventbus.LoginOutEvent;
import com.velvafen.backup.bean.eventbus.NoteRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void postLoginIn() {
        EventBus.getDefault().post(new LoginInEvent());
    }

    public static void postLoginOut() {
        EventBus.getDefault().post(new LoginOutEvent());
    }

    public static void postDownload() {
        EventBus.getDefault().post(new DownloadEvent());
    }

    public static void postBackupMsg() {
        EventBus.getDefault().post(new BackupMsgEvent());
    }

    public static void postNoteRefresh() {
        EventBus.getDefault().post(new NoteRefreshEvent());
    }

    public static void postBirthdayContact(String phone) {
        // The phone string goes into the event unchanged.
        EventBus.getDefault().post(new BirthdayContactEvent(phone));
    }

    public static void postBirthdayRefresh() {
        EventBus.getDefault().post(new BirthdayRefreshEvent());
    }
}
