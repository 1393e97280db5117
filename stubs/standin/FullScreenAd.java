package standin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for a loaded AdMob full-screen ad (interstitial or app open): no real SDK is served
 * here. A load serves a blank ad unless the device is offline; a show reports the ad shown, then
 * dismissed, each on a later main-loop turn. An ad shows once.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    protected static <T> void deliver(Context context, T ad, AdLoadCallback<T> callback) {
        boolean online = StandIn.online(context);
        StandIn.later(() -> {
            if (online) callback.onAdLoaded(ad);
            else callback.onAdFailedToLoad(new LoadAdError(StandIn.OFFLINE));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        boolean again = shown;
        shown = true;
        StandIn.later(() -> {
            if (callback == null) return;
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            StandIn.later(() -> callback.onAdDismissedFullScreenContent());
        });
    }
}
