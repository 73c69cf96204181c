// Stand-in for androidx.appcompat.app.AlertController (androidx is not served on Maven Central):
// only the parameters the app fills in.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {
    public static class AlertParams {
        /** Context. */
        public final Context a;
        /** Icon resource id, 0 for none. */
        public int c;
        /** Message. */
        public CharSequence g;
        /** Negative button text. */
        public CharSequence j;
        /** Negative button listener. */
        public DialogInterface.OnClickListener k;
        /** Cancelable. */
        public boolean l = true;

        public AlertParams(Context context) {
            this.a = context;
        }
    }
}
