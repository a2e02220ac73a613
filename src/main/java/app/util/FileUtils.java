package app.util;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File helpers of the saved recordings.
 */
public final class FileUtils {
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("wav", "mp3", "aac", "m4a", "amr", "ogg", "flac", "pcm");

    private FileUtils() {
    }

    /** The entries of a directory, or null when it does not exist. */
    public static List<File> listFiles(String dir) {
        File[] files = new File(dir).listFiles();
        return files == null ? null : Arrays.asList(files);
    }

    /** Whether the file's extension is one of an audio format. */
    public static boolean isAudio(String path) {
        int dot = path.lastIndexOf('.');
        return dot >= 0 && AUDIO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** Renames the file within its folder; false when it is missing or the new name is taken. */
    public static boolean renameFile(String path, String newName) {
        File file = new File(path);
        File target = new File(file.getParentFile(), newName);
        return file.exists() && !target.exists() && file.renameTo(target);
    }
}
