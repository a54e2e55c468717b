/*
 * Handles the version-check response on the splash screen by comparing the app's versionCode with
 * the version code of the first entry the server returns. With no newer version it continues
 * startup: on API 23 and up it requests the activity's required permissions with request code 501
 * when any is missing, otherwise it calls verifyDevice. With a newer version it shows a dialog
 * chosen by the entry's update severity: 0 and 1 offer "Update now" and "Not now", where "Not now"
 * continues startup the same way, and 2 offers only "Update now". "Update now" opens the store
 * listing and finishes the splash activity.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.api.model.VersionCheckResponse;

import galnofen.com.driverapp.activity.SplashScreenActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results are stored in the activity's updateList and latestVersion fields, and onResponse reads
 * them back for its version and severity checks.
 */
public class SplashUpdateCallback implements Callback<VersionCheckResponse> {
    public final SplashScreenActivity activity;

    public SplashUpdateCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<VersionCheckResponse> call, Throwable throwable) {
        // After a failed check the splash screen stays open and nothing else runs, so neither the
        // permission request nor verifyDevice happens.
        throwable.printStackTrace();
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<VersionCheckResponse> call, Response<VersionCheckResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // A body with null data gives a null list instead of throwing, and the next line
            // treats that like an empty list.
            activity.updateList = response.body().getData() == null ? null : response.body().getData().getCheckVersionInfo();
            // Only the first entry of the version list is read, so the server must put the newest
            // version first; with no data or an empty list there is no newer version, and the
            // start goes on to the device check.
            activity.latestVersion = activity.updateList == null || activity.updateList.isEmpty() ? 0 : activity.updateList.get(0).getVersionCode();

            /* Update Application if new version is available Start */
            if(activity.versionCode < activity.latestVersion) {

                // With versionCode 40 and a first entry of version 42 and severity 0, this dialog
                // opens; severity 1 skips it and reaches the next check, which shows a
                // near-identical dialog with a shorter message.
                if(activity.updateList.get(0).getUpdateSeverity() == 0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // setCancelable(false) stops Back and outside taps from dismissing the dialog,
                    // so the user has to press a button.
                    builder.setTitle("New Update Available")
                            .setMessage("There is a newer version of this application available")
                            .setCancelable(false)
                            .setPositiveButton("Update now", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The store app's details page is tried first; if no activity
                                    // can handle that intent, ActivityNotFoundException is caught
                                    // and the store's web page opens instead. Either way the
                                    // splash activity finishes.
                                    try {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=galnofen.com.driverapp")));
                                        activity.finish();
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=galnofen.com.driverapp")));
                                        activity.finish();
                                    }
                                    dialog.cancel();
                                }
                            });
                    builder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining continues startup exactly like the no-update branch below:
                            // missing permissions are requested on API 23 and up, otherwise the
                            // device is verified.
                            dialog.cancel();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!SplashScreenActivity.hasPermissions(activity, activity.requiredPermissions)) {
                                    ActivityCompat.requestPermissions(activity, activity.requiredPermissions, 501);
                                } else {
                                    activity.verifyDevice();
                                }
                            } else {
                                activity.verifyDevice();
                            }
                        }
                    });

                    AlertDialog alert = builder.create();
                    // Showing a dialog for an activity that is finishing can fail, so the dialog
                    // is skipped if the activity was closed while the request was in flight.
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                }

                // Inside the enclosing check the version test is always true here, so the severity
                // alone picks between this dialog and the one for severity 2.
                if(activity.versionCode < activity.latestVersion && activity.updateList.get(0).getUpdateSeverity() == 1) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    builder.setTitle("New Update Available")
                            .setMessage("Newer version of this application available")
                            .setCancelable(false)
                            .setPositiveButton("Update now", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=galnofen.com.driverapp")));
                                        activity.finish();
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=galnofen.com.driverapp")));
                                        activity.finish();
                                    }
                                    dialog.cancel();
                                }
                            });
                    builder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!SplashScreenActivity.hasPermissions(activity, activity.requiredPermissions)) {
                                    ActivityCompat.requestPermissions(activity, activity.requiredPermissions, 501);
                                } else {
                                    activity.verifyDevice();
                                }
                            } else {
                                activity.verifyDevice();
                            }
                        }
                    });

                    android.app.AlertDialog alert = builder.create();
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                } else if(activity.versionCode < activity.latestVersion && activity.updateList.get(0).getUpdateSeverity() == 2) {
                    // no "Not now" option: the user has to update
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    builder.setTitle("New Update Available")
                            .setMessage("There is a newer version of this application available")
                            .setCancelable(false)
                            .setPositiveButton("Update now", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=galnofen.com.driverapp")));
                                        activity.finish();
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=galnofen.com.driverapp")));
                                        activity.finish();
                                    }
                                    dialog.cancel();
                                }
                            });

                    // With no negative button and cancelling disabled, this dialog stays until
                    // "Update now" leaves for the store, and startup never reaches verifyDevice.
                    android.app.AlertDialog alert = builder.create();
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                }

            } else {

                // Reached when the installed versionCode is equal to or above the server's,
                // including when latestVersion defaulted to 0 from an empty list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!SplashScreenActivity.hasPermissions(activity, activity.requiredPermissions)) {
                        ActivityCompat.requestPermissions(activity, activity.requiredPermissions, 501);
                    } else {
                        activity.verifyDevice();
                    }
                } else {
                    activity.verifyDevice();
                }

            }
            /* Update Application if new version is available End */
        } else {
            // An unsuccessful HTTP code or an empty body hides the progress bar too, like
            // onFailure, which hides it.
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

}
