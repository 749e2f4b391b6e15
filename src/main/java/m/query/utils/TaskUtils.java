package m.query.utils;

/**
 * <h2>任务工具</h2>
 * Only the shared instance is reached today, through MQUtility.task().
 */
public class TaskUtils {

    private static TaskUtils taskUtils;

    private TaskUtils() {
    }

    public static synchronized TaskUtils instance() {
        if (taskUtils == null)
            taskUtils = new TaskUtils();

        return taskUtils;
    }
}
