/*
 * Wraps HTTP calls behind one shared manager: it builds a request from a method, a body type (form
 * fields or a raw JSON string), headers and a URL, runs it asynchronously, logs the exchange and
 * hands a code, headers and text result to a listener. All the public shortcuts go through
 * request, which sends the call down the OkHttp path in okrequest; asyncrequest is a separate
 * AsyncHttpClient path that runs only when called directly. On the OkHttp path each call builds a
 * new client, but every client shares one disk Cache held by the manager. Two interceptors use
 * isNetworkAvailable to choose between the live network and cached responses. OkHttp results are
 * posted to the main thread through ThreadUtils.
 */
package m.query.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import m.query.main.MQUtility;
import m.query.utils.ThreadUtils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p/>
 * http 请求 api 的进一步封装
 * 1，自动缓存http服务器返回的内容。没有网络时，读取缓存
 * 2，自动日志输出 请求，参数，headers，错误，返回值
 */
public class MQHttpRequestManager {
    /**
     * 请求方式
     */
    public static enum MQHttpRequestMethod {POST, GET, PUT, DELETE}

    /**
     * 请求参数类型
     */
    public static enum MQHttpRequestContentType {FORM, JSON}

    /**
     * 请求超时
     */
    public final static int HTTP_REQUEST_TIME_OUT = 60 * 1000;

    /**
     * 请求重试次数
     */
    public final static int HTTP_REQUEST_RETRY = 0;

    /**
     * 请求头 Content-Type 的键
     */
    public final static String HTTP_REQUEST_CONTENT_TYPE_KEY = "Content-Type";

    /**
     * 从表单提交
     */
    public final static String HTTP_REQUEST_CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

    /**
     * 从html提交
     */
    public final static String HTTP_REQUEST_CONTENT_TYPE_HTML = "text/html";

    /**
     * 从xml提交
     */
    public final static String HTTP_REQUEST_CONTENT_TYPE_XML = "text/xml";

    /**
     * 从json提交
     */
    public final static String HTTP_REQUEST_CONTENT_TYPE_JSON = "application/json";

    /**
     * 请求默认
     */
    public final static String HTTP_REQUEST_CONTENT_TYPE_DEFAULT = HTTP_REQUEST_CONTENT_TYPE_FORM;

    /**
     * Android上下文
     */
    Context context;

    /**
     * 请求结束后，返回结果给回调的封装类
     */
    public static interface MQHttpRequestListener {
        /**
         * Called for any completed exchange on the OkHttp path, whatever its status code, so a 404
         * or 500 also arrives here; callers must check getCode themselves.
         */
        public void onSuccess(MQHttpResult result);

        /**
         * Receives transport errors, with code 0, no headers and the exception message as text; on
         * the AsyncHttpClient path it also receives non-2xx responses with their real status and
         * body.
         */
        public void onFailure(MQHttpResult result);
    }

    /**
     * 返回的header封装类
     */
    public static class MQHttpHeader {
        /**
         * Both fields stay null when an instance is built from a null Header.
         */
        String name;
        String value;

        public MQHttpHeader() {

        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Builds one entry per distinct header name; Headers.get returns the last value for a
         * name, so repeated headers such as two Set-Cookie lines collapse to a single entry
         * holding the last one. A null Headers yields an empty list, not null.
         */
        public static List<MQHttpHeader> parse(Headers headers) {
            List<MQHttpHeader> result = new ArrayList<MQHttpHeader>();
            if (headers != null) {
                Set<String> keys = headers.names();
                for (String key : keys) {
                    MQHttpHeader h = new MQHttpHeader();
                    h.setValue(headers.get(key));
                    h.setName(key);
                    result.add(h);
                }
            }
            return result;
        }

        /**
         * A null header still produces an object, with null name and value, so callers always get
         * a non-null entry.
         */
        public static MQHttpHeader parse(Header header) {
            MQHttpHeader h = new MQHttpHeader();
            if (header != null) {
                h.setValue(header.getValue());
                h.setName(header.getName());
            }
            return h;
        }

        /**
         * A null or empty array gives an empty list, and each element goes through parse(Header),
         * so a null element becomes an entry with null fields.
         */
        public static List<MQHttpHeader> parse(Header[] headers) {
            List<MQHttpHeader> result = new ArrayList<MQHttpHeader>();

            if (headers != null && headers.length > 0) {
                for (int i = 0; i < headers.length; i++) {
                    result.add(parse(headers[i]));
                }
            }

            return result;
        }

    }

