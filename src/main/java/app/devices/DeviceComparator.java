package app.devices;

import android.bluetooth.BluetoothDevice;

import java.util.Comparator;

// Named devices first, ordered by name; ties and unnamed devices ordered by address
public final class DeviceComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        BluetoothDevice bluetoothDevice = (BluetoothDevice) obj;
        BluetoothDevice bluetoothDevice2 = (BluetoothDevice) obj2;
        boolean z2 = bluetoothDevice.getName() != null && !bluetoothDevice.getName().isEmpty();
        boolean z3 = bluetoothDevice2.getName() != null && !bluetoothDevice2.getName().isEmpty();
        // Holds 1 so a lone named second device returns 1, placing the unnamed first device after
        // it.
        int i = 1;
        if (z2 && z3) {
            i = bluetoothDevice.getName().compareTo(bluetoothDevice2.getName());
            if (i != 0) {
                return i;
            }
        } else if (z2) {
            return -1;
        } else {
            if (z3) {
                return i;
            }
        }
        return bluetoothDevice.getAddress().compareTo(bluetoothDevice2.getAddress());
    }
}
