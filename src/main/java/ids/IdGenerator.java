/*
 * Builds string IDs from the current millisecond clock, written in a 64-character digit set; calls
 * that land in the same millisecond get a dot and a counter appended, so they stay distinct.
 */
package ids;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class IdGenerator {
    private static char[] alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();
    private static int radix = alphabet.length;
    private static int counter = 0;
    private static String previousId;

    private static Map<Character, Integer> charValues = new HashMap<>(radix);

    static {
        for (int i = 0; i < radix; i++) {
            charValues.put(alphabet[i], i);
        }
    }

    public static String encode(long num) {
        StringBuilder sb = new StringBuilder();

        // The do-while makes 0 encode as a single '0' rather than an empty string.
        do {
            int i = (int) (num % radix);
            sb.insert(0, alphabet[i]);
            num /= radix;
        } while (num > 0);

        return sb.toString();
    }

    public static synchronized String nextId() {
        long timestamp = new Date().getTime();
        String currentId = encode(timestamp);

        if (currentId.equals(previousId)) {
            // Example: the first call in a millisecond returns the bare time code, the second adds
            // .0 and the third adds .1.
            return currentId + '.' + encode(counter++);
        } else {
            counter = 0;
            previousId = currentId;
            return currentId;
        }
    }
}