    /**
     * 返回的结果封装类
     */
    public static class MQHttpResult {
        /**
         * HTTP status, or 0 when the OkHttp path failed before or while reading a response.
         */
        int code;
        /**
         * May be null on failure results, so callers must check before iterating.
         */
        List<MQHttpHeader> headers;
        /**
         * Response body decoded as text, or an exception message on OkHttp failures.
         */
        String result;

        public MQHttpResult(int code, List<MQHttpHeader> headers, String result) {
            this.code = code;
            this.headers = headers;
            this.result = result;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<MQHttpHeader> getHeaders() {
            return headers;
        }

        public void setHeaders(List<MQHttpHeader> headers) {
            this.headers = headers;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Called for each OkHttp request from both interceptors, so the Log.d lines below are
        // written on every call.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // This loop only logs the index of each connected network; it has no effect on the
            // result, which is decided by the active network below.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.d("isNetworkAvailable",
                                "isNetworkAvailable -  I " + i);
                    }
                }
            }
            // Only the active network's type decides the result: TYPE_MOBILE or TYPE_WIFI gives
            // true, and any other type gives false even when it is connected; for example, an
            // active Wi-Fi network logs "没有3G网络" and then returns true through the second branch.
            NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
            if (networkinfo == null) {
                Log.d("isNetworkAvailable", "isNetworkAvailable - 没有网络！");
                return false;
            } else {
                Log.d("isNetworkAvailable",
                        "isNetworkAvailable - 是否有网络： " + networkinfo.isAvailable());
                // 判断是否3G网
                if (networkinfo != null
                        && networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.d("isNetworkAvailable", "isNetworkAvailable - 有3G网络");
                    return true;
                } else {
                    Log.d("isNetworkAvailable",
                            "isNetworkAvailable - 没有3G网络");
                    if (networkinfo != null
                            && networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.d("isNetworkAvailable", "isNetworkAvailable - 有wifi连接");
                        return true;
                    } else {
                        Log.d("isNetworkAvailable",
                                "isNetworkAvailable - 没有wifi连接");
                        return false;
                    }
                }

            }
        }
    }

    /**
     * Installed as a network interceptor, so it runs only when a request actually reaches the
     * network, and its rewritten Cache-Control header is what the OkHttp Cache sees when deciding
     * whether to store the response.
     */
    public static class NetCacheInterceptor implements Interceptor {
        private Headers commonHeaders;
        private int maxCacheSeconds;
        Context context;


        public NetCacheInterceptor(int maxCacheSeconds, Headers commonHeaders, Context context) {
            this.maxCacheSeconds = maxCacheSeconds;
            this.commonHeaders = commonHeaders;
            this.context = context;
        }

        /**
         * Copies any common headers onto the outgoing request, sends it, then replaces the
         * response's Cache-Control. The value written is fixed at max-age=1 or the offline form;
         * maxCacheSeconds is not read here.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain
                    .request()
                    .newBuilder();
            if (commonHeaders != null) {
                for (String key : commonHeaders.names()) {
                    builder.addHeader(key, commonHeaders.get(key));
                }
            }
            Request request = builder.build();
            Response originalResponse = chain.proceed(request);
            // The network state is checked after the response arrives, so the header chosen
            // reflects connectivity at that moment rather than when the request was sent.
            if (isNetworkAvailable(context)) {
                // 有网络时缓存1秒
                return originalResponse
                        .newBuilder()
                        .header("Cache-Control", "public, max-age=" + 1)
                        .build();
            } else {
                // Integer.MAX_VALUE as max-stale (2147483647 seconds) lets a stored copy be
                // treated as usable for any age.
                return originalResponse
                        .newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + Integer.MAX_VALUE)
                        .build();
            }
        }
    }

    /**
     * 离线缓存
     */
    public class LocalCacheInterceptor implements Interceptor {
        /**
         * Installed as an application interceptor, so it sees each call once and can run the chain
         * twice: first against the network, then against the cache.
         */
        private Headers commonHeaders;
        private int maxCacheSeconds;
        Context context;

        public LocalCacheInterceptor(int maxCacheSeconds, Headers commonHeaders, Context context) {
            this.maxCacheSeconds = maxCacheSeconds;
            this.commonHeaders = commonHeaders;
            this.context = context;
        }

        /**
         * Built with maxCacheSeconds 1 by createOkHttpClient, the first attempt carries
         * "max-age=1, max-stale=0", so any cached copy older than one second is bypassed in favour
         * of the network.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxAge(maxCacheSeconds, TimeUnit.SECONDS)
                    .maxStale(0, TimeUnit.SECONDS)
                    .build();
            Request.Builder builder = chain
                    .request()
                    .newBuilder()
                    .cacheControl(cacheControl);
            if (commonHeaders != null) {
                for (String key : commonHeaders.names()) {
                    builder.addHeader(key, commonHeaders.get(key));
                }
            }
            Request request = builder.build();
            // The network is tried only when isNetworkAvailable reports mobile or Wi-Fi; a non-2xx
            // response is closed so its connection is released before the second proceed, and an
            // exception is printed and swallowed so the cache attempt still runs.
            if (isNetworkAvailable(context)) {
                try {
                    Response response = chain.proceed(request);
                    if (response.isSuccessful()) return response;
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The fallback request accepts any cached copy however stale; reusing the same builder
            // keeps the common headers added above.
            cacheControl = new CacheControl.Builder()
                    .maxAge(Integer.MAX_VALUE, TimeUnit.SECONDS)
                    .maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS)
                    .build();
            // If the cache has nothing for this URL and there is no network, this proceed is where
            // the IOException surfaces, which reaches the Callback's onFailure.
            return chain
                    .proceed(builder
                            .cacheControl(cacheControl)
                            .build());
        }
    }

    /**
     * Process-wide instance; it keeps the Context passed on the first create call.
     */
    private static MQHttpRequestManager manager = null;

    /**
     * Returns the same manager on every call after the first, and the context argument is then
     * ignored; passing an application context keeps the held reference from tying the manager to
     * one Activity.
     */
    public static MQHttpRequestManager create(Context context) {
        if (manager == null) {
            manager = new MQHttpRequestManager(context);
        }

        return manager;
    }

    private MQHttpRequestManager(Context context) {
        this.context = context;
    }

    /**
     * 用 AsyncHttpClient 来 异步请求
     *
     * @param method              枚举，POST GET PUT DELETE
     * @param type                枚举 FORM JSON 请求的2种方式
     */
    public void asyncrequest(final MQHttpRequestMethod method, final MQHttpRequestContentType type, final String url, final Map<String, String> header, final Map<String, String> bodys, final String json, final String requestEncoding, final String responseEncodeType, final MQHttpRequestListener listener) {

        // A fresh client per call, configured with the caller's headers and a Content-Type
        // matching type.
        AsyncHttpClient client = createAsyncHttpClient(header, type);

        // Both callbacks decode the body, log the exchange and wrap status, headers and text for
        // the listener; nothing happens when listener is null, not even logging.
        AsyncHttpResponseHandler hander = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (listener != null) {
                    String resultString = "";
                    if (responseBody != null) {
                        try {
                            // Decoding uses responseEncodeType; an unknown charset name falls back
                            // to an empty string rather than failing the call.
                            resultString = new String(responseBody, responseEncodeType);
                        } catch (UnsupportedEncodingException e) {
                            resultString = "";
                            e.printStackTrace();
                        }
                    }
                    String params = MQUtility.instance().url().toParams(bodys);
                    if (type == MQHttpRequestContentType.JSON)
                        params = json;
                    httpLog(method, type, url, params, header, statusCode, resultString);
                    listener.onSuccess(new MQHttpResult(statusCode, MQHttpHeader.parse(headers), resultString));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (listener != null) {
                    String resultString = "";
                    if (responseBody != null) {
                        // The failure body is decoded with the platform default charset.
                        resultString = new String(responseBody);

                    }
                    // For FORM the logged params come from bodys, for JSON the raw json string
                    // replaces them.
                    String params = MQUtility.instance().url().toParams(bodys);
                    if (type == MQHttpRequestContentType.JSON)
                        params = json;
                    httpLog(method, type, url, params, header, statusCode, resultString);
                    listener.onFailure(new MQHttpResult(statusCode, MQHttpHeader.parse(headers), resultString));
                }
            }
        };

        // GET and DELETE are sent without a body; the FORM and JSON branches below only act for
        // POST and PUT, so a GET never also goes out as a POST.
        if (method == MQHttpRequestMethod.GET) {
            client.get(context, url, hander);
        }
        if (method == MQHttpRequestMethod.DELETE) {
            client.delete(context, url, hander);
        }
        // Form fields go through RequestParams, whose content encoding is set to requestEncoding.
        if (type == MQHttpRequestContentType.FORM) {
            //asyncHttp 表单参数用 RequestParams 提交
            RequestParams body = new RequestParams(bodys);
            body.setContentEncoding(requestEncoding);

            if (method == MQHttpRequestMethod.POST) {
                client.post(context, url, body, hander);
            }
            if (method == MQHttpRequestMethod.PUT) {
                client.put(context, url, body, hander);
            }
        } else if (type == MQHttpRequestContentType.JSON) {
            //asyncHttp json参数放在 body里
            ByteArrayEntity entity = null;
            try {
                // The JSON string is encoded with requestEncoding; if that charset name is
                // unknown, the exception is printed and entity stays null.
                entity = new ByteArrayEntity(json.getBytes(requestEncoding));
                entity.setContentType(new BasicHeader(HTTP_REQUEST_CONTENT_TYPE_KEY, HTTP_REQUEST_CONTENT_TYPE_JSON));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (method == MQHttpRequestMethod.POST) {
                client.post(context, url, entity, HTTP_REQUEST_CONTENT_TYPE_JSON, hander);
            }
            if (method == MQHttpRequestMethod.PUT) {
                client.put(context, url, entity, HTTP_REQUEST_CONTENT_TYPE_JSON, hander);
            }


        }


    }

    /**
     * OKHttpClient
     */
    public void okrequest(final MQHttpRequestMethod method, final MQHttpRequestContentType type, final String url, final Map<String, String> header, final Map<String, String> bodys, final String json, final String requestEncoding, final String responseEncodeType, final MQHttpRequestListener listener) {
        // Each call gets a new OkHttpClient, but createOkHttpClient reuses the manager's single
        // Cache, so cached responses are shared across calls.
        final OkHttpClient client = createOkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder = builder.url(url);
        //设置 headers
        if (header != null) {
            Set<String> keys = header.keySet();
            for (String key : keys) {
                builder = builder.addHeader(key, header.get(key));
            }
        }
        // GET and DELETE set the method with no body; a FORM type attached to them builds a
        // FormBody that is never used, because the post and put checks below fail.
        if (method == MQHttpRequestMethod.GET) {
            builder = builder.get();
        }
        if (method == MQHttpRequestMethod.DELETE) {
            builder = builder.delete();
        }
        // Form fields are added in map iteration order; a null bodys gives an empty form body for
        // POST and PUT.
        if (type == MQHttpRequestContentType.FORM) {
            //okhttp  请求参数放在body的 formBody里
            FormBody.Builder body = new FormBody.Builder();
            //设置 参数
            if (bodys != null) {
                Set<String> keys = bodys.keySet();
                for (String key : keys) {
                    body = body.add(key, bodys.get(key));
                }
            }
            if (method == MQHttpRequestMethod.POST) {
                builder = builder.post(body.build());
            }
            if (method == MQHttpRequestMethod.PUT) {
                builder = builder.put(body.build());
            }


        } else if (type == MQHttpRequestContentType.JSON) {

            //okhttp  请求参数放在body的 body里
            RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // For JSON the body is sent as "application/json; charset=utf-8" whatever
            // requestEncoding says.
            if (method == MQHttpRequestMethod.POST) {
                builder = builder.post(body);
            }
            if (method == MQHttpRequestMethod.PUT) {
                builder = builder.put(body);
            }

        }

        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below run off
        // the main thread until they hand work to ThreadUtils.
        final Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // The failure result always has code 0 and null headers, and the exception message
                // becomes the result text.
                ThreadUtils.instance().runMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            String result = e.getMessage();
                            String params = MQUtility.instance().url().toParams(bodys);
                            if (type == MQHttpRequestContentType.JSON)
                                params = json;
                            // Logged with status 0, the same value passed to the listener.
                            httpLog(method, type, url, params, header, 0, result);
                            listener.onFailure(new MQHttpResult(0, null, result));
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                if (listener != null) {
                    // Locks the manager instance, which is shared through create, so response
                    // bodies from concurrent calls are read one at a time.
                    synchronized (MQHttpRequestManager.this) { //只能顺序执行这个方法的剩余部分
                        try {
                            // The body is read fully on the dispatcher thread before switching to
                            // the main thread, because a body can be read only once and reading it
                            // is blocking I/O.
                            final String htmlStr = response.body().string();
                            final int code = response.code();
                            ThreadUtils.instance().runMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    httpLog(method, type, url, MQUtility.instance().url().toParams(bodys), header, code, htmlStr);
                                    // Any status, including 4xx and 5xx, is passed to onSuccess;
                                    // the logged params are built from bodys, so a JSON request
                                    // logs an empty or null params string here.
                                    listener.onSuccess(new MQHttpResult(code, MQHttpHeader.parse(response.headers()), htmlStr));
                                }
                            });


                        } catch (final IOException e) {
                            e.printStackTrace();
                            // This failure callback runs on the main thread, like the others.
                            ThreadUtils.instance().runMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailure(new MQHttpResult(0, null, e.getMessage()));
                                }
                            });
                        }
                    }
                }

            }

        });

    }

    /**
     * 请求总接口，使用okhttp
     */
    public void request(final MQHttpRequestMethod method, final MQHttpRequestContentType type, final String url, final Map<String, String> header, final Map<String, String> bodys, final String json, final String requestEncoding, final String responseEncodeType, final MQHttpRequestListener listener) {
        // The single entry point used by every shortcut below; it always takes the OkHttp path.
        okrequest(method, type, url, header, bodys, json, requestEncoding, responseEncodeType, listener);
    }

    /**
     * post 提交的封装
     */
    public void post(final String url, final Map<String, String> header, final Map<String, String> bodys, final MQHttpRequestListener listener) {
        // The form shortcuts pass an empty json string and "utf-8" for both encodings; json is
        // ignored for FORM except as a log substitute in the JSON case.
        request(MQHttpRequestMethod.POST, MQHttpRequestContentType.FORM, url, header, bodys, "", "utf-8", "utf-8", listener);
    }

    public void post(final String url, final Map<String, String> bodys, final MQHttpRequestListener listener) {
        request(MQHttpRequestMethod.POST, MQHttpRequestContentType.FORM, url, null, bodys, "", "utf-8", "utf-8", listener);
    }

    public void get(final String url, final Map<String, String> header, final MQHttpRequestListener listener) {
        request(MQHttpRequestMethod.GET, MQHttpRequestContentType.FORM, url, header, null, "", "utf-8", "utf-8", listener);
    }

    public void get(final String url, final MQHttpRequestListener listener) {
        request(MQHttpRequestMethod.GET, MQHttpRequestContentType.FORM, url, null, null, "", "utf-8", "utf-8", listener);
    }

    public void put(final String url, final Map<String, String> header, final Map<String, String> bodys, final MQHttpRequestListener listener) {
        // Passes null as json, which is harmless for FORM because the JSON body and the JSON log
        // substitution are both skipped.
        request(MQHttpRequestMethod.PUT, MQHttpRequestContentType.FORM, url, header, bodys, null, "utf-8", "utf-8", listener);
    }

    public void put(final String url, final Map<String, String> bodys, final MQHttpRequestListener listener) {
        request(MQHttpRequestMethod.PUT, MQHttpRequestContentType.FORM, url, null, bodys, "", "utf-8", "utf-8", listener);
    }

    public void delete(final String url, final Map<String, String> header, final MQHttpRequestListener listener) {
        request(MQHttpRequestMethod.DELETE, MQHttpRequestContentType.FORM, url, header, null, "", "utf-8", "utf-8", listener);
    }

    public void delete(final String url, final MQHttpRequestListener listener) {
        request(MQHttpRequestMethod.DELETE, MQHttpRequestContentType.FORM, url, null, null, "", "utf-8", "utf-8", listener);
    }

    public void postJson(final String url, final Map<String, String> header, final String json, final MQHttpRequestListener listener) {
        // The JSON shortcuts pass null bodys, so the success log prints whatever toParams returns
        // for null.
        request(MQHttpRequestMethod.POST, MQHttpRequestContentType.JSON, url, header, null, json, "utf-8", "utf-8", listener);
    }

    public void postJson(final String url, final String json, final MQHttpRequestListener listener) {
        request(MQHttpRequestMethod.POST, MQHttpRequestContentType.JSON, url, null, null, json, "utf-8", "utf-8", listener);
    }

    public void putJson(final String url, final Map<String, String> header, final String json, final MQHttpRequestListener listener) {
        request(MQHttpRequestMethod.PUT, MQHttpRequestContentType.JSON, url, header, null, json, "utf-8", "utf-8", listener);
    }

    public void putJson(final String url, final String json, final MQHttpRequestListener listener) {
        request(MQHttpRequestMethod.PUT, MQHttpRequestContentType.JSON, url, null, null, json, "utf-8", "utf-8", listener);
    }

    /**
     * Created lazily on the first OkHttp request and then shared by every client this manager
     * builds.
     */
    private Cache cache;

    /**
     * Synchronized so two threads making their first request at the same time cannot each create a
     * Cache on the same directory.
     */
    private synchronized OkHttpClient createOkHttpClient() {
        final OkHttpClient okHttpClient;
        if (cache == null) {
            // Limited to 10 * 1024 * 1024 = 10,485,760 bytes in the app's cache directory.
            cache = new Cache(context.getCacheDir(), 10 * 1024 * 1024);
        }
        // The order matters: the application interceptor decides network-or-cache per call, while
        // the network interceptor rewrites headers on live responses before the Cache stores them.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                        //设置缓存
                .addInterceptor(new LocalCacheInterceptor(1, null, context))
                .addNetworkInterceptor(new NetCacheInterceptor(1, null, context))
                .cache(cache);

        okHttpClient = builder.build();

        return okHttpClient;
    }


    /**
     * createAsyncHttpClient
     *
     * @param header
     * @param type
     * @return
     */
    private AsyncHttpClient createAsyncHttpClient(final Map<String, String> header, final MQHttpRequestContentType type) {
        // Setting the retry count to HTTP_REQUEST_RETRY (0) disables automatic retries, and the
        // timeout is HTTP_REQUEST_TIME_OUT, 60,000 ms.
        AsyncHttpClient client = new AsyncHttpClient();

        client.setMaxRetriesAndTimeout(HTTP_REQUEST_RETRY, HTTP_REQUEST_TIME_OUT);

        //设置 headers
        if (header != null) {
            Set<String> keys = header.keySet();
            for (String key : keys) {
                client.addHeader(key, header.get(key));
            }
        }
        // A null type, or any value other than JSON, falls back to the form Content-Type; this
        // header is added after the caller's headers, so a caller's own Content-Type appears
        // alongside it.
        if (type != null) {
            if (type == MQHttpRequestContentType.FORM)
                client.addHeader(HTTP_REQUEST_CONTENT_TYPE_KEY, HTTP_REQUEST_CONTENT_TYPE_FORM);
            else if (type == MQHttpRequestContentType.JSON)
                client.addHeader(HTTP_REQUEST_CONTENT_TYPE_KEY, HTTP_REQUEST_CONTENT_TYPE_JSON);
            else
                client.addHeader(HTTP_REQUEST_CONTENT_TYPE_KEY, HTTP_REQUEST_CONTENT_TYPE_FORM);
        } else {
            client.addHeader(HTTP_REQUEST_CONTENT_TYPE_KEY, HTTP_REQUEST_CONTENT_TYPE_FORM);
        }
        return client;
    }

    /**
     * 自动输出请求日志，地址，参数，headers，状态码，返回的内容
     */
    private void httpLog(MQHttpRequestMethod method, MQHttpRequestContentType type, String url, String requestParams, Map<String, String> header, int statusCode, String result) {

        // Builds the banner label from method and type; for example GET with FORM gives "GET
        // FORM", so the first log line reads "============GET FORM REQUEST START============".
        String methodString = "";
        if (method == MQHttpRequestMethod.DELETE)
            methodString = "DELETE";
        if (method == MQHttpRequestMethod.GET)
            methodString = "GET";
        if (method == MQHttpRequestMethod.POST)
            methodString = "POST";
        if (method == MQHttpRequestMethod.PUT)
            methodString = "PUT";

        if (type == MQHttpRequestContentType.FORM)
            methodString += " FORM";

        if (type == MQHttpRequestContentType.JSON)
            methodString += " JOSN";

        MQUtility.instance().log().info(MQHttpRequestManager.class, "============" + methodString + " REQUEST START============");
        MQUtility.instance().log().info(MQHttpRequestManager.class, url);

        // The params section is skipped only when requestParams is null, so an empty string still
        // prints its heading.
        if (requestParams != null) {
            MQUtility.instance().log().info(MQHttpRequestManager.class, "============Request Params============");
            MQUtility.instance().log().info(MQHttpRequestManager.class, requestParams);
        }

        // Headers are logged one per line as "key:value", using the format pattern with {0} and
        // {1}.
        if (header != null) {
            MQUtility.instance().log().info(MQHttpRequestManager.class, "============Request Header============");
            Set<String> keys = header.keySet();
            for (String key : keys) {
                String value = header.get(key);
                MQUtility.instance().log().info(MQHttpRequestManager.class, MQUtility.instance().str().format("{0}:{1}", key, value));
            }
        }
        MQUtility.instance().log().info(MQHttpRequestManager.class, "============Request Status============");
        // The status is 0 for OkHttp transport failures, matching the code given to the listener.
        MQUtility.instance().log().info(MQHttpRequestManager.class, MQUtility.instance().str().parse(Integer.valueOf(statusCode)));
        MQUtility.instance().log().info(MQHttpRequestManager.class, "============Request Result============");
        MQUtility.instance().log().info(MQHttpRequestManager.class, result);
        MQUtility.instance().log().info(MQHttpRequestManager.class, "============Request END============");
    }

}
