package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread pool used on an Android runtime: a few more threads than cores.
 */
final class AndroidExecutors {
    private static final ExecutorService EXECUTOR =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);

    static ExecutorService getExecutorService() {
        return EXECUTOR;
    }
}
