// Stand-in for Google Play services (which needs the Play services app; none exists here), for local runs and tests.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
