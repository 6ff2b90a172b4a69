package util;

import utils.Logger;

/** The SDK's exception logger: logs prefix + message under tag. */
public final class ExceptionLogger {
    public static void log(Exception e, StringBuilder prefix, String tag) {
        prefix.append(e.getMessage());
        Logger.error(tag, prefix.toString());
    }
}
