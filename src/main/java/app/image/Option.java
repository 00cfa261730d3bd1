/*
 * A named image option with a default value. Equality and hashing use only the key, so two options
 * with the same key act as the same map key whatever their values or updaters. keyBytes is filled
 * lazily and is volatile, so bytes cached by one thread are visible to others.
 */
package app.image;

import android.text.TextUtils;

import app.lambdas.SelectorCallback;

/**
 * 表示一个用于图片操作的可配置项
 */
public final class Option<T> {
  public static final OptionUpdater DEFAULT_UPDATER = new SelectorCallback(3);

  public final T value;
  public final OptionUpdater<T> updater;
  public final String key;
  public volatile byte[] keyBytes;

  public static <T> Option<T> of(T value, String key) {
    return new Option<>(key, value, DEFAULT_UPDATER);
  }

  public Option(String key, T value, OptionUpdater<T> updater) {
    // TextUtils.isEmpty rejects both null and empty keys.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }



  @Override
  public boolean equals(Object o) {
    if (o instanceof Option<?>) {
      Option<?> other = (Option) o;
      return this.key.equals(other.key);
    }
    return false;
  }
  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }
}
