/*
 * Lists the bus's documents and downloads one on request. onCreate checks connectivity, shows a
 * loading dialog and asks the server for the documents of the saved company and bus, with
 * DocumentViewCallback receiving the reply. The static dismissLoadingDialog lets code outside the
 * activity close that dialog. downloadDocument hands a file to DownloadManager and registers a
 * receiver that opens the file in a viewer when a download completes. At most one receiver per
 * kind, PDF or image, is kept, and onDestroy unregisters both.
 */
package galnofen.com.driverapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

import app.adapter.DocumentAdapter;
import app.callbacks.DocumentCloseListener;
import app.callbacks.DocumentViewCallback;
import app.directions.map.ConnectivityChecker;
import app.driver.api.request.BusIdRequest;
import app.driver.core.prefs.AppPreferences;
import app.network.ApiClient;
import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

/**
 * The bus documents as a screen of its own: list, view and download, as DocumentFragment does.
 */
public class DocumentViewActivity extends AppCompatActivity {

    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds the last registered download-complete receiver for each kind; each is null until the
     * first download of that kind.
     */
    public BroadcastReceiver pdfReceiver, imageReceiver;
    public RecyclerView documentList;
    public DocumentAdapter documentAdapter;
    public AppPreferences sessionPrefs;
    /**
     * Created only when a connection exists, so it can stay null.
     */
    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_view);
        documentList = findViewById(R.id.recycler_view_document);
        documentList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        sessionPrefs = new AppPreferences(this);
        // Without a connection no request is made, the list stays empty and only a toast is shown.
        if (new ConnectivityChecker(this).isConnected()) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so Back cannot close it while the documents load.
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.loading_dialog);
            ((TextView) loadingDialog.findViewById(R.id.txt_message_title)).setText("Getting Documents...");
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingDialog.show();
            // Both saved IDs are strings parsed to int, so a non-numeric value throws
            // NumberFormatException here.
            BusIdRequest request = new BusIdRequest(Integer.parseInt(sessionPrefs.getCompanyId()), Integer.parseInt(sessionPrefs.getBusId()));
            ApiClient.getRetrofit().create(ApiInterface.class).GetBusDocuments(request).enqueue(new DocumentViewCallback(this));
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    public static void dismissLoadingDialog(DocumentViewActivity activity) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Downloads to Download/BusConnect/Documents/PDF or Images and opens the file when done.
     */
    public void downloadDocument(String name, String url, final String fileType) {
        final boolean pdf = fileType.equalsIgnoreCase("PDF");
        File baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                + (pdf ? "/BusConnect/Documents/PDF/" : "/BusConnect/Documents/Images/"));
        // For example, name "Permit" with type "pdf" gives
        // Download/BusConnect/Documents/PDF/Permit.pdf.
        final File file = new File(baseDir, name + (pdf ? ".pdf" : ".jpg"));
        try {
            // The resolved path must stay inside baseDir. A name such as "../x" resolves outside
            // it, and the method returns without downloading; an IOException while resolving the
            // paths also stops the download.
            if (!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(this, "Downloading Document", Toast.LENGTH_LONG).show();
        // The receiver reacts to any ACTION_DOWNLOAD_COMPLETE broadcast without checking which
        // download finished, and opens the file captured here.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent view = new Intent(Intent.ACTION_VIEW);
                // getUriForFile throws if no FileProvider is declared for this authority, and the
                // file must lie under a path that provider shares.
                view.setDataAndType(FileProvider.getUriForFile(DocumentViewActivity.this, "galnofen.com.driverapp", file), pdf ? "application/pdf" : "image/*");
                // The read grant lets the chosen viewer open the content URI.
                view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(view, "Open File");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
        // A new download of the same kind replaces its earlier receiver.
        if (pdf) {
            if (pdfReceiver != null) {
                unregisterReceiver(pdfReceiver);
            }
            pdfReceiver = receiver;
        } else {
            if (imageReceiver != null) {
                unregisterReceiver(imageReceiver);
            }
            imageReceiver = receiver;
        }
        // The receiver is registered after the previous one of the same kind has been removed, so
        // each kind has at most one live receiver.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog shows when request 450 returns anything other than exactly two grants. That
        // includes results of [GRANTED, DENIED] and an empty array from a cancelled request.
        if (requestCode == 450 && (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission Request")
                    .setMessage("To Download Image Permission Required")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DocumentCloseListener(this))
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are removed here so they do not stay registered after the activity is
        // gone.
        if (pdfReceiver != null) {
            unregisterReceiver(pdfReceiver);
        }
        if (imageReceiver != null) {
            unregisterReceiver(imageReceiver);
        }
        super.onDestroy();
    }
}
