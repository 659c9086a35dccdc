/*
 * Lazily builds one shared OkHttpClient with a disk cache on external storage, timeouts from
 * CacheConfig, retry on connection failure and a pass-through network interceptor.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpClientHolder {

    private static OkHttpClient client;

    /**
     * The static synchronized method and the block in createClient lock the same class monitor, so
     * nesting them is reentrant.
     */
    public synchronized static OkHttpClient getClient() {
        if (client == null) createClient();

        return client;
    }

    /**
     * Can be called directly. It does nothing once a client exists.
     */
    public static void createClient() {
        synchronized (HttpClientHolder.class) {
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                // The cache lives in the cacheName folder under okhttp on external storage. It is
                // capped at cacheSizeBytes, 10 MiB by default.
                String DOWNLOAD_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/okhttp/";
                File cacheDirectory = new File(DOWNLOAD_FILE_PATH, CacheConfig.cacheName);
                Cache cache = new Cache(cacheDirectory, CacheConfig.cacheSizeBytes);
                builder.cache(cache);
                builder.connectTimeout(CacheConfig.connectTimeoutMs, TimeUnit.MILLISECONDS);
                builder.readTimeout(CacheConfig.readTimeoutMs, TimeUnit.MILLISECONDS);
                builder.retryOnConnectionFailure(true);
                builder.networkInterceptors().add(new PassThroughInterceptor());
                client = builder.build();
            }
        }
    }

}
