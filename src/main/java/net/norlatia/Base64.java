/*
 * Holds the standard Base64 alphabet as a byte array: A–Z, a–z, 0–9, + and /. It is built once
 * through okio's ByteString when the class loads.
 */
package net.norlatia;

import okio.ByteString;

public final class Base64 {
    public static final byte[] STANDARD_ALPHABET;

    static {
        ByteString empty = ByteString.EMPTY;
        STANDARD_ALPHABET = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        // the URL-safe alphabet is built but not kept
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
