/*
 * Binds a list of bus documents to rows that each show a numbered name and two icons, one to view
 * and one to download. Every bind creates three small click handlers for the row, the view icon
 * and the download icon. Each handler sends the row's document, both icon views and the shared
 * documentPath to a different method of DocumentActionListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.util.PreferenceUtils;

import app.api.model.BusDocumentResponse.BusDocument;

import galnofen.com.driverapp.R;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter  {

    public List<BusDocument> documents;
    /**
     * One path string handed unchanged to every handler, so all rows report the same path.
     */
    public String documentPath;
    /**
     * Receives all three kinds of row action; it is passed to each handler made in
     * onBindViewHolder.
     */
    public DocumentActionListener listener;

    public DocumentAdapter(Context context, String documentPath, List<BusDocument> documents, DocumentActionListener listener) {
        this.listener = listener;
        this.documents = documents;
        this.documentPath = documentPath;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout because no view types are overridden, so any holder can
        // be reused for any position.
        View view = PreferenceUtils.inflate(parent, R.layout.item_document_view, parent, false);
        return new DocumentViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns DocumentViewHolder.
        DocumentViewHolder holder = (DocumentViewHolder) viewHolder;

        // Document type with its position in the list
        holder.nameView.setText(documents.get(position).getDocumentType()+" ("+(position+1)+")");  // Document Name
        // The match ignores case, so "pdf" and "PDF" both hide the view icon. Any other file type
        // sets it visible again, which matters because recycled rows keep their last visibility.
        if (documents.get(position).getDocumentFileType().equalsIgnoreCase("PDF")){
            holder.viewButton.setVisibility(View.GONE);
        } else {
            holder.viewButton.setVisibility(View.VISIBLE);
        }
        // New handlers are made on each bind so that a recycled row reports the document at its
        // current position, not the one it showed before.
        holder.itemView.setOnClickListener(
                new DocumentViewClickListener(
                        holder,
                        listener,
                        documents.get(position),
                        holder.viewButton,
                        holder.downloadButton,
                        documentPath
                )
        );

        holder.downloadButton.setOnClickListener(
                new DocumentDownloadListener(
                        holder,
                        listener,
                        documents.get(position),
                        holder.viewButton,
                        holder.downloadButton,
                        documentPath
                )
        );

        holder.viewButton.setOnClickListener(
                new DocumentViewButtonListener(
                        holder,
                        listener,
                        documents.get(position),
                        holder.viewButton,
                        holder.downloadButton,
                        documentPath
                )
        );

    }

    @Override
    public int getItemCount() {
        // The count reads the list live, so callers that change documents must notify the adapter
        // themselves.
        return documents.size();
    }

    // Document row ViewHolder
    public static class DocumentViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        /**
         * Both icons are handed to the listener so that it can change them, for example their
         * visibility, from outside the adapter.
         */
        public ImageView viewButton,downloadButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_document_name);
            downloadButton = (ImageView) itemView.findViewById(R.id.img_download);
            viewButton = (ImageView) itemView.findViewById(R.id.img_view_document);
        }
    }

    /**
     * Has three callbacks with the same arguments, differing only in which control was tapped: the
     * view icon, the row, or the download icon.
     */
    public interface DocumentActionListener {

        void onDocumentView(BusDocument document, ImageView view, ImageView download, String path);

        void onDocumentRowClick(BusDocument document,ImageView view,ImageView download, String path);

        void onDocumentDownload(BusDocument document,ImageView view,ImageView download, String path);
    }
}
