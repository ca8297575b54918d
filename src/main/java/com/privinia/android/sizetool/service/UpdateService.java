/*
 * Downloads the file at the URL carried in the intent's data into a cache file, then hands it to
 * the package installer. The work runs in onHandleIntent on the IntentService worker thread.
 * initNotification must run first, because updateProgress and notifyResult reuse the builder and
 * manager it sets, always under one notification id so each call replaces the same notification.
 * Progress is shown as a percentage while bytes are copied. Success opens an install prompt, and
 * any failure turns the notification into a tap-to-retry.
 */
package com.privinia.android.sizetool.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.util.FileUtils;
import com.privinia.android.sizetool.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends IntentService {
    private static final String TAG = "UpdateService";
    /**
     * Five seconds, applied to both connecting and each read.
     */
    private static final int TIMEOUT_MS = 5 * 1000;

    private int notificationId = 1;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private PendingIntent pendingIntent;
    /**
     * Kept in a field so notifyResult can build the retry intent with the same URL.
     */
    private String downloadUrl;

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadUrl = intent.getDataString();
        initNotification();

        File apk = null;
        File target = null;
        boolean downloaded = false;
        FileOutputStream fos = null;
        InputStream is = null;
        byte[] buffer = new byte[8192];

        try {
            target = FileUtils.getCacheFile(this, downloadUrl);
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);

            // This is -1 when the server sends no length, which the percent calculation below
            // treats as no progress.
            int fileLength = conn.getContentLength();
            int totalRead = 0;
            int percent = 0;
            int len;

            // A 404 is turned into an exception so the catch below leaves the download marked as
            // failed.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail!");
            }
            is = conn.getInputStream();
            fos = new FileOutputStream(target, false);

            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                // The 100L keeps the product in long, since totalRead * 100 in int would overflow
                // past about 21 MB.
                totalRead += len;
                // An unknown length (-1) or 0 shows no percent
                int newPercent = fileLength > 0 ? (int) (totalRead * 100L / fileLength) : 0;
                // Notifies only when the whole percent rises. For a 5,000,000-byte file, 50,000
                // bytes read gives 50,000 * 100 / 5,000,000 = 1, the first update.
                if (percent < newPercent) {
                    percent = newPercent;
                    Logger.log(TAG, "update: " + percent + "%");
                    updateProgress(percent);
                }
            }
            // Reached only after read returns -1, so an exception mid-stream leaves this false.
            downloaded = true;
        } catch (Exception e) {
            Logger.log(TAG, "download err===> " + e);
            e.printStackTrace();
        } finally {
            // If fos.close throws, is.close is skipped and apk stays null, so the result is
            // reported as a failure.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                // Only a completely downloaded and cleanly closed file is offered for install
                if (downloaded) {
                    apk = target;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        try {
            if (apk != null) {
                // Sets mode 644 so the installer, another app, can read the file through the file
                // URI built in notifyResult.
                String command[] = {"chmod", "644", apk.getAbsolutePath()};
                Process process = new ProcessBuilder(command).start();
                // Waits for chmod to finish before the file is offered.
                process.waitFor();
                process.destroy();
            }

            Thread.sleep(500L);

            notifyResult(apk);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from chmod or the sleep is reported as a failure too.
            notifyResult(null);
        }
    }

    private void initNotification() {
        // An empty intent, so tapping the notification during the download opens nothing.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.updating))
                .setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_notification)
                .setColor(getResources().getColor(R.color.primary_day)).setOngoing(true);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void updateProgress(int progress) {
        // Determinate progress out of 100, with the percent also shown in the text.
        notificationBuilder.setProgress(100, progress, false).setContentText(getString(R.string.updating) + " " + progress + "%");
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void notifyResult(File apk) {
        if (apk != null) {
            // Points the install prompt at the file that was downloaded.
            Uri uri = Uri.fromFile(apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required to start an activity from a service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notificationBuilder.setContentText(getString(R.string.update_success))
                    .setProgress(0, 0, false).setContentIntent(pendingIntent).setOngoing(false).setAutoCancel(true);
            // Opens the installer right away, and the notification keeps the same intent for a
            // later tap.
            startActivity(intent);
        } else {
            // On failure, tapping the notification sends the same URL back to this service, which
            // retries the whole download.
            Intent intent = new Intent(this, UpdateService.class);
            intent.setData(Uri.parse(downloadUrl));
            pendingIntent = PendingIntent.getService(this, 0, intent, 0);
            notificationBuilder.setContentText(getString(R.string.update_failed)).setProgress(0, 0, false)
                    .setContentIntent(pendingIntent).setOngoing(false).setAutoCancel(true);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
