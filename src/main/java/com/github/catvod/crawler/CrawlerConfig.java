package com.github.catvod.crawler;

/**
 * Holds the crawler flag mask that the string helpers mix into their mask.
 */
public final class CrawlerConfig {

    public static int FLAG_MASK = 0;

    private CrawlerConfig() {
    }
}
