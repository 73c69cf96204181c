package util;

import java.io.ByteArrayOutputStream;

/** Bytes as space-separated hex and back. */
public final class HexCodec {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** Appends each of the first length bytes as two upper-case hex digits and a space. */
    public static void appendHex(StringBuilder sb, byte[] data, int length) {
        for (int i = 0; i < length; i++) {
            // Example: byte -1 gives "FF "; the mask drops the sign bits the shift keeps.
            sb.append(DIGITS[(data[i] >> 4) & 0xF]).append(DIGITS[data[i] & 0xF]).append(' ');
        }
    }

    /** Space-separated hex, either case, a trailing space allowed, to bytes. */
    public static byte[] parse(String hex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String token : hex.trim().split(" +")) {
            // write keeps only the low eight bits, so a token above FF loses its high digits.
            if (!token.isEmpty()) out.write(Integer.parseInt(token, 16));
        }
        return out.toByteArray();
    }
}
