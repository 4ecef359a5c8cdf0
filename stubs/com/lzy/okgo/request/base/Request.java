// Stand-in for OkGo (com.lzy.okgo).
// A request with its parameters, headers, cache mode and retries, run on OkHttp with the callbacks posted to the main
// thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected long cacheTime;
    protected int retryCount;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    protected Converter<T> converter;

    /**
     * Copies only the common headers and params. OkGo's Request also adds default Accept-Language
     * and User-Agent headers when they are known.
     */
    public Request(String url) {
        this.url = url;
        OkGo go = OkGo.getInstance();
        headers.put(go.getCommonHeaders());
        params.put(go.getCommonParams());
        cacheMode = go.getCacheMode();
        cacheTime = go.getCacheTime();
        retryCount = go.getRetryCount();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    public R cacheKey(String key) {
        cacheKey = key;
        return (R) this;
    }

    public R cacheTime(long time) {
        cacheTime = time;
        return (R) this;
    }

    public R retryCount(int count) {
        retryCount = count;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** the OkHttp request this one stands for */
    protected abstract okhttp3.Request.Builder generateRequest();

    protected HttpUrl urlWithParams() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet())
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        return b.build();
    }

    private okhttp3.Request buildRequest() {
        okhttp3.Request.Builder b = generateRequest().tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) b.header(e.getKey(), e.getValue());
        return b.build();
    }

    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
    }

    /** synchronous call */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    public void execute(final Callback<T> callback) {
        final Converter<T> conv = converter != null ? converter : callback;
        final okhttp3.Request request = buildRequest();
        final File cache = cacheFile(request);
        post(() -> callback.onStart(this));
        if (cache != null && (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST || cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
            Response<T> cached = readCache(cache, request, conv);
            if (cached != null) {
                post(() -> callback.onCacheSuccess(cached));
                if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                    post(callback::onFinish);
                    return;
                }
            }
        }
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), 0, callback, conv, cache);
    }

    private void enqueue(Call call, int tries, Callback<T> callback, Converter<T> conv, File cache) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled() && tries < retryCount) enqueue(c.clone(), tries + 1, callback, conv, cache);
                else fail(c, null, e, callback, conv, cache);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                try {
                    // Any non-2xx status fails here and never reaches the converter. OkGo reports
                    // only 404 and 5xx as errors and passes other codes to the converter.
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    okhttp3.Response res = raw;
                    if (cache != null && cacheMode != CacheMode.NO_CACHE) {
                        byte[] bytes = raw.body().bytes();
                        writeCache(cache, bytes);
                        res = raw.newBuilder().body(ResponseBody.create(raw.body().contentType(), bytes)).build();
                    }
                    T body = conv.convertResponse(res);
                    Response<T> r = Response.success(false, body, c, raw);
                    post(() -> callback.onSuccess(r));
                    post(callback::onFinish);
                } catch (Throwable t) {
                    fail(c, raw, t, callback, conv, cache);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void fail(Call c, okhttp3.Response raw, Throwable t, Callback<T> callback, Converter<T> conv, File cache) {
        Response<T> cached = cache != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? readCache(cache, c.request(), conv) : null;
        if (cached != null) post(() -> callback.onCacheSuccess(cached));
        else {
            Response<T> r = Response.error(false, c, raw, t);
            post(() -> callback.onError(r));
        }
        post(callback::onFinish);
    }

    private static void post(Runnable r) {
        OkGo.getInstance().getDelivery().post(r);
    }

    /**
     * The cache lives in files under the app's cache dir, named by the MD5 of the key, and is
     * skipped when there is no context. OkGo keeps its cache in its database, and its getContext
     * throws without init.
     */
    private File cacheFile(okhttp3.Request request) {
        if (cacheMode == null || cacheMode == CacheMode.NO_CACHE || OkGo.getInstance().getContext() == null) return null;
        String key = cacheKey != null ? cacheKey : request.url() + (request.body() instanceof okhttp3.FormBody ? "#" + formString((okhttp3.FormBody) request.body()) : "");
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(new File(OkGo.getInstance().getContext().getCacheDir(), "okgo"), new BigInteger(1, md5).toString(16));
        } catch (Exception e) {
            return null;
        }
    }

    private static String formString(okhttp3.FormBody body) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < body.size(); i++) sb.append(body.name(i)).append('=').append(body.value(i)).append('&');
        return sb.toString();
    }

    private Response<T> readCache(File file, okhttp3.Request request, Converter<T> conv) {
        if (!file.exists() || (cacheTime >= 0 && System.currentTimeMillis() - file.lastModified() > cacheTime)) return null;
        try {
            byte[] bytes;
            try (okio.BufferedSource in = okio.Okio.buffer(okio.Okio.source(file))) {
                bytes = in.readByteArray();
            }
            okhttp3.Response res = new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(null, bytes)).build();
            return Response.success(true, conv.convertResponse(res), null, res);
        } catch (Throwable t) {
            return null;
        }
    }

    private static void writeCache(File file, byte[] bytes) {
        file.getParentFile().mkdirs();
        try (okio.BufferedSink out = okio.Okio.buffer(okio.Okio.sink(file))) {
            out.write(bytes);
        } catch (IOException ignored) {
        }
    }
}
