package a9;

import android.webkit.WebChromeClient;

/**
 * The SDK's default chrome client for its web views: the platform's behaviour.
 */
public class DefaultWebChromeClient extends WebChromeClient {
}
