/*
 * Receives task state reports; CallbackDispatcher.execute calls onTaskStateChanged once per stored
 * task.
 */
package app.jobs;

import app.task.TaskContext;

public interface TaskListener {
    void onTaskEnded(TaskContext task, int state, boolean immediate);

    void onTaskStateChanged(TaskContext task, int state);
}
