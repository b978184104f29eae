/*
 * Holds a set of typed settings, each keyed by an Option, and acts as a Key, so the same settings
 * yield the same cache key. A caller fills it with set or putAll and reads it back with get, which
 * falls back to the Option's own default for keys never set. When a disk cache key is built, every
 * stored pair is passed to its Option, which writes it into the digest. Equality and hash are
 * those of the backing map, so two Options holding the same pairs are interchangeable as keys.
 */
package com.bumptech.glide.load;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import java.security.MessageDigest;

public final class Options implements Key
{
    /**
     * Maps each Option to its value. An insertion-ordered ArrayMap is used, and updateDiskCacheKey
     * walks it by index.
     */
    private final SimpleArrayMap<Option<?>, Object> values;
    
    public Options() {
        this.values = new ArrayMap<Option<?>, Object>();
    }
    
    /**
     * Restores the Option's type parameter so the value can be handed to Option.update. The cast
     * holds because set only accepts a T for an Option<T>.
     */
    private static <T> void update(final Option<T> key, final Object message, final MessageDigest messageDigest) {
        key.update((T)message, messageDigest);
    }
    
    public <T> Options set(final Option<T> key, final T value) {
        this.values.put(key, value);
        return this;
    }
    
    /**
     * containsKey is checked rather than testing get for null, so a key explicitly set to null
     * returns null instead of the default.
     */
    public <T> T get(final Option<T> key) {
        Object o;
        if (this.values.containsKey(key)) {
            o = this.values.get(key);
        }
        else {
            o = key.getDefaultValue();
        }
        return (T)o;
    }
    
    /**
     * Entries from the other Options overwrite this one's values for the same keys.
     */
    public void putAll(final Options options) {
        this.values.putAll(options.values);
    }
    
    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {
        // Feeds each key and value pair to its own Option. The digest therefore depends on which
        // pairs are stored and on the order they are kept in.
        for (int i = 0; i < this.values.size(); ++i) {
            update(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }
    
    @Override
    public boolean equals(final Object o) {
        return o instanceof Options && this.values.equals(((Options)o).values);
    }
    
    @Override
    public int hashCode() {
        return this.values.hashCode();
    }
    
    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
