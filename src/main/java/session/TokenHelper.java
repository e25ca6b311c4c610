package session;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The "token" field of the tenant-info request: the SHA-256 digest of the tenant id's UTF-8
 * bytes, as 64 lower-case hex digits. The same tenant id always gives the same token.
 */
public final class TokenHelper {

    private TokenHelper() {
    }

    /**
     * A null tenant id is hashed as the empty string.
     */
    public static String generateToken(String tenantId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((tenantId == null ? "" : tenantId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
