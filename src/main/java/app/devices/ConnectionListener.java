package app.devices;

/** Events of the serial link, from BluetoothConnector to SerialService to the terminal. */
public interface ConnectionListener {
    void onConnect();

    void onConnectError(Exception e);

    /**
     * data is a fresh copy holding only the bytes of one read.
     */
    void onRead(byte[] data);

    void onIoError(Exception e);
}
