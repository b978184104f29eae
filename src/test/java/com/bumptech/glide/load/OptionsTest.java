/*
 * Tests Options using three typed Option constants, each with its own default. get returns the
 * value that was set, or else the option's default, and putAll copies entries into a fresh Options
 * that is then equal to the source. Equality, hashCode and the SHA-256 disk cache key do not
 * depend on the order of set calls, but they change when a value changes.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    private final Option<Integer> width = new Option<>("width", 100);
    private final Option<String> format = new Option<>("format", "png");
    private final Option<Boolean> animate = new Option<>("animate", true);

    /**
     * Feeds the options into a fresh SHA-256 digest and returns its 32 bytes, so two keys can be
     * compared byte for byte.
     */
    private static byte[] digest(Options options) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void getReadsSetValuesElseDefaultsAndPutAllCopies() {
        Options options = new Options().set(width, 640);
        assertEquals(Integer.valueOf(640), options.get(width));
        // format was never set, so get falls back to the default given in its Option constructor.
        assertEquals("png", options.get(format));

        Options copy = new Options();
        copy.putAll(options);
        assertEquals(Integer.valueOf(640), copy.get(width));
        assertEquals(options, copy);
    }

    @Test
    public void sameValuesInAnotherOrderGiveTheSameKey() throws Exception {
        Options a = new Options().set(width, 640).set(format, "jpeg").set(animate, false);
        Options b = new Options().set(animate, false).set(format, "jpeg").set(width, 640);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertArrayEquals(digest(a), digest(b));

        // c differs from a only in format's value, so the unequal digests show that the value's
        // text, not just the key, enters the cache key.
        Options c = new Options().set(animate, false).set(format, "webp").set(width, 640);
        assertNotEquals(a, c);
        assertFalse(java.util.Arrays.equals(digest(a), digest(c)));
    }
}
