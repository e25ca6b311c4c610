package app.config;

/**
 * The registry of upload backends handed to a JobRunner.
 */
public interface Settings {
}
