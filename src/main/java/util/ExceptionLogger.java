package android.support.v4.media.session;

import utils.Logger;

/** The SDK's exception logger: logs prefix + message under tag. */
public final class a_2 {
    public static void h(Exception e, StringBuilder prefix, String tag) {
        prefix.append(e.getMessage());
        Logger.error(tag, prefix.toString());
    }
}
