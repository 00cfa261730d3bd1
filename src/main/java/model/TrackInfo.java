/*
 * Immutable Bundleable pair of a name and an index; keyName and keyIndex are "0" and "1" in base
 * 36.
 */
package model;

public final class TrackInfo implements Bundleable {

  public static final String keyName = Integer.toString(0, 36);
  public static final String keyIndex = Integer.toString(1, 36);

  public final String name;

  public final int index;

  public TrackInfo(String name, int index) {
    this.name = name;
    this.index = index;
  }


}
