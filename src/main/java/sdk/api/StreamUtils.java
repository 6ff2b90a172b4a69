/*
 * Reads a stream to its end into a String in the platform default charset and always closes the
 * input stream. It returns null on IOException.
 */
package sdk.api;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class StreamUtils {
    public static String readToString(BufferedInputStream in) {
        ByteArrayOutputStream out = null;
        try {
            byte[] buffer = new byte[4096];
            // available() only sizes the starting buffer; the loop below still reads until read
            // returns -1.
            out = new ByteArrayOutputStream(in.available());
            int len = in.read(buffer);
            while (len > 0) {
                out.write(buffer, 0, len);
                len = in.read(buffer);
            }
            return out.toString();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {}
        }
    }
}
