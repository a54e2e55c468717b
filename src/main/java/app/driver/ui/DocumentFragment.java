/*
 * Fragment screen that lists a bus's documents and lets the driver view, download or open them, or
 * log out. onCreateView wires the views and the back and logout buttons. When online, it sends the
 * saved company and bus ids to GetBusDocuments, and DocumentCallback fills the list from the
 * reply. Downloads go through DownloadManager into a Downloads subfolder, and a single receiver
 * field tracks the latest one and opens the file when it completes. Fields are public because
 * DocumentCallback and DriverLogoutCallback read and change them, and loadingDialog is shared by
 * showLoadingDialog and the static dismiss helper.
 */
package app.driver.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DocumentAdapter;
import app.network.ApiClient;
import app.driver.api.request.BusIdRequest;
import app.driver.api.request.KmReportRequest;
import app.driver.core.prefs.AppPreferences;
import app.directions.map.ConnectivityChecker;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.MainActivityV2;
import galnofen.com.driverapp.api.ApiInterface;

import java.io.File;
import java.io.IOException;

public class DocumentFragment extends Fragment {

    /**
     * Both storage permissions are requested together. onRequestPermissionsResult expects exactly
     * two results, in this order.
     */
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds at most one registered receiver, and null means none is registered. downloadFile sets
     * it, and DocumentCallback clears it for image downloads.
     */
    public BroadcastReceiver downloadReceiver = null;
    /**
     * The id of the most recently enqueued download. The receiver ignores completions with any
     * other id.
     */
    public long downloadId;
    public RecyclerView recyclerView;
    public DocumentAdapter documentAdapter;
    public AppPreferences objPrefManger;
    public ConnectivityChecker network;
    //Network
    public ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
    public Dialog loadingDialog;
    public ImageView img_back, img_logout;
    public TextView txt_no_document;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_document, container, false);
        // Connectivity is checked only when the view is created. Going offline later is not
        // detected here.
        network = new ConnectivityChecker(requireContext());
        img_back = view.findViewById(R.id.img_action_back);
        recyclerView = view.findViewById(R.id.recycler_view_document);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        objPrefManger = new AppPreferences(requireContext());

        txt_no_document = view.findViewById(R.id.txt_no_document);

        img_logout = view.findViewById(R.id.img_logout);

        // Back starts MainActivityV2 with CLEAR_TOP, which removes any activities above an
        // existing instance of it.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), MainActivityV2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        img_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                alertDialog.setTitle("Logout");
                alertDialog.setMessage("Are You Sure Want To Logout?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The stored user name and password are cleared before either branch runs,
                        // even when the km report below cannot be sent for lack of a connection.
                        objPrefManger.clearUserName();
                        objPrefManger.clearPassword();

                        // A BDL id above zero means a drive-login entry is open. Its km report
                        // goes to BusDriveLoginEntry, and DriverLogoutCallback continues the
                        // logout. The isEmpty check covers only "". Any other non-numeric text
                        // makes parseInt throw NumberFormatException.
                        if (!TextUtils.isEmpty(objPrefManger.getBdlId()) && Integer.parseInt(objPrefManger.getBdlId()) > 0) {
                            String BDLID = objPrefManger.getBdlId();
                            String CompanyID = objPrefManger.getCompanyId();
                            String BusID = String.valueOf(objPrefManger.getBusId());
                            String DriverId = objPrefManger.getLoginDriverId();
                            String DeviceId = objPrefManger.getOsDeviceId();
                            // The total trip km is the stored distance, which is "0" if none was
                            // saved.
                            String TotalTripKm = objPrefManger.getDistance();
                            String FromDate = objPrefManger.getFromDate();
                            String ToDate = objPrefManger.getToDate();
                            if (network != null && network.isConnected()) {
                               showLoadingDialog("Loading...");
                                final KmReportRequest objKmReportRequest = new KmReportRequest(BDLID, CompanyID, BusID, DriverId, DeviceId, TotalTripKm, FromDate, ToDate);

                                apiInterface.BusDriveLoginEntry(objKmReportRequest).enqueue(new DriverLogoutCallback(DocumentFragment.this));
                            } else {
                               // When offline, only a toast appears and the user stays on this
                               // screen, although the stored credentials are already cleared.
                               Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // Without an open entry, the trip is stopped locally and location,
                            // distance and the service flag are reset to "0" before leaving.
                            galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(requireContext());
                            objPrefManger.saveLocation("0", "0", "0");
                            objPrefManger.saveFlagForServiceCall("0");
                            // Company ids "173" and "1" go to LoginNavigationDrawerActivity, and
                            // any other id goes to LoginActivity. Either way the host activity is
                            // finished.
                            if(objPrefManger.getCompanyId().equals("173") || objPrefManger.getCompanyId().equals("1")){
                                Intent intent = new Intent(requireContext(), LoginNavigationDrawerActivity.class);
                                getActivity().finish();
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(requireContext(), LoginActivity.class);
                                getActivity().finish();
                                startActivity(intent);
                            }
                        }

                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        if (network != null && network.isConnected()) {
            showLoadingDialog("Getting Documents...");
            // Both ids default to "" in AppPreferences, so opening this screen before journey
            // details are saved makes parseInt throw NumberFormatException.
            Integer intCompanyID = Integer.parseInt(objPrefManger.getCompanyId());
            Integer intBusID = Integer.parseInt(objPrefManger.getBusId());
            BusIdRequest model = new BusIdRequest(intCompanyID, intBusID);
            // DocumentCallback dismisses the dialog shown above, whether the request succeeds or
            // fails.
            apiInterface.GetBusDocuments(model).enqueue(new DocumentCallback(this));
        } else {
            Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        return view;

    }

    /**
     * A FileType of exactly "PDF" (case-sensitive) selects the PDF folder and the ".pdf" suffix.
     * Any other value, including "pdf", selects the Images folder and ".jpg". The same choice
     * later picks the MIME type used to open the file.
     */
    public void downloadFile(String name, String strURL, final String FileType) {
            File file = null;
            File baseDir = null;
        if (FileType.equals("PDF")) {
             baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/BusConnect/Documents/PDF/");
             file = new File(baseDir, name + ".pdf");
        }else {
             baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/BusConnect/Documents/Images/");
             file = new File(baseDir, name + ".jpg");
        }

            // The name comes from server data. A name such as "x-../../a" resolves outside
            // baseDir, and then the download is skipped with no message.
            if (!isInsideDirectory(baseDir, file)) {
                return;
            }


            // The destination is a file URI under the public Downloads directory.
            // allowScanningByMediaScanner lets the media scanner index the finished file.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(strURL));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationUri(Uri.fromFile(file));
            DownloadManager downloadManager = (DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE);

            // Without a DownloadManager, downloadId keeps its previous value, yet the toast and a
            // new receiver are still set up.
            if (downloadManager != null) {
                downloadId = downloadManager.enqueue(request);
            }
            Toast.makeText(requireContext(), "Downloading Document", Toast.LENGTH_LONG).show();
            // The anonymous receiver needs an effectively final reference to the target file.
            final File finalFile = file;
            // Only the latest download's receiver stays registered.
            if (downloadReceiver != null) {
                requireContext().unregisterReceiver(downloadReceiver);
            }
            downloadReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                        // Only the completion of the download started here opens a file.
                        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                            return;
                        }
                        if (FileType.equals("PDF")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                viewIntent.setDataAndType(FileProvider.getUriForFile(requireContext(), "galnofen.com.driverapp", finalFile), "application/pdf");
                                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Intent chooser = Intent.createChooser(viewIntent, "Open File");
                                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // If no app can open the file, the ActivityNotFoundException is
                                // swallowed and nothing is shown.
                                try{
                                startActivity(chooser);
                                }
                                catch(ActivityNotFoundException e)
                                {

                                }
                            } else {
                                //this runs on devices prior nougat version
                                //This will create file URI from filepath
                                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                // Before N, a plain file URI can be handed to the viewer.
                                viewIntent.setDataAndType(Uri.fromFile(finalFile), "application/pdf");
                                // setFlags replaces all existing flags on viewIntent with
                                // NO_HISTORY, unlike addFlags in the N branch.
                                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                Intent chooser = Intent.createChooser(viewIntent, "Open File");
                                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try{
                                    startActivity(chooser);
                                }
                                catch(ActivityNotFoundException e)
                                {

                                }

                            }
                        }else {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                viewIntent.setDataAndType(FileProvider.getUriForFile(requireContext(), "galnofen.com.driverapp", finalFile), "image/*");
                                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Intent chooser = Intent.createChooser(viewIntent, "Open File");
                                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try{
                                    startActivity(chooser);
                                }
                                catch(ActivityNotFoundException e)
                                {

                                }
                            } else {
                                //this runs on devices prior nougat version
                                //This will create file URI from filepath
                                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                viewIntent.setDataAndType(Uri.fromFile(finalFile), "image/*");

                                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                Intent chooser = Intent.createChooser(viewIntent, "Open File");
                                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try{
                                    startActivity(chooser);
                                }
                                catch(ActivityNotFoundException e)
                                {

                                }
                            }

                        }
                }
            };
            // The receiver calls requireContext, which throws IllegalStateException if the
            // fragment has been detached when the broadcast arrives.
            requireContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            // The trailing separator stops a sibling from matching. For example,
            // ".../Images2/a.jpg" starts with ".../Images" but not with ".../Images/".
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // If a canonical path cannot be resolved, the file counts as outside, so the download
            // is skipped.
            return false;
        }
    }

    /**
     * Each call builds a new dialog and overwrites loadingDialog. A dialog still showing from an
     * earlier call can no longer be dismissed through this field, so show and dismiss must
     * alternate.
     */
    public final void showLoadingDialog(String title) {
        try {
            loadingDialog = new Dialog(requireContext());
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.loading_dialog);
            TextView tvMsg = loadingDialog.findViewById(R.id.txt_message_title);
            tvMsg.setText(title);
            // finally, show dialog
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and null-safe: it does nothing if no dialog was created or the current one is already
     * hidden.
     */
    public static void dismissLoadingDialog(DocumentFragment fragment) {
        Dialog loadingDialog = fragment.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The catch covers a receiver that is no longer registered, since unregisterReceiver
            // throws IllegalArgumentException in that case.
            if (downloadReceiver != null) {
                requireContext().unregisterReceiver(downloadReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the code DocumentCallback passes to requestPermissions.
        if (requestCode == 450) {
            // Any result that is not exactly two grants counts as a denial. This includes an empty
            // array from a cancelled request, and it shows the non-cancelable rationale dialog.
            if (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(requireContext())
                        .setTitle("Permission Request")
                        .setMessage("To Download Image Permission Required")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new PermissionRationaleListener(this))
                        .show();
            }
        }
    }
}
