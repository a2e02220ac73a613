/*
 * Reads the current process name from /proc/self/cmdline and returns null when the file is empty
 * or cannot be read.
 */
package device.info;

import java.io.FileInputStream;

public class ProcessNameReader {
    public static String readProcessName() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int n = 0;
            int read;
            // cmdline separates its arguments with zero bytes, so the loop stops at the first zero
            // byte (the end of the first argument), at end of stream (-1), or after 256 bytes.
            while ((read = in.read()) > 0 && n < 256) {
                buffer[n++] = (byte) read;
            }
            if (n <= 0) return null;
            // The collected bytes are decoded as UTF-8.
            return new String(buffer, 0, n, "UTF-8");
        } catch (Exception ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
