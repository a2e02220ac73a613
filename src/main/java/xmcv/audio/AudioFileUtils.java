package xmcv.audio;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes raw audio chunks to files.
 */
public final class AudioFileUtils {
    private AudioFileUtils() {
    }

    /**
     * Nothing to prepare: the paths given are absolute and writeToFile creates its file.
     */
    public static void init(Context context) {
    }

    /**
     * Writes the bytes to the file, after what it holds when append is set; null writes nothing.
     */
    public static void writeToFile(byte[] data, String path, boolean append) {
        if (data == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
