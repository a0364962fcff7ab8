package app.futures.util;

/**
 * Writes bytes as lower-case hex, two characters a byte.
 */
final class ByteEncoder {

    private ByteEncoder() {
    }

    static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }
}
