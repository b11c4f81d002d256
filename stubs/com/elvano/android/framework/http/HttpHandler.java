// Stand-in for the maker's com.elvano.android.framework library (not available): one HTTP request on HttpURLConnection.
package com.elvano.android.framework.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Async mode: onStart runs at once when started on the main thread (posted otherwise), the request runs on a pool
 * thread, and exactly one of onSuccess/onFailure/onCancelled is posted to the main Looper.
 */
public class HttpHandler<T> {
    private static final String TAG = "HttpHandler";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "fw-http");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final int timeout;
    private final int retryTimes;
    private final RequestCallBack<T> callBack;
    private final AtomicBoolean finished = new AtomicBoolean();
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private volatile String lastUrl;
    private String errorBody;

    public HttpHandler(HttpMethod method, String url, RequestParams params, int timeoutMs, int retryTimes,
            RequestCallBack<T> callBack) {
        this.method = method == null ? HttpMethod.GET : method;
        this.url = url;
        this.params = params == null ? new RequestParams() : params;
        this.timeout = timeoutMs;
        this.retryTimes = retryTimes;
        this.callBack = callBack;
    }

    /** Starts the asynchronous request (needs a callback). */
    public HttpHandler<T> start() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.onStart();
        } else {
            post(callBack::onStart);
        }
        PENDING.incrementAndGet();
        EXECUTOR.execute(() -> {
            try {
                runAsync();
            } finally {
                PENDING.decrementAndGet();
            }
        });
        return this;
    }

    /** Asynchronous requests started whose result is not yet posted to the main Looper. */
    public static int pending() {
        return PENDING.get();
    }

    /** Synchronous request on the calling thread; the body is parsed as clazz (null when empty or unparsable). */
    public T execute(Class<T> clazz) throws HttpException {
        return clazz.cast(parse(request(), clazz));
    }

    /** Stops the request; onCancelled is posted unless a result was already delivered. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
        if (callBack != null && finished.compareAndSet(false, true)) {
            post(callBack::onCancelled);
        }
    }

    @SuppressWarnings("unchecked")
    private void runAsync() {
        Object result = null;
        HttpException error = null;
        String msg = null;
        try {
            result = parse(request(), resultClass(callBack.getClass()));
        } catch (HttpException e) {
            error = e;
            msg = errorBody != null && !errorBody.isEmpty() ? errorBody : e.getMessage();
        } catch (RuntimeException e) {
            error = new HttpException(e);
            msg = error.getMessage();
        }
        callBack.setRequestUrl(lastUrl);
        if (cancelled || !finished.compareAndSet(false, true)) {
            return;
        }
        final Object r = result;
        final HttpException err = error;
        final String m = msg;
        post(() -> {
            if (err == null) {
                callBack.onSuccess((T) r);
            } else {
                callBack.onFailure(err, m);
            }
        });
    }

    /** The first URL, then up to retryTimes backup URLs after I/O errors; returns the body of the URL that answered. */
    private String request() throws HttpException {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        urls.addAll(params.retryUrls.subList(0, Math.min(Math.max(retryTimes, 0), params.retryUrls.size())));
        List<NameValuePair> query = new ArrayList<>(params.queryParams);
        if (method == HttpMethod.GET) {
            query.addAll(params.getBodyParams());
        }
        String q = RequestParams.encode(query);
        IOException last = null;
        for (String u : urls) {
            if (cancelled) {
                break;
            }
            lastUrl = q.isEmpty() ? u : u + (u != null && u.contains("?") ? "&" : "?") + q;
            try {
                return requestOnce(lastUrl);
            } catch (IOException e) {
                Log.w(TAG, "request to " + lastUrl + " failed: " + e);
                last = e;
            }
        }
        throw new HttpException(cancelled ? new InterruptedIOException("cancelled") : last);
    }

    private String requestOnce(String u) throws IOException, HttpException {
        HttpURLConnection c = (HttpURLConnection) new URL(u).openConnection();
        connection = c;
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setUseCaches(false);
            c.setRequestMethod(method.name());
            for (NameValuePair h : params.headers) {
                c.addRequestProperty(h.getName(), h.getValue());
            }
            if (method == HttpMethod.POST) {
                byte[] body = RequestParams.encode(params.getBodyParams()).getBytes(StandardCharsets.UTF_8);
                if (c.getRequestProperty("Content-Type") == null) {
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                }
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body);
                }
            }
            int code = c.getResponseCode();
            String text = read(code >= 400 ? c.getErrorStream() : c.getInputStream());
            if (code >= 300) {
                errorBody = text;
                throw new HttpException(code, "HTTP " + code + " " + c.getResponseMessage());
            }
            return text;
        } finally {
            c.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** String/Object = body text; otherwise JsonUtils.parseObject(body, clazz). Empty or unparsable gives null. */
    private static Object parse(String body, Class<?> clazz) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        if (clazz == String.class || clazz == Object.class) {
            return body;
        }
        try {
            return JsonUtils.parseObject(body, clazz);
        } catch (RuntimeException e) {
            Log.w(TAG, "response is not a " + clazz.getSimpleName() + ": " + e);
            return null;
        }
    }

    /** The class bound to RequestCallBack's T, followed through subclasses' type variables (unbound: its bound). */
    private static Class<?> resultClass(Class<?> c) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        while (c != null && c != RequestCallBack.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                c = (Class<?>) p.getRawType();
                Type[] args = p.getActualTypeArguments();
                TypeVariable<?>[] vars = c.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    Type a = args[i];
                    bound.put(vars[i], a instanceof TypeVariable && bound.containsKey(a) ? bound.get(a) : a);
                }
            } else {
                c = (Class<?>) sup;
            }
        }
        Type t = bound.get(RequestCallBack.class.getTypeParameters()[0]);
        while (t instanceof TypeVariable) {
            t = ((TypeVariable<?>) t).getBounds()[0];
        }
        if (t instanceof ParameterizedType) {
            t = ((ParameterizedType) t).getRawType();
        }
        return t instanceof Class ? (Class<?>) t : Object.class;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
