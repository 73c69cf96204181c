package devices;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

/** OK of the permission dialog: asks Android for the permissions with request code 1001. */
public final class PermissionOkListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ArrayList<String> permissions;

    public PermissionOkListener(Activity activity, ArrayList<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Results come back through onRequestPermissionsResult with code 1001, which the handler
        // must match.
        activity.requestPermissions(permissions.toArray(new String[0]), 1001);
    }
}
