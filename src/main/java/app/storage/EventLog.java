package app.storage;

/**
 * The store of client health counters handed to a JobRunner.
 */
public interface EventLog {
}
