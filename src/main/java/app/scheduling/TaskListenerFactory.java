package app.scheduling;

import app.jobs.TaskListener;
import app.source.InstanceSource;

/**
 * Supplies the TaskListener that schedules upload work.
 */
public interface TaskListenerFactory extends InstanceSource<TaskListener> {
}
