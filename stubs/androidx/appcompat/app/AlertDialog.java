// Stand-in for androidx.appcompat.app.AlertDialog (androidx is not served on Maven Central): its
// builder hands on to the platform's android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder {
        /** The parameters. */
        public final AlertController.AlertParams P;
        private int title;
        private DialogInterface.OnClickListener positive;

        public Builder(Context context) {
            P = new AlertController.AlertParams(context);
        }

        /** Title. */
        public Builder setTitle(int titleId) {
            title = titleId;
            return this;
        }

        /** Positive button (OK). */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            positive = listener;
            return this;
        }

        /** Creates and shows the dialog. */
        public android.app.AlertDialog show() {
            // An OK button is always added here; androidx adds none unless one was set.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(P.mContext)
                    .setMessage(P.mMessage)
                    .setCancelable(P.mCancelable)
                    .setPositiveButton(android.R.string.ok, positive);
            if (title != 0) builder.setTitle(title);
            if (P.mIconId != 0) builder.setIcon(P.mIconId);
            if (P.mNegativeButtonText != null) builder.setNegativeButton(P.mNegativeButtonText, P.mNegativeButtonListener);
            return builder.show();
        }
    }
}
