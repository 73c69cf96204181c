// Stand-in for androidx.appcompat.app.AlertDialog (androidx is not served on Maven Central): its
// builder hands on to the platform's android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder {
        /** The parameters. */
        public final AlertController.AlertParams a;
        private int title;
        private DialogInterface.OnClickListener positive;

        public Builder(Context context) {
            a = new AlertController.AlertParams(context);
        }

        /** Title. */
        public Builder c(int titleId) {
            title = titleId;
            return this;
        }

        /** Positive button (OK). */
        public Builder b(DialogInterface.OnClickListener listener) {
            positive = listener;
            return this;
        }

        /** Creates and shows the dialog. */
        public android.app.AlertDialog d() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(a.a)
                    .setMessage(a.g)
                    .setCancelable(a.l)
                    .setPositiveButton(android.R.string.ok, positive);
            if (title != 0) builder.setTitle(title);
            if (a.c != 0) builder.setIcon(a.c);
            if (a.j != null) builder.setNegativeButton(a.j, a.k);
            return builder.show();
        }
    }
}
