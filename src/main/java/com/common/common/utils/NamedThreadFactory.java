/*
 * Names each thread it creates after the pool name and a counter starting at 1, e.g. "io-1", then
 * "io-2".
 */
package com.common.common.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names pool threads "<name>-<n>".
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String name;
    /**
     * Atomic, so threads created at the same time never get the same number.
     */
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Other thread settings are left to the Thread constructor, which copies them from the
        // creating thread.
        return new Thread(r, name + "-" + count.incrementAndGet());
    }
}
