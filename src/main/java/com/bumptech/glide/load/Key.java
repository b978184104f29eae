package com.bumptech.glide.load;

import java.security.MessageDigest;

/**
 * Something that can be fed into a disk cache key.
 */
public interface Key {
    /**
     * Adds this key's bytes to the digest; equal keys should add equal bytes.
     */
    void updateDiskCacheKey(MessageDigest messageDigest);
}
