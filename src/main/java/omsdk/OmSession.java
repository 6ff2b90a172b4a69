package omsdk;

/**
 * An open-measurement session around one ad page.
 */
public interface OmSession {
    void start();

    void finish();
}
