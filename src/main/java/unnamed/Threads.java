/*
 * Provides process-wide executors through one eagerly created instance. A general thread pool is
 * chosen by runtime. A depth-limited executor runs work inline on the calling thread and offloads
 * once nesting on that thread gets too deep.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class Threads {

    private static final Threads INSTANCE = new Threads();

    private final ExecutorService threadPool;
    private final ScheduledExecutorService scheduledExecutor;
    private final Executor depthLimitedExecutor;

    /**
     * Singleton; use the static accessors.
     */
    private Threads() {
        // Uses AndroidExecutors' service when the runtime name mentions android, otherwise a
        // cached pool.
        threadPool = !isAndroidRuntime() ? Executors.newCachedThreadPool() : AndroidExecutors.getExecutorService();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        depthLimitedExecutor = new DepthLimitedExecutor();
    }

    public static ExecutorService getThreadPool() {
        return INSTANCE.threadPool;
    }

    static Executor getExecutor() {
        return INSTANCE.depthLimitedExecutor;
    }

    private static boolean isAndroidRuntime() {
        String javaRuntimeName = System.getProperty("java.runtime.name");
        // A missing java.runtime.name property counts as not Android.
        return javaRuntimeName == null ? false : javaRuntimeName.toLowerCase(Locale.US).contains("android");
    }

    /**
     * Runs tasks on the calling thread until the nesting depth exceeds 15,
     * then hands them to the thread pool.
     */
    static class DepthLimitedExecutor implements Executor {

        /**
         * Per-thread count of execute calls currently on the stack. Each thread counts separately.
         */
        private ThreadLocal<Integer> depth;

        private DepthLimitedExecutor() {
            depth = new ThreadLocal<Integer>();
        }

        private int incrementDepth() {
            Integer depthValue = depth.get();
            if (depthValue == null) {
                depthValue = 0;
            }
            depthValue++;
            depth.set(depthValue);
            return depthValue;
        }

        private int decrementDepth() {
            Integer depthValue = depth.get();
            if (depthValue == null) {
                depthValue = 0;
            }
            depthValue--;
            // Removing the entry at zero leaves no value behind on pooled or reused threads.
            if (depthValue == 0) depth.remove();
            else depth.set(depthValue);
            return depthValue;
        }

        @Override
        public void execute(Runnable runnable) {
            // Example: a task that calls execute from inside itself 20 times runs the first 15
            // levels inline. Level 16 goes to the pool, and on the pool thread its depth starts
            // again from 1.
            int depth = incrementDepth();
            try {
                if (depth <= 15) {
                    runnable.run();
                } else {
                    Threads.getThreadPool().execute(runnable);
                }
            } finally {
                // Runs in finally, so the count drops even when the runnable throws.
                decrementDepth();
            }
        }

    }

}
