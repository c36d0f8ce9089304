/*
 * Stand-in for FuncUtil of the serial-port helper library com.bjw, which no registry serves:
 * only the members that this project calls.
 */
package com.bjw.utils;

/**
 * Conversions between bytes and hex text.
 */
public class FuncUtil {

    /** Two upper-case hex digits per byte, no separators. */
    public static String ByteArrToHex(byte[] inBytArr) {
        StringBuilder hex = new StringBuilder();
        for (byte b : inBytArr) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /** The inverse of ByteArrToHex. */
    public static byte[] HexToByteArr(String inHex) {
        byte[] result = new byte[inHex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(inHex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }
}
