/*
 * Reports whether any network the system lists is in the CONNECTED state, using the context's
 * ConnectivityManager; the result is false when that service is unavailable or no listed network
 * is connected.
 */
package app.directions.map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {
    public Context context;
    public ConnectivityChecker(Context context) {
        this.context = context;
    }
    public boolean isConnected()
    {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null) {
            NetworkInfo networkInfo[] = connectivityManager.getAllNetworkInfo();
            // The loop does not stop early; a single connected entry anywhere in the array is
            // enough to return true.
            for (NetworkInfo netInfo: networkInfo)
            {
                if (netInfo.getState() == NetworkInfo.State.CONNECTED)
                    connected = true;
            }
        }
        return connected;
    }

}
