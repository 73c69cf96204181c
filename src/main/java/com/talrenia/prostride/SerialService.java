/*
 * Relays connection events from a BluetoothConnector to one listener on the main thread, and keeps
 * them while no listener is attached. Each event method acts only while started is true. With a
 * listener set, it posts a delivery to mainHandler; otherwise it appends to bufferedEvents. A
 * posted delivery that finds the listener gone appends to pendingEvents instead.
 * showForegroundNotification posts an ongoing notification and clears the listener, so later
 * events are kept. attachListener then removes the notification, sets the new listener and replays
 * both lists. Error events that cannot be delivered also tear the connection down through
 * disconnect.
 */
package com.talrenia.prostride;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import builders.Api29Helper;
import builders.Api31Helper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import notifications.NotificationAction;
import notifications.NotificationPerson;
import notifications.NotificationText;
import notifications.PeopleLists;

import platform.Api28Helper;

import util.Ordinals;

import app.devices.BluetoothConnector;
import app.devices.ConnectionListener;

/**
 * create notification and queue serial data while no listener is attached
 * use listener chain: BluetoothConnector -&gt; SerialService -&gt; listener
 */
public class SerialService extends Service implements ConnectionListener {
    /**
     * Delivers events on the main thread, where attachListener also runs, so listener calls and
     * the replay never overlap.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Returned for every bind; getService hands clients this instance directly, so callers use it
     * from within the same process.
     */
    public final LocalBinder binder = new LocalBinder();
    /**
     * Filled only on the main thread, by posted deliveries that found no listener; attachListener
     * replays it before bufferedEvents.
     */
    public final LinkedList<QueuedEvent> pendingEvents = new LinkedList<>();
    /**
     * Filled on the reporting thread, while this object's lock is held and no listener is set.
     */
    public final LinkedList<QueuedEvent> bufferedEvents = new LinkedList<>();

    public final class LocalBinder extends Binder {
        public SerialService getService() {
            return SerialService.this;
        }
    }

    /**
     * One kept event. kind is the code the event method wrote (1 connect, 2 connect error, 3 read,
     * 4 I/O error). payload is set only for reads, and error only for the two error kinds.
     */
    public static final class QueuedEvent {

        public final int kind;

        public final byte[] payload;

        public final Exception error;

        public QueuedEvent(int kind, byte[] payload, Exception error) {
            this.kind = kind;
            this.payload = payload;
            this.error = error;
        }
    }
    public BluetoothConnector connection;
    /**
     * Gates both the event methods and the notification; disconnect sets it false, after which
     * incoming events are dropped.
     */
    public boolean started;
    /**
     * Written under this object's lock; posted deliveries read it again when they run, so they
     * notice a listener cleared in the meantime.
     */
    public ConnectionListener listener;

