package app.task;

/**
 * Identifies the destination that a group of events is sent to.
 */
public interface TaskContext {
}
