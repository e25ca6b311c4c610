package app.storage;

import app.task.TaskContext;

/**
 * The store of pending events; lists the tasks that still have events waiting.
 */
public interface Database {
    Iterable<TaskContext> getTasks();
}
