/*
 * Click handler for the whole document row, attached to the row's itemView. It stores the
 * document, both icons, the shared path and the listener when the row is bound. On a tap it calls
 * onDocumentRowClick with those values. The holder argument is not kept.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import app.api.model.BusDocumentResponse.BusDocument;

public class DocumentViewClickListener implements View.OnClickListener {
    public final BusDocument file;
    /**
     * The row's icons are sent so that a row tap can affect them in the same way as the dedicated
     * icon handlers.
     */
    public final ImageView viewIcon;
    public final ImageView downloadIcon;
    public final String path;
    public final DocumentAdapter.DocumentActionListener listener;

    public DocumentViewClickListener(DocumentAdapter.DocumentViewHolder holder,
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
        // Row taps go to onDocumentRowClick, which is separate from onDocumentView, even though
        // the arguments are identical.
        listener.onDocumentRowClick(file, viewIcon, downloadIcon, path);
    }
}
