package m.query.manager;

/**
 * <h2>定时任务管理器</h2>
 * Only the shared instance is reached today, through MQManager.interval().
 */
public class MQIntervalManager {

    private static MQIntervalManager intervalManager;

    private MQIntervalManager() {
    }

    public static synchronized MQIntervalManager instance() {
        if (intervalManager == null)
            intervalManager = new MQIntervalManager();

        return intervalManager;
    }
}
