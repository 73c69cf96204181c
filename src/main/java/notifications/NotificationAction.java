/*
 * Holds the fixed values of one notification action built around a given PendingIntent: a literal
 * Disconnect title, no remote inputs or extras, all boolean flags false, semantic action 0, and an
 * icon made when the object is constructed.
 */
package notifications;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.talrenia.prostride.R;

/** The notification's Disconnect action: its intent, title, icon and the flags the builder reads. */
public final class NotificationAction {
    public final PendingIntent actionIntent;
    public final CharSequence title = "Disconnect";
    public final RemoteInput[] remoteInputs = null;
    public final Bundle extras = null;
    public final boolean allowGeneratedReplies = false;
    public final int semanticAction = 0;
    public final boolean contextual = false;
    public final boolean authenticationRequired = false;
    public final boolean showsUserInterface = false;
    private final IconCompat icon;

    public NotificationAction(PendingIntent actionIntent) {
        this.actionIntent = actionIntent;
        // The icon resource is looked up in the package that created the PendingIntent, as
        // getCreatorPackage reports it.
        this.icon = new IconCompat(actionIntent.getCreatorPackage(), R.drawable.ic_round_bluetooth_disabled_24);
    }

    public IconCompat getIcon() {
        return icon;
    }
}
