package omsdk;

/**
 * Drives the OM SDK's ad session.
 */
public final class OmSessionImpl implements OmSession {
    public final AdSessionWrapper wrapper;

    public OmSessionImpl(AdSessionWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void start() {
        wrapper.adSession.start();
    }

    @Override
    public void finish() {
        wrapper.adSession.finish();
    }
}
