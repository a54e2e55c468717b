/*
 * Click listener for the permission rationale dialog. It keeps no reference to the fragment it
 * receives and performs no action when clicked.
 */
package app.driver.ui;

import android.content.DialogInterface;

public class PermissionRationaleListener implements DialogInterface.OnClickListener {

    public PermissionRationaleListener(DocumentFragment fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
