package util;

/** SerialService's event kinds 1 to 4 (connect, connect error, read, io error) as cases 0 to 3. */
public final class Ordinals {
    public static int ordinal(int kind) {
        // Example: kind 3, a read, gives case 2.
        return kind - 1;
    }
}
