/*
 * Contract for filters that rewrite a byte range and report how many bytes they consumed.
 */
package app.filter;

public interface BranchFilter {
    int convert(byte[] buffer, int offset, int available);
}
