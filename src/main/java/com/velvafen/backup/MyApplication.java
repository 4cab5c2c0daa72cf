package com.velvafen.backup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jie.tool.LibHelper;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities, the foreground one (runActivity), the flags of the
 * syncs that are running and the 60-second countdown of the SMS code button.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** The activity in the foreground, or null. */
    public Activity runActivity;
    public boolean contactSynBackup;
    public boolean contactSynRestore;
    public boolean contactSynMix;
    public boolean callSyn;
    public boolean appSyn;
    /** Seconds left before another SMS code may be asked for; 60 when none is counting. */
    public int sendCodeTime = 60;
    public long lastScanTime;

    private final List<Activity> activities = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean appInit;
    private SendCodeListener sendCodeListener;

    public interface SendCodeListener {
        /** Called each second with the seconds left; 0 when the countdown is over. */
        void onTime(int seconds);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LibHelper.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                runActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (runActivity == activity) {
                    runActivity = null;
                }
            }
        });
    }

    /**
     * Starts what needs the user's consent to the protocol; called by the first screens after it.
     */
    public void initApp() {
        if (!appInit) {
            appInit = true;
            FileDownloader.setup(this);
        }
    }

    /**
     * Counts sendCodeTime down from 60, telling the listener each second. A countdown already
     * running keeps running and only the listener changes.
     */
    public void startSendCodeTiming(SendCodeListener listener) {
        boolean running = sendCodeTime < 60;
        sendCodeListener = listener;
        if (running) {
            return;
        }
        sendCodeTime = 59;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sendCodeTime <= 0) {
                    sendCodeTime = 60;
                    if (sendCodeListener != null) {
                        sendCodeListener.onTime(0);
                    }
                    return;
                }
                if (sendCodeListener != null) {
                    sendCodeListener.onTime(sendCodeTime);
                }
                sendCodeTime--;
                handler.postDelayed(this, 1000);
            }
        });
    }

    /** Finishes every open activity. */
    public void finishActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void ExitApp() {
        finishActivity();
    }
}
