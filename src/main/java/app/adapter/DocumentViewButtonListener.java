/*
 * Click handler for the view icon of a document row. It stores the document, both row icons, the
 * shared path and the listener when the row is bound, and each tap calls onDocumentView with those
 * stored values. The holder argument is not kept.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import app.api.model.BusDocumentResponse.BusDocument;

public class DocumentViewButtonListener implements View.OnClickListener {
    public final BusDocument file;
    public final ImageView viewIcon;
    /**
     * The download icon travels with the view action as well, so the listener can change either
     * icon in response.
     */
    public final ImageView downloadIcon;
    public final String path;
    public final DocumentAdapter.DocumentActionListener listener;

    public DocumentViewButtonListener(DocumentAdapter.DocumentViewHolder holder,
                                      DocumentAdapter.DocumentActionListener listener,
                                      BusDocument file,
                                      ImageView viewIcon,
                                      ImageView downloadIcon,
                                      String path) {
        this.listener = listener;
        this.file = file;
        this.viewIcon = viewIcon;
        this.downloadIcon = downloadIcon;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // Uses the document captured at bind time; the adapter replaces this handler whenever the
        // row is bound again.
        listener.onDocumentView(file, viewIcon, downloadIcon, path);
    }
}
