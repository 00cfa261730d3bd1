/*
 * Data encoder that also picks a strategy code from the given options.
 */
package app.image;

public interface SizedResourceDecoder extends DataEncoder {
  int getStrategy(Options options);
}
