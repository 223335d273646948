/*
 * Takes no action beyond a debug log entry; the finished file is neither opened nor tracked here.
 */
package com.prisaren.ncertclass8maths.Constant;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver for DownloadManager's completion broadcast; it logs the finished download's id.
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is logged when the intent carries no EXTRA_DOWNLOAD_ID.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Log.d("download_manager", " download complete id " + downloadId);
    }
}
