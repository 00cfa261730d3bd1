/*
 * On class load, builds a lookup from the names of six standard charsets to their Charset objects
 * and wraps it in a read-only sorted view.
 */
package app.streams;

import j$.util.DesugarCollections;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

public abstract class CharsetRegistry {

  public static final int ZERO = 0;

  static {
    // CASE_INSENSITIVE_ORDER makes names such as "utf-8" and "UTF-8" find the same entry.
    TreeMap<String, Charset> lookup = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    lookup.put(StandardCharsets.ISO_8859_1.name(), StandardCharsets.ISO_8859_1);
    lookup.put(StandardCharsets.US_ASCII.name(), StandardCharsets.US_ASCII);
    lookup.put(StandardCharsets.UTF_16.name(), StandardCharsets.UTF_16);
    lookup.put(StandardCharsets.UTF_16BE.name(), StandardCharsets.UTF_16BE);
    lookup.put(StandardCharsets.UTF_16LE.name(), StandardCharsets.UTF_16LE);
    lookup.put(StandardCharsets.UTF_8.name(), StandardCharsets.UTF_8);
    DesugarCollections.unmodifiableSortedMap(lookup);
  }


}
