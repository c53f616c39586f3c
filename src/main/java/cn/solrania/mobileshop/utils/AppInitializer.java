/*
 * Installs a process-wide crash handler. init records the app version, keeps the previous default
 * uncaught-exception handler and puts this singleton in its place. On a crash, uncaughtException
 * logs the throwable, writes crash.log under external storage, shows a toast from a helper thread,
 * waits a second and exits through App. init must run first with a Context that is an App
 * instance, because the handler casts the stored context to App.
 */
package cn.solrania.mobileshop.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import cn.solrania.mobileshop.common.App;

import com.dralanex.kdlibrary.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.HashMap;
import java.util.Map;

public class AppInitializer implements UncaughtExceptionHandler {

    /**
     * Built once when the class loads from the external storage root; saveCrashLog creates the
     * directories on demand.
     */
    private static String logDir = Environment.getExternalStorageDirectory() + "/ExampleShop/log/crash/";
    private static AppInitializer instance = new AppInitializer();
    private UncaughtExceptionHandler defaultHandler;
    private Map<String, String> extraInfo = new HashMap<>();
    private Context context;
    /**
     * Stays empty when the package lookup in init fails, so the log then starts with "Ver:, ".
     */
    private String versionName = "";

    private AppInitializer() {

    }

    public static AppInitializer getInstance() {
        return instance;
    }

    /**
     * Stores the context for the later toast and the App cast, then chains in as the default
     * handler; calling it again would make this instance its own saved default handler.
     */
    public void init(Context context) {
        this.context = context;
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception ignored) {

        }

        // The previous handler is read before this one is installed, so it is the handler that was
        // in effect before init.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.error("ERROR", "APP ERROR", ex);
        this.saveCrashLog(ex);

        // showCrashToast returns false only for a null throwable, so the saved handler is reached
        // only in that case; every real crash takes the toast-sleep-exit path.
        if (!showCrashToast(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Gives the toast thread about 1000 ms to show its message before the app exits.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.warn("showErr : ", e.toString());
            }
            ((App) context).exitApp();
        }
    }

    /**
     * The log is the version, each extraInfo entry as key=value on its own line, then the stack
     * trace of the throwable followed by a trace for each cause in its chain. Any write failure is
     * swallowed so the crash path continues.
     */
    private void saveCrashLog(Throwable ex) {
        StringBuffer strInfo = new StringBuffer();
        strInfo.append("Ver:").append(versionName).append(", ");

        for (Map.Entry<String, String> entry : extraInfo.entrySet())
            strInfo.append(entry.getKey() + "=" + entry.getValue() + "\n");

        Writer strWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(strWriter);
        ex.printStackTrace(printWriter);
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();

        strInfo.append(strWriter.toString());

        try {
            File logFile = new File(logDir, "crash.log");
            logFile.getParentFile().mkdirs();
            // Opened without append, so each crash replaces the previous crash.log.
            FileOutputStream fileOutputStream = new FileOutputStream(logFile);
            fileOutputStream.write(strInfo.toString().getBytes());
            fileOutputStream.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * The toast runs on a new thread that prepares its own Looper, since Toast needs a Looper
     * thread; loop() keeps that thread serving the toast until the process exits.
     */
    private boolean showCrashToast(final Throwable ex) {
        if (ex == null) {
            return false;
        }

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(context, "很抱歉，程序出现异常，您即将登出", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();

        return true;
    }
}
