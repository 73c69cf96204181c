/*
 * Opens an RFCOMM socket to one Bluetooth device on the thread that calls run, then reads until
 * the stream ends or fails, passing each chunk to the current ConnectionListener. Every result
 * reaches the listener: a connect error, or onConnect, then onRead calls, then one onIoError.
 * listener, socket and connected are volatile because other threads set or read them while run
 * blocks. socket is set before connect, so other threads can reach it even while connect blocks.
 */
package app.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Opens the serial-port (SPP) link to the device and hands what it reads to the listener; runs on
 * its own executor thread.
 */
public final class BluetoothConnector implements Runnable {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public final Context context;
    public final BluetoothDevice device;
    public volatile ConnectionListener listener;
    public volatile BluetoothSocket socket;
    public volatile boolean connected;

    /** The notification's Disconnect action ends the link. */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // listener is read once into a local so the null check and the call see the same value
            // even if another thread changes the field in between.
            ConnectionListener l = listener;
            if (l != null) l.onIoError(new IOException("background disconnect"));
        }
    };

    public BluetoothConnector(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    @Override
    public void run() {
        InputStream in;
        try {
            BluetoothSocket s = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket = s;
            s.connect();
            in = s.getInputStream();
        } catch (Exception e) {
            ConnectionListener l = listener;
            if (l != null) l.onConnectError(e);
            return;
        }
        ConnectionListener l = listener;
        if (l != null) l.onConnect();
        connected = true;
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int n = in.read(buffer);
                // read returns -1 at end of stream; turning that into an IOException sends it down
                // the same onIoError path as a read failure.
                if (n < 0) throw new IOException("connection closed");
                l = listener;
                // The 1024-byte buffer is reused on the next read, so the listener gets its own
                // array of exactly n bytes, e.g. 7 bytes read gives a 7-byte copy.
                if (l != null) l.onRead(Arrays.copyOf(buffer, n));
            }
        } catch (Exception e) {
            connected = false;
            l = listener;
            if (l != null) l.onIoError(e);
        }
    }
}
