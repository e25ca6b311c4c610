/*
 * Messages flow from the level shortcuts into log, which reads the volatile config once, so a
 * single call uses one consistent settings object even if config is replaced meanwhile. Logcat
 * output happens on the caller's thread. File appends are queued on one single-thread executor, so
 * lines reach the file in call order and only that thread touches the files and prunes them.
 */
package filelog;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's file logger. While {@link #enabled}, each message at or above the configured level
 * goes to logcat and, with {@code logToFile}, is appended on a background thread to the file the
 * formatter names in {@code dirPath}; older files are then pruned by the retention policy.
 */
public final class FileLog {
    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;

    /**
     * Both arrays are indexed by the level constants 0 to 4, so they must stay in the same order
     * as those constants.
     */
    private static final String[] LEVELS = {"V", "D", "I", "W", "E"};
    private static final int[] PRIORITIES = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    public static volatile LogConfig config;
    public static volatile boolean enabled;

    private FileLog() {
    }

    public static void d(String message) {
        log(DEBUG, message);
    }

    public static void i(String message) {
        log(INFO, message);
    }

    public static void w(String message) {
        log(WARN, message);
    }

    public static void e(String message) {
        log(ERROR, message);
    }

    public static void log(int level, final String message) {
        final LogConfig current = config;
        // Levels below minLevel are dropped; with minLevel INFO (2), a DEBUG (1) message never
        // reaches logcat or the file.
        if (!enabled || current == null || level < current.minLevel) {
            return;
        }
        // Clamps out-of-range levels to the array bounds: level 9 passes the check and logs as
        // ERROR, and level -3 logs as VERBOSE only if minLevel is at most -3.
        final int index = Math.max(VERBOSE, Math.min(ERROR, level));
        Log.println(PRIORITIES[index], current.tag, String.valueOf(message));
        if (current.logToFile && current.dirPath != null && !current.dirPath.isEmpty()) {
            // The time is taken on the caller's thread, so the line's timestamp and file name
            // reflect when the message was logged, not when the queue reached it.
            final long now = System.currentTimeMillis();
            WRITER.execute(() -> write(current, now, LEVELS[index], String.valueOf(message)));
        }
    }

    private static void write(LogConfig current, long timeMillis, String level, String message) {
        File dir = new File(current.dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, current.formatter.formatFileName(timeMillis));
        // Checked before the append creates the file, so pruning runs only when a new file has
        // just been started.
        boolean isNew = !file.exists();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(current.formatter.formatLine(timeMillis, level, current.tag, message));
        } catch (IOException e) {
            Log.e("FileLogger", "failed to write log file " + file, e);
            return;
        }
        if (isNew && current.retentionPolicy == LogConfig.RETENTION_FILE_COUNT) {
            File[] files = dir.listFiles(File::isFile);
            if (files != null && files.length > current.maxFileCount) {
                // Names are dates, so name order is age order; the oldest go first.
                Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
                // With maxFileCount 7 and 9 files after sorting, the loop deletes the first 2
                // names.
                for (int i = 0; i < files.length - current.maxFileCount; i++) {
                    files[i].delete();
                }
            }
        }
    }
}
