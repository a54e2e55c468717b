/*
 * Handles the bus document list reply for DocumentViewActivity. On a non-empty list it builds a
 * DocumentAdapter and sets it on the activity's document list; the adapter's listener shows a
 * document in a zoomable dialog or starts its download. The callback reads and writes the
 * activity's fields directly: the session prefs for the bus id, the two download receivers, the
 * permission array and the adapter. Every outcome first dismisses the loading dialog. An
 * unsuccessful reply, a null body, or a null or empty document list shows a retry toast instead.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.DocumentViewActivity;
import galnofen.com.driverapp.util.ZoomImageView;

import app.adapter.DocumentAdapter;
import app.api.model.BusDocumentResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentViewCallback implements Callback<BusDocumentResponse> {

    public final DocumentViewActivity activity;


    public DocumentViewCallback(DocumentViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Call<BusDocumentResponse> call, Response<BusDocumentResponse> response) {
        // Dismissed before any check, so the loading dialog closes whether the reply carries
        // documents, is rejected or is empty.
        DocumentViewActivity.dismissLoadingDialog(activity);
        if (response.isSuccessful() && null != response.body()
                && null != response.body().getData().getBusDocuments() && response.body().getData().getBusDocuments().size() > 0) {
            BusDocumentResponse documentResponse = response.body();
                  // The adapter receives the bus id from the session prefs along with the
                  // documents.
                  activity.documentAdapter = new DocumentAdapter(activity, activity.sessionPrefs.getBusId(), documentResponse.getData().getBusDocuments(), new DocumentAdapter.DocumentActionListener() {
                      @Override
                      public void onDocumentView(BusDocumentResponse.BusDocument document, ImageView viewIcon, ImageView downloadIcon, String busId) {
                          // An exception while building or showing the viewer dialog is printed
                          // and swallowed, so the tap then shows nothing instead of ending the
                          // activity.
                          try {
                              final Dialog dialog = new Dialog(activity);
                              dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                              // Back presses and outside taps do not close the viewer; only the
                              // close icon below dismisses it.
                              dialog.setCancelable(false);
                              dialog.setContentView(R.layout.documentimg_show);
                              final ZoomImageView zoomimg_pic = dialog.findViewById(R.id.img_document);
                              final ImageView img_close = dialog.findViewById(R.id.img_close);
                              img_close.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      dialog.dismiss();
                                  }
                              });
                              // Glide loads the document path into the zoom view in the
                              // background, tied to the activity's lifecycle, so the dialog can
                              // appear before the image is loaded.
                              Glide.with(activity).load(document.getDocumentPath()).into(zoomimg_pic);
                              if (dialog.getWindow() != null) {
                                  // The width matches the parent and the height wraps the
                                  // content, so the image spans the screen width.
                                  dialog.getWindow()
                                          .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                              }
                              // The dialog is shown only while the activity is not finishing;
                              // otherwise it is built and dropped.
                              if(!activity.isFinishing()) {
                                  dialog.show();
                              }
                          } catch (Exception exc) {
                              exc.printStackTrace();
                          }
                      }

                      @Override
                      public void onDocumentDownload(BusDocumentResponse.BusDocument document, ImageView viewIcon, ImageView downloadIcon, String busId) {
                          // Before an image download, the PDF receiver is unregistered, and before
                          // a PDF download, the image receiver is unregistered. The field is
                          // cleared so the same receiver is never unregistered twice.
                          if (activity.pdfReceiver != null) {
                              if(document.getDocumentFileType().equalsIgnoreCase("IMAGE")) {
                                  activity.unregisterReceiver(activity.pdfReceiver);
                                  activity.pdfReceiver = null;
                              }
                          }

                          if (activity.imageReceiver != null) {
                              if(document.getDocumentFileType().equalsIgnoreCase("PDF")) {
                                  activity.unregisterReceiver(activity.imageReceiver);
                                  activity.imageReceiver = null;
                              }
                          }
                          // Runtime permissions exist from API 23 on; below that, permissions are
                          // granted at install, so the download starts at once.
                          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                              // Request any missing permission before downloading
                              boolean hasPermissions = true;
                              // A null permission array counts as all granted, so the download
                              // goes ahead.
                              if (activity.permissions != null) {
                                  for (String permission : activity.permissions) {
                                      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                                          hasPermissions = false;
                                          break;
                                      }
                                  }
                              }

                              if(!hasPermissions) {
                                  // The whole permission array is requested, not just the missing
                                  // ones, with request code 450; this tap does not start a
                                  // download.
                                  ActivityCompat.requestPermissions(
                                          activity, activity.permissions, 450);
                              }
                              else {
                                  // The file name is the document type, a hyphen and the bus id
                                  // argument, as in "RC-<bus id>".
                                  activity.downloadDocument(document.getDocumentType() + "-" + busId, document.getDocumentPath(), document.getDocumentFileType());
                              }

                          } else {
                              activity.downloadDocument(document.getDocumentType() + "-" + busId, document.getDocumentPath(), document.getDocumentFileType());
                          }
                      }

                      @Override
                      public void onDocumentRowClick(BusDocumentResponse.BusDocument document, ImageView viewIcon, ImageView downloadIcon, String busId) {

                      }



                  });
                  // Each successful reply replaces the adapter, so the list shows only the latest
                  // documents.
                  activity.documentList.setAdapter(activity.documentAdapter);
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<BusDocumentResponse> call, Throwable t) {
        // Called when the request did not complete, for example on a network error; the result is
        // the same toast as a rejected reply.
        DocumentViewActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
