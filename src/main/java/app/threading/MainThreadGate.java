/*
 * Keeps one lazily created shared instance that holds a single lock object. Constructing it
 * registers a main-looper callback: for messages whose what is 0, the callback takes the lock and
 * insists on a MessageData payload. waitForLock lets a caller block until that lock is free.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadGate {

    public static MainThreadGate instance;

    public final Object lock = new Object();

    public static final class MessageData {
    }

    public MainThreadGate() {

        // Handler on the main looper; only messages with what == 0 are handled.
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean result = false;
                switch (msg.what) {
                    case 0:
                        synchronized (lock) {
                            MessageData msgData = (MessageData)msg.obj;
                            // a message without data is rejected
                            if (msgData == null) {
                                throw new NullPointerException();
                            }
                        }
                        result = true;
                        break;
                }
                // Returning true marks what 0 as consumed; every other code returns false, so the
                // handler's own handleMessage gets it.
                return result;
            }
        });
    }

    public static MainThreadGate getInstance() {
        if (instance == null) {
            instance = new MainThreadGate();
        }
        return instance;
    }

    /*
     * Waits until no other thread holds the lock.
     */
    public void waitForLock() {
        synchronized (lock) {
        }
    }
}
