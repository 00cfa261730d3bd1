package sniffer;

/**
 * Receiver of the addresses a SimpleWebView finds while sniffing a page.
 */
public interface SnifferListener {
}
