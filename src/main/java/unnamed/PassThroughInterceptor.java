/*
 * Network interceptor that forwards each request and returns the response unchanged.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class PassThroughInterceptor implements Interceptor {
    private static final String TAG = PassThroughInterceptor.class.getSimpleName();

    // Passes the request on unchanged
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

}
