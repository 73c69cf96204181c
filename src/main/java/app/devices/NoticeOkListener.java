package app.devices;

import android.app.Activity;
import android.content.DialogInterface;

/** Finishes the activity: OK of MainActivity's leave dialog (kind 0), Cancel of the splash's permission dialog (kind 1). */
public final class NoticeOkListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public NoticeOkListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes for every button and every kind; which and kind are not read.
        activity.finish();
    }
}
