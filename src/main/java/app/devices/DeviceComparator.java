package app.devices;

import android.bluetooth.BluetoothDevice;

import java.util.Comparator;

// Named devices first, ordered by name; ties and unnamed devices ordered by address
public final class DeviceComparator implements Comparator<BluetoothDevice> {
    @Override
    public int compare(BluetoothDevice bluetoothDevice, BluetoothDevice bluetoothDevice2) {
        boolean firstNamed = bluetoothDevice.getName() != null && !bluetoothDevice.getName().isEmpty();
        boolean secondNamed = bluetoothDevice2.getName() != null && !bluetoothDevice2.getName().isEmpty();
        // Holds 1 so a lone named second device returns 1, placing the unnamed first device after
        // it.
        int result = 1;
        if (firstNamed && secondNamed) {
            result = bluetoothDevice.getName().compareTo(bluetoothDevice2.getName());
            if (result != 0) {
                return result;
            }
        } else if (firstNamed) {
            return -1;
        } else {
            if (secondNamed) {
                return result;
            }
        }
        return bluetoothDevice.getAddress().compareTo(bluetoothDevice2.getAddress());
    }
}
