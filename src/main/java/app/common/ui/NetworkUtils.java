/*
 * Reports whether any active network exists, using the application context's ConnectivityManager.
 */
package app.common.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context ctx)
    {
        Context context = ctx;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        assert connectivityManager != null;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever there is an active network entry; its connected state is not checked.
        return activeNetworkInfo != null;
    }
}
