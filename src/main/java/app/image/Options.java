/*
 * Holds option values in a hash-caching array map and serves as a cache key. Equality and hashing
 * delegate to the map, and updateDigest feeds each entry into a MessageDigest in map order.
 */
package app.image;

import app.util.HashCachingArrayMap;

import java.security.MessageDigest;

public final class Options implements CacheKey {
  public final HashCachingArrayMap values = new HashCachingArrayMap(0);

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return this.values.equals(other.values);
    }
    return false;
  }
  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    for (int i = 0; i < values.size; i++) {
      Option option = (Option) values.keyAt(i);
      Object value = values.valueAt(i);
      OptionUpdater updater = option.updater;
      // 键的字节只在首次使用时生成
      if (option.keyBytes == null) {
        // The encoded key is cached on the Option itself, so every Options instance holding that
        // option reuses it.
        option.keyBytes = option.key.getBytes(CacheKey.CHARSET);
      }
      updater.update(option.keyBytes, value, messageDigest);
    }
  }

  public <T> T getOptionValue(Option<T> option) {
    // Falls back to the option's own default when the map has no entry; a stored null is returned
    // as null.
    return values.containsKey(option) ? (T) values.get(option) : option.value;
  }

}
