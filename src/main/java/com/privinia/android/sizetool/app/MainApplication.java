/*
 * Process-wide setup that publishes the application context and this instance through static
 * getters and installs a crash handler that writes traces to the log directory without uploading.
 * On first run it saves a device id in preferences. It also keeps a list of activities that
 * screens add and remove, so finishAll can finish each one and then exit the process.
 */
package com.privinia.android.sizetool.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.privinia.android.sizetool.util.DeviceUtil;
import com.privinia.android.sizetool.util.FileUtils;
import com.privinia.android.sizetool.util.PrefsHelper;

import java.util.LinkedList;
import java.util.List;

public class MainApplication extends Application {

    private static Context appContext;
    private static MainApplication instance;

    private List<Activity> activities = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;

        // Installed here, so the crash handler captures whatever default handler exists at this
        // moment as the one it delegates to.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(FileUtils.getLogDir(), null));

        // An empty stored value means no id has been saved yet; one is generated once and kept for
        // later launches.
        if (PrefsHelper.getString("device_id").equals("")) {
            PrefsHelper.putValue("device_id", DeviceUtil.getDeviceId());
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // The process ends right after the finish calls, so no activity lifecycle callbacks that
        // follow get a chance to run.
        System.exit(0);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }


    public static Context getAppContext() {
        return appContext;
    }

    public static MainApplication getInstance() {
        return instance;
    }
}
