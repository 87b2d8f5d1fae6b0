/*
 * Turns a Key into a hex SHA-256 string of the bytes the key writes into a digest, and keeps
 * results in an LRU map sized 1000. Digests come from a thread-safe pool of up to 10 holders, so
 * callers running at the same time each use their own MessageDigest.
 */
package com.bumptech.glide.load.engine.cache;

import android.support.v4.util.Pools;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;

import java.security.MessageDigest;

public class SafeKeyGenerator {
  private final LruCache<Key, String> loadIdToSafeHash = new LruCache<>(1000);
  private final Pools.Pool<DigestHolder> digestPool = com.bumptech.glide.util.pool.FactoryPools.threadSafe(10,
      new com.bumptech.glide.util.pool.FactoryPools.Factory<DigestHolder>() {
        @Override
        public DigestHolder create() {
          try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
          } catch (java.security.NoSuchAlgorithmException e) {
            // A platform without SHA-256 makes creating a holder fail with an unchecked exception.
            throw new RuntimeException(e);
          }
        }
      });

  public String getSafeKey(Key key) {
    String safeKey;
    // The lock covers only the map and hashing runs outside it. Two threads that miss on the same
    // key may both compute it, and both store the same string.
    synchronized (loadIdToSafeHash) {
      safeKey = loadIdToSafeHash.get(key);
    }

    if (safeKey == null) {
      safeKey = calculateHexStringDigest(key);
    }

    // This runs on hits too, writing the found value back under the same key.
    synchronized (loadIdToSafeHash) {
      loadIdToSafeHash.put(key, safeKey);
    }

    return safeKey;
  }

  private String calculateHexStringDigest(Key key) {
    // The holder returns to the pool in finally even if the key throws. A successful digest() also
    // resets the MessageDigest, leaving it ready for the next caller.
    DigestHolder digestHolder = com.bumptech.glide.util.Preconditions.checkNotNull(digestPool.acquire());
    try {
      key.updateDiskCacheKey(digestHolder.digest);
      return com.bumptech.glide.util.Util.sha256BytesToHex(digestHolder.digest.digest());
    } finally {
      digestPool.release(digestHolder);
    }
  }

  static final class DigestHolder implements com.bumptech.glide.util.pool.FactoryPools.Poolable {
    final MessageDigest digest;
    private final com.bumptech.glide.util.pool.StateVerifier stateVerifier = com.bumptech.glide.util.pool.StateVerifier.newInstance();

    DigestHolder(MessageDigest digest) {
      this.digest = digest;
    }

    @Override
    public com.bumptech.glide.util.pool.StateVerifier getVerifier() {
      return stateVerifier;
    }
  }
}
