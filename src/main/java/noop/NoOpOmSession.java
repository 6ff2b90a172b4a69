package noop;

import omsdk.OmSession;

/**
 * Used when the OM SDK is not active: measures nothing.
 */
public final class NoOpOmSession implements OmSession {
    @Override
    public void start() {
    }

    @Override
    public void finish() {
    }
}
