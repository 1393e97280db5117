/*
 * An AlertDialog built with the caller's theme whose whole content is a ProgressBar; the tests
 * treat its appearance as the sign that an interstitial was started.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows only a progress spinner while an ad or a file is on its way.
 */
public class LoadingDialog extends AlertDialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setView(new ProgressBar(context));
    }
}
