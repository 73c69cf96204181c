/*
 * Sorts Bluetooth devices for display; a null name counts the same as an empty one.
 */
package app.devices;

import android.bluetooth.BluetoothDevice;

import java.util.Comparator;

// Named devices first, ordered by name; ties and unnamed devices ordered by address
public final class DeviceComparator implements Comparator<BluetoothDevice> {
    @Override
    public int compare(BluetoothDevice first, BluetoothDevice second) {
        boolean firstNamed = first.getName() != null && !first.getName().isEmpty();
        boolean secondNamed = second.getName() != null && !second.getName().isEmpty();
        // Starting at 1 lets the unnamed-first, named-second case return a positive value.
        int result = 1;
        if (firstNamed && secondNamed) {
            result = first.getName().compareTo(second.getName());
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
        // Reached on equal names (result 0) or when neither device is named.
        return first.getAddress().compareTo(second.getAddress());
    }
}
