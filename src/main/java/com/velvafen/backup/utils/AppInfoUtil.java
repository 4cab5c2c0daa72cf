/*
 * Lists the apps a user installed and can launch, and works out which of them are not yet in the
 * cloud backup. getUserAppList asks PackageManager for every launcher activity, drops this app,
 * the settings app and system apps, and builds an AppInfo with label, icon and package name for
 * each entry. getAddAppList compares that list against a cloud list by package name, and
 * getUserAppCount applies the same filters but only counts. getCloudApp answers a listener from
 * the Hawk cache when it is current, and otherwise fetches through AppEngine.
 */
package com.velvafen.backup.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.velvafen.backup.Interface.AppListListener;
import com.velvafen.backup.MyApplication;
import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.bean.vo.AppCloudVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.AppEngine;
import com.jie.tool.util.LibSPUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppInfoUtil {

    /**
     * 返回用户应用
     *
     * @return 非系统的可启动应用列表，出错时为 null
     */
    public static List<AppInfo> getUserAppList() {
        // The whole scan sits in one try block, so a NameNotFoundException from any package lookup
        // discards every entry gathered so far and the method returns null instead of a partial
        // list.
        try {
            PackageManager pm = MyApplication.getInstance().getPackageManager();//获得系统应用包管理器
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> list = new ArrayList<ResolveInfo>();
            // queryIntentActivities returns one ResolveInfo per launcher activity, so a package
            // with two launcher activities passes the filters twice and yields two AppInfo
            // entries.
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
            List<AppInfo> appList = new ArrayList<AppInfo>();
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.activityInfo.packageName.equals(MyApplication.getInstance().getPackageName())
                        || resolveInfo.activityInfo.packageName.equals("com.android.settings"))
                    continue;//跳过本应用和系统设置
                list.add(resolveInfo);
                ApplicationInfo appinfo = pm.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                // FLAG_SYSTEM is a single bit in flags, so any nonzero result marks a preinstalled
                // system app, which is dropped even though it has a launcher entry.
                if ((appinfo.flags & appinfo.FLAG_SYSTEM) != 0)//如果是系统应用，直接跳过
                    continue;
                AppInfo app = new AppInfo();
                String appName = (String) appinfo.loadLabel(pm); //得到应用名
                Drawable appLogo = appinfo.loadIcon(pm);//得到应用logo
                // contains() matches cloud entries against this package name.
                String pkgName = appinfo.packageName;

                app.setName(appName);
                app.setAppLogo(appLogo);
                app.setPkgName(pkgName);
                appList.add(app);
            }
            return appList;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the user apps whose package names do not appear in cloudList, and never returns
     * null. If cloudList is null or empty, every user app counts as new; if the local scan is null
     * or empty, the result is empty. Example: local {a, b, c} and cloud {b} gives {a, c}.
     */
    public static List<AppInfo> getAddAppList(List<AppInfo> cloudList) {
        List<AppInfo> userApps = getUserAppList();
        List<AppInfo> addApps = new ArrayList<>();
        if (userApps != null && userApps.size() > 0) {
            if (cloudList != null && cloudList.size() > 0) {
                //判断 添加列表


                for (AppInfo app : userApps) {
                    if (!contains(cloudList, app)) {
                        addApps.add(app);
                    }
                }


            } else {
                addApps.addAll(userApps);
            }
        }
        return addApps;
    }

    /**
     * Matches on package name only, with a linear scan, so checking the whole local list costs
     * local size times cloud size comparisons.
     */
    private static boolean contains(List<AppInfo> cloudList, AppInfo app) {
        for (AppInfo temp : cloudList) {
            if (temp.getPkgName().equals(app.getPkgName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same filters as getUserAppList but only counts. If a lookup fails, it returns the
     * count reached before the failing package instead of a null or zero marker.
     */
    public static int getUserAppCount() {
        int count = 0;
        try {
            PackageManager pm = MyApplication.getInstance().getPackageManager();//获得系统应用包管理器
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> list = new ArrayList<ResolveInfo>();
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.activityInfo.packageName.equals(MyApplication.getInstance().getPackageName())
                        || resolveInfo.activityInfo.packageName.equals("com.android.settings"))
                    continue;//跳过本应用和系统设置
                list.add(resolveInfo);
                ApplicationInfo appinfo = pm.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if ((appinfo.flags & appinfo.FLAG_SYSTEM) != 0)//如果是系统应用，直接跳过
                    continue;
                count++;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return count;
    }

    public static void getCloudApp(final AppListListener listener) {
        AppCloudVo appCloudVo = Hawk.get("app_cloud");

        // The cache counts as current when its sync version is at least the long stored under
        // "app_syn_time". A missing cache entry (null) or an older version triggers the network
        // fetch.
        if (appCloudVo != null && appCloudVo.getSynVersion() >= LibSPUtil.getInstance().getLong("app_syn_time")) {
            listener.onSuccess(appCloudVo.getData());
        } else {
            AppEngine.getCloudApp(new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject response, T data) {
                    // data is cast straight to AppCloudVo, and setCookies runs on it before its
                    // list is passed to the listener.
                    AppCloudVo vo = (AppCloudVo) data;
                    vo.setCookies();
                    listener.onSuccess(vo.getData());
                }

                @Override
                public void onError() {
                    listener.onError();
                }
            });
        }
    }
}
