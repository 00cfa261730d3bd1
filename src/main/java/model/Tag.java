/*
 * Immutable holder of a string id; keyId is "0" in base 36.
 */
package model;

public final class Tag {

  public static final String keyId = Integer.toString(0, 36);

  public final String id;

  public Tag(String id) {
    this.id = id;
  }

}
