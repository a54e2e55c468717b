/*
 * Uncaught-exception handler that gathers the app version, device model, OS release, a timestamp
 * and the stack trace, and passes them as string extras to ExceptionHandlerActivity before ending
 * the process. It acts only once installed as a thread's handler. The context given to the
 * constructor is used both for the package lookup and to start the report screen.
 */
package app.directions.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import galnofen.com.driverapp.activity.ExceptionHandlerActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handles uncaught exceptions by opening the crash report screen and ending the process.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    public Context context;
    public String deviceModel;
    public String osVersion;
    public String versionLabel;
    public String activityName;
    public String reportVersion;

    public CrashReportHandler(Context context, String classname) {
        this.context = context;
        this.activityName=classname;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // If the package lookup throws, versionLabel, deviceModel and osVersion keep their earlier
        // values, which are null on a first crash, so the report then reads "null :: null" and a
        // null version.
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // For example, versionCode 12 with versionName "1.2" gives "12(1.2)".
            versionLabel = pi.versionCode+"("+pi.versionName+")";
            deviceModel = Build.MODEL;
            osVersion = Build.VERSION.RELEASE;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        String DNT_REPORT = df.format(now);
        String DEVICEINFO_REPORT = "" + osVersion+" :: "+deviceModel;

        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // The full trace goes into an in-memory string so it can travel as an Intent extra, and is
        // also echoed to standard error.
        e.printStackTrace(printWriter);
        System.err.println(result);
        String STACKTRACE_REPORT = "" + result.toString();
        reportVersion = versionLabel;

        Intent intentCT = new Intent(this.context, ExceptionHandlerActivity.class);
        intentCT.putExtra("caller", "error");
        intentCT.putExtra("DNT_REPORT", DNT_REPORT);
        intentCT.putExtra("DEVICEINFO_REPORT", DEVICEINFO_REPORT);
        intentCT.putExtra("STACKTRACE_REPORT", STACKTRACE_REPORT);
        intentCT.putExtra("VERSIONNAME_REPORT", reportVersion);
        intentCT.putExtra("ACTIVITY_NAME",activityName);

        // Starting activity
        this.context.startActivity(intentCT);

        // The process is ended right after the start request, and System.exit(10) follows as a
        // second exit path, so no code after this handler runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
