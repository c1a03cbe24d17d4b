package com.tcc.android.common;

/**
 * Timing shared by the background retries.
 */
public final class TCCCalendarListener {

    /** Delay in milliseconds before a retry (TCCApplication reconnects billing after it). */
    public static final long DELAY = 5000;

    /**
     * This class holds constants only and is never instantiated.
     */
    private TCCCalendarListener() {
    }
}
