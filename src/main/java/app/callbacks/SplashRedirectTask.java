package app.callbacks;

import android.content.Intent;

import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.SplashScreenActivity;

/**
 * Posted by the splash screen when the device is registered but no credentials are saved: opens
 * the login screen chosen by the company id.
 */
public class SplashRedirectTask implements Runnable {
    public final SplashScreenActivity activity;

    public SplashRedirectTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sessionManager.getCompanyId().equals("173") || activity.sessionManager.getCompanyId().equals("1")) {
            activity.startActivity(new Intent(activity, LoginNavigationDrawerActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        activity.finish();
    }
}
