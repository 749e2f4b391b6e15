/*
 * Moves work between threads. runMainThread and delayed post to the main Looper, and run executes
 * a task on a shared cached thread pool, then posts its result back. Every post goes through a
 * Handler built on the main Looper, so callbacks run on the main thread whichever thread made the
 * call.
 */
package m.query.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <h2>线程工具</h2>
 * Every callback runs on the main thread.
 */
public class ThreadUtils {

    private static ThreadUtils threadUtils;

    /**
     * In a cached pool, idle threads are reused and new ones are made on demand, so the number of
     * tasks running at once is not bounded.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static synchronized ThreadUtils instance() {
        if (threadUtils == null)
            threadUtils = new ThreadUtils();

        return threadUtils;
    }

    /**
     * <h3>后台任务: run 在后台线程执行, 其结果交给主线程上的 onFinish</h3>
     */
    public interface MQThreadListener {
        Object run();

        void onFinish(Object result);
    }

    /**
     * <h3>延时回调</h3>
     */
    public interface MQThreadDelayedListener {
        void onFinish();
    }

    /**
     * 在主线程执行; 已在主线程时立即执行
     */
    public void runMainThread(Runnable runnable) {
        // When already on the main thread, running inline keeps the call synchronous; a post would
        // run only after the current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            mainHandler().post(runnable);
    }

    /**
     * 延时 delayMillis 毫秒后在主线程回调
     */
    public void delayed(long delayMillis, final MQThreadDelayedListener listener) {
        mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        }, delayMillis);
    }

    /**
     * 后台执行 listener.run(), 结果回到主线程的 listener.onFinish
     */
    public void run(final MQThreadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If run() throws, the exception ends this pool task and onFinish is never called.
                final Object result = listener.run();
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(result);
                    }
                });
            }
        });
    }
}
