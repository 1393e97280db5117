package standin;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in, not an SDK: what the ad SDK stand-ins in stubs/ share. Their answers come later on
 * the main thread, their loads fail when the device has no connection, and a loaded ad view
 * shows a plain block with a word on it.
 */
public final class StandIn {
    public static final String OFFLINE = "No network connection";

    private StandIn() {
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static boolean online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void fill(TextView view, String word, int color) {
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * view.getResources().getDisplayMetrics().density));
    }
}
