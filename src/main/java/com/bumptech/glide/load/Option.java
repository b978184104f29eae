package com.bumptech.glide.load;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A named load option with a default value; two options are the same option when their keys are
 * equal.
 */
public final class Option<T> {
    private final String key;
    private final T defaultValue;

    public Option(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    /**
     * Feeds the option's key and the value's text into the digest.
     */
    public void update(T value, MessageDigest messageDigest) {
        messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
        // The value goes in as its String.valueOf text, so null adds "null" and values with the
        // same text add the same bytes.
        messageDigest.update(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Only the key counts; the default value and the type play no part.
        return o instanceof Option && key.equals(((Option<?>) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + key + "'}";
    }
}
