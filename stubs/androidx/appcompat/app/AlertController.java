// Stand-in for androidx.appcompat.app.AlertController (androidx is not served on Maven Central):
// only the parameters the app fills in.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {
    public static class AlertParams {
        /** Context. */
        public final Context mContext;
        /** Icon resource id, 0 for none. */
        public int mIconId;
        /** Message. */
        public CharSequence mMessage;
        /** Negative button text. */
        public CharSequence mNegativeButtonText;
        /** Negative button listener. */
        public DialogInterface.OnClickListener mNegativeButtonListener;
        /** Cancelable. */
        public boolean mCancelable = true;

        public AlertParams(Context context) {
            this.mContext = context;
        }
    }
}
