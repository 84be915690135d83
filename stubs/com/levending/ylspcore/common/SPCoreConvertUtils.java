// Stand-in for the board maker's serial-port library (ylspcore), which no registry serves:
// only the members that ylice2lib calls.
package com.levending.ylspcore.common;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class SPCoreConvertUtils {
    /** Two bytes, high byte first. */
    public static byte[] shortToByteArray(short value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    /** Two bytes, high byte first. */
    public static short byteToShort(byte[] bytes) {
        return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
    }

    /** Four bytes, high byte first. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static String bytesToHexString(List<Byte> bytes) {
        StringBuilder sb = new StringBuilder();
        for (Byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(byteToHexString(b));
        }
        return sb.toString();
    }

    public static String byteToHexString(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
