package filelog;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Settings of the file logger, fixed when built from a {@link Builder}. Retention policy 0 keeps
 * every file; 1 keeps the newest {@code maxFileCount} files.
 */
public final class LogConfig {
    public static final int RETENTION_NONE = 0;
    public static final int RETENTION_FILE_COUNT = 1;

    public final Context context;
    public final int minLevel;
    public final boolean logToFile;
    public final String dirPath;
    public final int retentionPolicy;
    public final int maxFileCount;
    public final String tag;
    public final Formatter formatter;

    public LogConfig(Builder builder) {
        this.context = builder.context;
        this.minLevel = builder.minLevel;
        this.logToFile = builder.logToFile;
        this.dirPath = builder.dirPath;
        this.retentionPolicy = builder.retentionPolicy;
        this.maxFileCount = builder.maxFileCount;
        this.tag = builder.tag;
        this.formatter = builder.formatter != null ? builder.formatter : new DefaultFormatter();
    }

    /**
     * Plain fields, filled by the caller, which also checks them before building.
     */
    public static final class Builder {
        public final Context context;
        public int minLevel;
        public boolean logToFile;
        public String dirPath;
        public int retentionPolicy;
        public int maxFileCount;
        public String tag;
        public Formatter formatter;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Turns one message into a line of the file, and a time into the name of the file it goes to.
     */
    public interface Formatter {
        String formatLine(long timeMillis, String level, String tag, String message);

        String formatFileName(long timeMillis);
    }

    /**
     * One file a day, "yyyy-MM-dd.log"; lines "yyyy-MM-dd HH:mm:ss.SSS L/tag: message".
     */
    public static final class DefaultFormatter implements Formatter {
        @Override
        public String formatLine(long timeMillis, String level, String tag, String message) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
            return time + " " + level + "/" + tag + ": " + message + "\n";
        }

        @Override
        public String formatFileName(long timeMillis) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis)) + ".log";
        }
    }
}
