package app.callbacks;

import android.content.DialogInterface;

import galnofen.com.driverapp.activity.ExitUtils;
import galnofen.com.driverapp.activity.SplashScreenActivity;

/**
 * Button of the splash "Permission Request" dialog: without the location permissions the app is left.
 */
public class SplashExitListener implements DialogInterface.OnClickListener {
    public final SplashScreenActivity activity;

    public SplashExitListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ExitUtils.exitApp(activity);
    }
}
