/*
 * Retrofit callback for the bus-document request that DocumentFragment enqueues. It first hides
 * the fragment's loading dialog. Then it either installs a DocumentAdapter for a non-empty
 * document list or shows the "no document" text. It writes straight into the fragment's public
 * fields: adapter, download receiver, recycler view and empty-state text. The adapter's listener
 * opens an image preview dialog for a row, or starts a download through the fragment after
 * checking storage permissions.
 */
package app.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.adapter.DocumentAdapter;
import app.api.model.BusDocumentResponse;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.util.ZoomImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentCallback implements Callback<BusDocumentResponse>{
    /**
     * The callback needs onCreateView to have run already, so that recyclerView, txt_no_document
     * and objPrefManger are set.
     */
    public final DocumentFragment fragment;

  public DocumentCallback(DocumentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Call<BusDocumentResponse> call, final Response<BusDocumentResponse> response) {
      // Dismissing first means every outcome below ends with the loading dialog hidden.
      DocumentFragment.dismissLoadingDialog(fragment);

      // A list only appears for a successful HTTP status, a body, and at least one document. Any
      // other reply, including an empty list, shows the empty-state text.
      if (response.isSuccessful() && response.body() != null
              && response.body().getData().getBusDocuments() != null
              && response.body().getData().getBusDocuments().size() > 0) {

          if (response.body() != null) {
              if (response.body().getData().getBusDocuments() != null &&
                      response.body().getData().getBusDocuments().size() > 0) {

                  // The adapter gets the saved bus id along with the documents. The listener
                  // passes a bus number back to each row action, and the download name is built
                  // from it.
                  fragment.documentAdapter = new DocumentAdapter(fragment.requireContext(), fragment.objPrefManger.getBusId(), response.body().getData().getBusDocuments(), new DocumentAdapter.DocumentActionListener() {
                      @Override
                      public void onDocumentRowClick(BusDocumentResponse.BusDocument documentData, ImageView DocumentShowDetail, ImageView DocumentDownload, String BusNumber) {

                      }

                      @Override
                      public void onDocumentView(final BusDocumentResponse.BusDocument documentData, ImageView DocumentShowDetail, ImageView DocumentDownload, String BusNumber) {
                          try {

                              // The dialog is not cancelable, so back or an outside tap will not
                              // close it. Only the close icon dismisses it.
                              final Dialog showimgdialog = new Dialog(fragment.requireContext());
                              showimgdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                              showimgdialog.setCancelable(false);
                              showimgdialog.setContentView(R.layout.documentimg_show);
                              ZoomImageView img_document = showimgdialog.findViewById(R.id.img_document);
                              ImageView img_close = showimgdialog.findViewById(R.id.img_close);

                              // close button click event
                              img_close.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      showimgdialog.dismiss();

                                  }
                              });
                              // Glide loads the document path into the zoomable view
                              // asynchronously, so the dialog can appear before the image arrives.
                              Glide.with(fragment.requireContext()).load(documentData.getDocumentPath())
                                      .into(img_document);

                              // The width is set to match the parent after setContentView, so the
                              // preview spans the screen while its height follows the content.
                              if (showimgdialog.getWindow() != null) {
                                  showimgdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                              }
                              showimgdialog.show();

                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }

                      @Override
                      public void onDocumentDownload(final BusDocumentResponse.BusDocument documentData, ImageView DocumentShowDetail, ImageView DocumentDownload, String BusNumber) {
                          // For image downloads, the previous receiver is unregistered and the
                          // field is nulled here. downloadFile unregisters any non-null receiver
                          // again, so leaving the old reference in place would make it unregister
                          // an already removed receiver.
                          if (fragment.downloadReceiver != null && documentData.getDocumentFileType().equalsIgnoreCase("IMAGE")) {
                              fragment.requireContext().unregisterReceiver(fragment.downloadReceiver);
                              fragment.downloadReceiver = null;
                          }

                          // Runtime permission checks apply from API 23 onward. Older devices hold
                          // storage permissions from install, so they download directly.
                          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                              Context context = fragment.requireContext();
                              // every storage permission has to be granted before downloading
                              boolean hasPermissions = true;
                              // A null permission array skips the check and counts as granted.
                              if (fragment.storagePermissions != null) {
                                  for (String permission : fragment.storagePermissions) {
                                      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                                          hasPermissions = false;
                                          break;
                                      }
                                  }
                              }
                              if (!hasPermissions) {
                                  // Request code 450 is the code onRequestPermissionsResult looks
                                  // for. After a grant, nothing restarts this download, so the
                                  // user taps download again.
                                  fragment.requestPermissions(fragment.storagePermissions, 450);
                              } else {
                                  // The file stem is the document type, a hyphen and the bus
                                  // number. For example, "Insurance" and "12" give "Insurance-12",
                                  // and downloadFile then adds ".pdf" or ".jpg".
                                  fragment.downloadFile(documentData.getDocumentType() + "-" + BusNumber, documentData.getDocumentPath(), documentData.getDocumentFileType());
                              }

                          } else {
                              fragment.downloadFile(documentData.getDocumentType() + "-" + BusNumber, documentData.getDocumentPath(), documentData.getDocumentFileType());
                          }
                      }
                  });

                  // A non-empty list replaces any earlier adapter, shows the list and hides the
                  // empty-state text.
                  fragment.recyclerView.setAdapter(fragment.documentAdapter);
                  fragment.recyclerView.setVisibility(View.VISIBLE);
                  fragment.txt_no_document.setVisibility(View.GONE);
              } else {
                  fragment.recyclerView.setVisibility(View.GONE);
                  fragment.txt_no_document.setVisibility(View.VISIBLE);
              }

          } else {
              fragment.recyclerView.setVisibility(View.GONE);
              fragment.txt_no_document.setVisibility(View.VISIBLE);
          }


      } else {
          fragment.recyclerView.setVisibility(View.GONE);
          fragment.txt_no_document.setVisibility(View.VISIBLE);
      }
  }

  @Override
  public void onFailure(Call<BusDocumentResponse> call, Throwable t) {
      // A transport failure hides the dialog and shows the empty-state text, with no error
      // message.
      DocumentFragment.dismissLoadingDialog(fragment);
      fragment.recyclerView.setVisibility(View.GONE);
      fragment.txt_no_document.setVisibility(View.VISIBLE);
  }
}
