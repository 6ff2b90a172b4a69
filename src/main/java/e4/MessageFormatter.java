package e4;

/** Formats a server code for an error message, e.g. (404, "Server response:") gives "Server response: 404". */
public final class MessageFormatter {
    public static String format(int code, String prefix) {
        return prefix + " " + code;
    }
}
