// The setting that points the app at the backend stand-in (see BackendServer): an OkHttp interceptor that, while
// the system property "agency.backend" names an address (e.g. "http://127.0.0.1:8123"), sends every request for
// a host under the reserved ".example" domain (api.agency.example, api.service.example, api.example, ...) to that
// scheme/host/port, keeping path and query. The original host travels in "X-Forwarded-Host". Without the
// property requests pass unchanged. The OkGo stand-in's shared client uses it.
package backend;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BackendRedirect implements Interceptor {

    /** System property naming the backend stand-in's base address. */
    public static final String PROPERTY = "agency.backend";

    /** Suffix of every host the app's backend lives under. */
    private static final String BACKEND_DOMAIN = ".example";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = target();
        HttpUrl url = request.url();
        if (target == null || !url.host().endsWith(BACKEND_DOMAIN)) {
            return chain.proceed(request);
        }
        HttpUrl redirected = url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder()
                .url(redirected)
                .header("X-Forwarded-Host", url.host())
                .build());
    }

    /** The address from the property read now (it may be set after the client was built), or null. */
    private static HttpUrl target() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }
}
