/*
 * Fields are set once in the constructor, apart from the atomic counters, the concurrent thread
 * set and the running flag, which several threads can update without sharing a lock.
 */
package pool;

import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import logging.LogMarker;
import logging.Logger2;

/**
 * A thread pool's shared state: the job queue, thread counters and idle-shrink settings that each
 * worker loop reads.
 */
public class WorkerLoop {
    public static final LogMarker LOG = new Logger2("WorkerLoop");

    public final BlockingQueue jobs;
    public final AtomicInteger idleThreads = new AtomicInteger();
    public final AtomicInteger startedThreads = new AtomicInteger();
    public final AtomicLong lastShrink = new AtomicLong();
    public final Set<Thread> threads = ConcurrentHashMap.newKeySet();
    public final int minThreads;
    public final long maxIdleTimeMs;
    /**
     * Volatile, so a write from one thread is seen by any thread that later calls isRunning.
     */
    public volatile boolean running = true;

    public WorkerLoop(BlockingQueue jobs, int minThreads, long maxIdleTimeMs) {
        this.jobs = jobs;
        this.minThreads = minThreads;
        this.maxIdleTimeMs = maxIdleTimeMs;
    }

    public boolean isRunning() {
        return running;
    }
}
