/*
 * Finishes the held DocumentViewActivity on any dialog button click; the dialog and the which
 * argument are not used.
 */
package app.callbacks;

import android.content.DialogInterface;

import galnofen.com.driverapp.activity.DocumentViewActivity;

public class DocumentCloseListener implements DialogInterface.OnClickListener {

	public final DocumentViewActivity activity;

	public DocumentCloseListener(DocumentViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
