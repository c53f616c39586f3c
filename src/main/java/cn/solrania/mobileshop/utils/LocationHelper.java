/*
 * Watches the shared image media store while one activity is in the foreground and reports newly
 * added screenshots to a listener as file URI strings. start registers lifecycle callbacks;
 * resuming that activity registers the content observer, pausing unregisters it, and destroying it
 * removes the lifecycle callbacks. On each change, the newest image by date added is reported only
 * if it is under ten seconds old, differs from the last reported path, and its path contains a
 * screenshot keyword.
 */
package cn.solrania.mobileshop.utils;

import android.app.Activity;
import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

/**
 * 截屏监听: 页面在前台时监听媒体库新增图片, 发现刚生成的截屏图片后回调其地址(用于截屏反馈)
 */
public class LocationHelper extends ContentObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Matched against the lowercased path, so these entries must stay lowercase to ever match.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "截屏", "截图"};
    private Activity activity;
    private LocationListener listener;
    private String lastPath;

    public interface LocationListener {
        void onOutOfRange(String imageUrl);
    }

    private LocationHelper(Activity activity) {
        // A main-looper handler makes onChange, and so the listener, run on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.activity = activity;
    }

    public static LocationHelper create(Activity activity) {
        return new LocationHelper(activity);
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // DATE_ADDED is in seconds, so the clock is divided by 1000; an image added at
                // 1000 s and seen at 1005 s has age 5 and passes, while one seen at 1012 s is
                // skipped.
                long age = System.currentTimeMillis() / 1000 - cursor.getLong(1);
                // The media store can notify several times for one file; comparing with lastPath
                // keeps the same screenshot from being reported twice.
                if (path != null && age < 10 && !path.equals(lastPath) && isScreenshot(path) && listener != null) {
                    lastPath = path;
                    listener.onOutOfRange(Uri.fromFile(new File(path)).toString());
                }
            }
        } catch (Exception e) {
            Log.e("LocationHelper", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean isScreenshot(String path) {
        // Lowercasing lets names such as Screenshot_x.png match the keyword screenshot.
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResumed(Activity a) {
        if (a == activity) {
            // Registered on resume and removed on pause, so changes are observed only while this
            // activity is in the foreground; the check on a skips other activities in the app.
            activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity) {
            activity.getContentResolver().unregisterContentObserver(this);
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            // Once the watched activity is destroyed, the helper stops receiving lifecycle events,
            // so start must be called again for a new activity.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
