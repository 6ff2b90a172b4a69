package omsdk;

/**
 * Holds the elapsedRealtime (ms) until which a new ad page waits after an OM session finished.
 */
public final class TimerGuard {
    public long lockedUntil;
}