    /**
     * Lifecylce
     */

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Removes the notification and releases the socket and receiver before super.onDestroy
        // runs.
        stopForeground(true);
        disconnect();
        super.onDestroy();
    }

    /**
     * Api
     */

    public void disconnect() {
        // Cleared first, so events reported during teardown are dropped instead of queued.
        started = false;
        stopForeground(true);
        BluetoothConnector connection = this.connection;
        if (connection != null) {
            // Detaching the connector's listener stops further callbacks into this service.
            connection.listener = null;
            BluetoothSocket socket = connection.socket;
            if (socket != null) {
                // Close failures are ignored so teardown continues; the socket field is then
                // nulled so it is not closed twice.
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
                connection.socket = null;
            }
            // unregisterReceiver throws if the receiver is not registered; the failure is
            // swallowed so the connection is still released.
            try {
                connection.context.unregisterReceiver(connection.receiver);
            } catch (Exception ignored) {
            }
            // With connection null, a second disconnect only repeats started = false and
            // stopForeground.
            this.connection = null;
        }
    }

    public void attachListener(ConnectionListener listener) {
        // Replay calls the listener directly, and pendingEvents is only touched on the main
        // thread, so any other thread is rejected.
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
            throw new IllegalArgumentException("not in main thread");
        // The notification is only needed while no listener is attached.
        stopForeground(true);
        synchronized (this) {
            this.listener = listener;
        }
        // Replay runs outside the lock. An event reported meanwhile already sees the listener and
        // is posted, and because this method runs on the main thread, that delivery runs after the
        // replay. All pendingEvents are replayed before any bufferedEvents, each dispatched by the
        // case Ordinals.ordinal returns for its kind.
        for (QueuedEvent event : pendingEvents) {
            switch (Ordinals.ordinal(event.kind)) {
                case 0: listener.onConnect(); break;
                case 1: listener.onConnectError(event.error); break;
                case 2: listener.onRead(event.payload); break;
                case 3: listener.onIoError(event.error); break;
            }
        }
        for (QueuedEvent event : bufferedEvents) {
            switch (Ordinals.ordinal(event.kind)) {
                case 0: listener.onConnect(); break;
                case 1: listener.onConnectError(event.error); break;
                case 2: listener.onRead(event.payload); break;
                case 3: listener.onIoError(event.error); break;
            }
        }
        // Both lists are emptied only after replay, so each kept event is delivered once.
        pendingEvents.clear();
        bufferedEvents.clear();
    }



    public void showForegroundNotification() {
        // When not started, no notification is posted and only the listener is cleared below.
        if (started) {

            // Android 8 and later need a channel for the builder below; it is created with low
            // importance and no badge, and creating it again with the same id does not add a
            // second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel nc = new NotificationChannel("com.talrenia.prostride.Channel", "Background service", NotificationManager.IMPORTANCE_LOW);
                nc.setShowBadge(false);
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.createNotificationChannel(nc);
            }
            // The disconnect intent is a broadcast limited to this package; the restart intent
            // opens MainActivity as the launcher does, and it becomes the tap action.
            Intent disconnectIntent = new Intent().setAction("com.talrenia.prostride.Disconnect").setPackage(getPackageName());
            Intent restartIntent = new Intent().setClassName(this, "com.talrenia.prostride.MainActivity")
                    .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            int flags;
            // Android 12 and later require an explicit mutability flag; nothing fills these intents
            // in, so they are immutable. Earlier releases use UPDATE_CURRENT so a matching pending
            // intent takes the new extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                flags = PendingIntent.FLAG_IMMUTABLE;
            else
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent disconnectPendingIntent = PendingIntent.getBroadcast(this, 1, disconnectIntent, flags);
            PendingIntent restartPendingIntent = PendingIntent.getActivity(this, 1, restartIntent, flags);

            List<NotificationAction> actions = new ArrayList<>();
            List<NotificationPerson> persons = new ArrayList<>();
            List<NotificationAction> invisibleActions = new ArrayList<>();

            // A bare Notification serves only as a holder of default field values (time, icon,
            // flags) that are copied into the builder below.
            final Notification notification = new Notification();

            notification.when = System.currentTimeMillis();
            notification.audioStreamType = Notification.STREAM_DEFAULT;
            List<String> people = new ArrayList<>();
            notification.icon = R.drawable.ic_round_bluetooth_connected_24;

            final int color = getResources().getColor(R.color.theme_color);
            final CharSequence title = NotificationText.limitLength(getResources().getString(R.string.app_name));
            String text = "Background Service";
            // Example: a device named "Sensor" gives "Connected to Sensor", while a device with no
            // name falls back to its address.
            if(this.connection != null){
                String name = connection.device.getName();
                text = "Connected to " + (name != null ? name : connection.device.getAddress());
            }
            final CharSequence message = NotificationText.limitLength(text);

            // Only the ongoing bit is set, so below setOngoing receives true, while
            // setOnlyAlertOnce, setAutoCancel and the full-screen flag receive false.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            // The disconnect broadcast is the notification's only visible action.
            actions.add(new NotificationAction(disconnectPendingIntent));

            Bundle topExtras = new Bundle();
            final Notification.Builder builder;
            // On Android 8 and later the notification is bound to the channel created above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(this, "com.talrenia.prostride.Channel");
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setWhen(notification.when)
                    .setSmallIcon(notification.icon, notification.iconLevel)
                    .setContent(notification.contentView)
                    .setTicker(notification.tickerText, null)
                    .setVibrate(notification.vibrate)
                    .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                    .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                    .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setDefaults(notification.defaults)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentInfo(null)
                    .setContentIntent(restartPendingIntent)
                    .setDeleteIntent(notification.deleteIntent)
                    .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                    .setLargeIcon((Bitmap) null)
                    .setNumber(0)
                    .setProgress(0, 0, false)
            ;
            builder.setSubText(null)
                    .setUsesChronometer(false)
                    .setPriority(Notification.PRIORITY_DEFAULT)
            ;

            // Each action becomes a platform action. Its extras are copied into a new Bundle, so
            // the action's own bundle is not changed. The extra keys repeat the generated-replies
            // and semantic flags for releases whose builder lacks the matching setter.
            for (NotificationAction action : actions) {
                final IconCompat iconCompat = action.getIcon();
                final Notification.Action.Builder actionBuilder =
                        new Notification.Action.Builder(iconCompat != null ? IconCompat.Api23Impl.toIcon(iconCompat, null) : null,
                                action.title, action.actionIntent);
                if (action.remoteInputs != null) {
                    RemoteInput[] remoteInputs = new RemoteInput[action.remoteInputs.length];
                    if (action.remoteInputs.length > 0) {
                        // converting remote inputs is not supported
                        throw new NullPointerException();
                    }
                    for (RemoteInput remoteInput : remoteInputs) {
                        actionBuilder.addRemoteInput(remoteInput);
                    }
                }
                Bundle actionExtras;
                if (action.extras != null) {
                    actionExtras = new Bundle(action.extras);
                } else {
                    actionExtras = new Bundle();
                }
                actionExtras.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    actionBuilder.setAllowGeneratedReplies(action.allowGeneratedReplies);
                }
                actionExtras.putInt("android.support.action.semanticAction", action.semanticAction);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Api28Helper.setSemanticAction(actionBuilder, action.semanticAction);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Api29Helper.setContextual(actionBuilder, action.contextual);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Api31Helper.setAuthenticationRequired(actionBuilder, action.authenticationRequired);
                }
                actionExtras.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
                actionBuilder.addExtras(actionExtras);
                builder.addAction(actionBuilder.build());
            }
            builder.setShowWhen(true);
            builder.setLocalOnly(false)
                    .setGroup(null)
                    .setGroupSummary(false)
                    .setSortKey(null);
            // Private visibility hides the content text on a secure lock screen.
            builder.setCategory(null)
                    .setColor(color)
                    .setVisibility(Notification.VISIBILITY_PRIVATE)
                    .setPublicVersion(null)
                    .setSound(notification.sound, notification.audioAttributes);
            // Below Android 9, person entries are merged into the people strings; from Android 9
            // on they are added as Person objects further down instead.
            final List<String> peopleList;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                peopleList = PeopleLists.combine(PeopleLists.toUris(persons), people);
            } else {
                peopleList = people;
            }
            if (peopleList != null && !peopleList.isEmpty()) {
                for (String person : peopleList) {
                    builder.addPerson(person);
                }
            }
            // The car extension bundle is built only when there are invisible actions; otherwise
            // extensions stays null. Each action is stored under its index as a string key. The
            // set goes both into extensions, applied from Android 7, and into topExtras, applied
            // below Android 7.
            Bundle extensions = null;
            if (invisibleActions.size() > 0) {
                extensions = new Bundle();
                Bundle invisibleBundle = extensions.getBundle("android.car.EXTENSIONS");
                if (invisibleBundle == null) {
                    invisibleBundle = new Bundle();
                }
                final Bundle copy = new Bundle(invisibleBundle);
                final Bundle invisibleActionsBundle = new Bundle();
                for (int i = 0; i < invisibleActions.size(); i++) {
                    String key = Integer.toString(i);
                    NotificationAction action = invisibleActions.get(i);
                    Bundle actionBundle = new Bundle();
                    IconCompat iconCompat = action.getIcon();
                    int iconId;
                    if (iconCompat != null) {
                        iconId = iconCompat.getResId();
                    } else {
                        iconId = 0;
                    }
                    actionBundle.putInt("icon", iconId);
                    actionBundle.putCharSequence("title", action.title);
                    actionBundle.putParcelable("actionIntent", action.actionIntent);
                    Bundle actionExtras;
                    if (action.extras != null) {
                        actionExtras = new Bundle(action.extras);
                    } else {
                        actionExtras = new Bundle();
                    }
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
                    actionBundle.putBundle("extras", actionExtras);
                    Bundle[] remoteInputBundles;
                    if (action.remoteInputs == null) {
                        remoteInputBundles = null;
                    } else {
                        remoteInputBundles = new Bundle[action.remoteInputs.length];
                        if (action.remoteInputs.length > 0) {
                            // converting remote inputs is not supported
                            throw new NullPointerException();
                        }
                    }
                    actionBundle.putParcelableArray("remoteInputs", remoteInputBundles);
                    actionBundle.putBoolean("showsUserInterface", action.showsUserInterface);
                    actionBundle.putInt("semanticAction", action.semanticAction);
                    invisibleActionsBundle.putBundle(key, actionBundle);
                }
                invisibleBundle.putBundle("invisible_actions", invisibleActionsBundle);
                copy.putBundle("invisible_actions", invisibleActionsBundle);
                extensions.putBundle("android.car.EXTENSIONS", invisibleBundle);
                topExtras.putBundle("android.car.EXTENSIONS", copy);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setExtras(extensions)
                        .setRemoteInputHistory((CharSequence[]) null);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
                        .setSettingsText(null)
                        .setShortcutId(null)
                        .setTimeoutAfter(0L)
                        .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
                // The channel id is a non-empty constant, so on Android 8 and later this always
                // runs. It clears per-notification sound, defaults, lights and vibration so the
                // channel's settings apply.
                if (!TextUtils.isEmpty("com.talrenia.prostride.Channel")) {
                    builder.setSound(null)
                            .setDefaults(0)
                            .setLights(0, 0, 0)
                            .setVibrate(null);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                for (NotificationPerson person : persons) {
                    Api28Helper.addPerson(builder, NotificationPerson.Converter.toPlatform(person));
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Api29Helper.setAllowSystemGeneratedContextualActions(builder, true);
                Api29Helper.applyBubbleMetadata(builder);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    builder.setExtras(topExtras);
                }
            }

            Notification notif = builder.build();
            // Makes the service foreground under id 1001; stopForeground(true) in attachListener,
            // disconnect and the error paths removes it again.
            startForeground(1001, notif);
        }
        // Runs whether or not started is set; from here until attachListener, events are kept
        // instead of delivered.
        listener = null;
    }

    /**
     * ConnectionListener
     */
    @Override
    public void onConnect() {
        if (started) {
            // The lock turns the listener check and the choice between posting and buffering into
            // one step against attachListener's assignment.
            synchronized (this) {
                if (this.listener != null) {
                    // The lambda reads the listener field when it runs, not when it is posted. If
                    // the listener was cleared in between, the event waits in pendingEvents.
                    mainHandler.post(() -> {
                        if (listener != null) listener.onConnect();
                        else pendingEvents.add(new QueuedEvent(1, null, null));
                    });
                } else {
                    bufferedEvents.add(new QueuedEvent(1, null, null));
                }
            }
        }
    }

    @Override
    public void onConnectError(Exception e) {
        if (started) {
            synchronized (this) {
                if (this.listener != null) {
                    mainHandler.post(()->{
                        if (listener != null) {
                            listener.onConnectError(e);
                        } else {
                            pendingEvents.add(new QueuedEvent(2, null, e));
                            // When the listener vanished before the delivery ran, the error is
                            // kept and the connection is torn down on the main thread.
                            disconnect();
                        }
                    });
                } else {
                    // Example: a connect error while no listener is attached is kept, the
                    // notification is removed and the socket is closed. started is now false, so
                    // nothing after it is kept, and the error reaches the next listener attached.
                    bufferedEvents.add(new QueuedEvent(2, null, e));
                    stopForeground(true);
                    disconnect();
                }
            }
        }
    }

    @Override
    public void onIoError(Exception e) {
        if (started) {
            synchronized (this) {
                if (this.listener != null) {
                    mainHandler.post(()->{
                        if (listener != null) {
                            listener.onIoError(e);
                        } else {
                            pendingEvents.add(new QueuedEvent(4, null, e));
                            disconnect();
                        }
                    });
                } else {
                    // Handled as a connect error is: the event is kept, the notification dropped
                    // and the connection torn down.
                    bufferedEvents.add(new QueuedEvent(4, null, e));
                    stopForeground(true);
                    disconnect();
                }
            }
        }
    }

    @Override
    public void onRead(byte[] data) {
        if (started) {
            synchronized (this) {
                if (this.listener != null) {
                    mainHandler.post(()->{
                        if (listener != null) listener.onRead(data);
                        else pendingEvents.add(new QueuedEvent(3, data, null));
                    });
                } else {
                    // The data array is kept as passed, with no copy, until the next listener is
                    // attached.
                    bufferedEvents.add(new QueuedEvent(3, data, null));
                }
            }
        }
    }

}
