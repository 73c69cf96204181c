/*
 * Shows the splash layout and, on Android 12 and later, checks whether the app may proceed before
 * moving on. If the check passes, or on earlier releases, initial_setup opens MainActivity after
 * five seconds and closes the splash. Otherwise a dialog that cannot be dismissed offers a
 * PermissionOkListener for the collected permission list and a NoticeOkListener on cancel.
 * onRequestPermissionsResult then either continues after two seconds or finishes.
 */
package com.talrenia.prostride;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import appcompat.CompatActivity;
import buildinfo.BuildCheck;
import app.devices.NoticeOkListener;
import devices.PermissionOkListener;
import notifications.NotificationManagerWrapper;

public class SplashActivity extends CompatActivity {
    public static final int DEFAULT_FLAG = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Filled only on Android 12 and later, with BLUETOOTH_CONNECT; the dialog's positive
        // listener receives this list.
        ArrayList<String> permission_list = new ArrayList<>();
        boolean ok;

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ){
            permission_list.add("android.permission.BLUETOOTH_CONNECT");
            boolean hasNotificationPermission;
            if(!BuildCheck.isAtLeastT() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.BLUETOOTH_CONNECT")) {
                NotificationManagerWrapper notificationManager = new NotificationManagerWrapper(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hasNotificationPermission = notificationManager.manager.areNotificationsEnabled();
                } else {
                    // older releases: query the app op through reflection
                    AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
                    ApplicationInfo applicationInfo = getApplicationInfo();
                    String packageName = getApplicationContext().getPackageName();
                    int uid = applicationInfo.uid;
                    try {
                        Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                        Method checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                        // The field is static, so the argument to get is ignored; the op number
                        // read here goes to checkOpNoThrow with this app's uid and package.
                        int op = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                        // A mode of 0 is AppOpsManager.MODE_ALLOWED, so only an allowed op counts
                        // as granted.
                        hasNotificationPermission = ((Integer) checkOpNoThrow.invoke(appOps, op, uid, packageName)) == 0;
                    } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                        // Any reflection failure counts as granted, so the splash still moves on.
                        hasNotificationPermission = true;
                    }
                }

            }else{
                // Checks BLUETOOTH_CONNECT for this process's pid and uid; this result, stored in
                // hasNotificationPermission, is what sets ok.
                hasNotificationPermission = (PackageManager.PERMISSION_GRANTED == checkPermission("android.permission.BLUETOOTH_CONNECT", android.os.Process.myPid(), android.os.Process.myUid()));
            }
            ok = hasNotificationPermission;
        }else{
            ok = true;
        }

        if(!ok) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertController.AlertParams params = builder.P;
            params.mMessage = params.mContext.getText(R.string.permission_message);
            // Not cancelable, so neither back nor an outside tap can dismiss it, and one of the
            // two buttons must be chosen.
            params.mCancelable = false;
            builder.setPositiveButton(new PermissionOkListener(this, permission_list));
            params.mNegativeButtonText = params.mContext.getText(R.string.cancel);
            params.mNegativeButtonListener = new NoticeOkListener(1, this);
            builder.show();
        }else {
            // Splash screen wait time 5 second.
            new Handler().postDelayed(this::initial_setup, 5 * 1000L);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1001){
            // Only the first result decides; an empty array, as for an interrupted request, counts
            // as a denial and closes the splash.
            if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                // Splash screen wait time 2 second.
                new Handler().postDelayed(this::initial_setup, 2 * 1000L);
            else
                finish();
        }
    }

    private void initial_setup(){
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
