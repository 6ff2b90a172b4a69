package util;

/** Formats an exception for a log line. */
public final class ExceptionFormatter {
    public static String format(Exception e, StringBuilder prefix) {
        return prefix.append(e.getMessage()).toString();
    }
}
