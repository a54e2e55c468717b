package galnofen.com.driverapp.activity;

import android.app.Activity;

/**
 * Leaves the app: every activity of the task is finished and the process ends.
 */
public class ExitUtils {

    public static void exitApp(Activity activity) {
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
