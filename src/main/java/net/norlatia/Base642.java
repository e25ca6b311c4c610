package net.norlatia;

public final class Base642 {
    public static final byte[] STANDARD_ALPHABET;

    static {
        ByteString empty = ByteString.EMPTY;
        // Byte i of the array is the character for the 6-bit value i, from 0 to 63.
        STANDARD_ALPHABET = ByteString.Factory.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // the URL-safe alphabet is built but not kept
        ByteString.Factory.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
