/*
 * Static defaults for the HTTP disk cache's name, location and size, and for network timeouts.
 */
package unnamed;

import java.io.File;

public class CacheConfig {
    public static String cacheName = "cache_name";
    public static File cacheDir = null;
    public static int cacheSizeBytes = 10 * 1024 * 1024; // 10 MiB
    public static int connectTimeoutMs = 20 * 1000;
    public static int readTimeoutMs = 20 * 1000;
}
