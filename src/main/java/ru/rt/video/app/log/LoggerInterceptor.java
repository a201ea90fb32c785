/*
 * Captures each HTTP exchange passing through the OkHttp chain and hands a text summary to the
 * abstract logRequest. intercept reads the request body and query before sending the request on.
 * It then copies the buffered response body, so the response returned to the caller can still be
 * read. The summary holds the timestamp, verb with URL, decoded query, request body, content type,
 * status code, response text and an excluded-path flag. Subclasses decide what to do with it.
 */
package ru.rt.video.app.log;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import okio.Buffer;
import okio.BufferedSource;

import ru.rt.video.app.utils.log.LogApiManager;

public abstract class LoggerInterceptor implements Interceptor {

    public LogApiManager apiLogManager;

    /**
     * These are matched as plain substrings of the full URL, query included, so "/confirm" also
     * matches any path or parameter containing it.
     */
    public final String[] EXCLUDE_PATHS = {//
            "/itv/sessions",//
            "/user/startup",//
            "/user/sessions",//
            "/user/check_login",//
            "/user/system_info",//
            "/user/buy",//
            "/confirm"};

    public LoggerInterceptor(LogApiManager logApiManager) {
        apiLogManager = logApiManager;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast throws ClassCastException if the chain is any other Chain implementation.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();

        // The timestamp is day/month/year, then hours:minutes:seconds:milliseconds from the
        // current calendar, ending with a space.
        String currentDate = String.format(Locale.getDefault(), "%1$td/%1$tm/%1$tY %1$tH:%1$tM:%1$tS:%1$tL ", Calendar.getInstance());

        Buffer requestBuffer = new Buffer();
        String requestBody = "";
        RequestBody body = request.body();
        // A request with no body logs an empty string.
        if (body != null) {
            body.writeTo(requestBuffer);
            requestBody = requestBuffer.readString(Charset.forName("UTF-8"));
        }

        final String[] tempUrlParts = request.url().toString().split("\\?");
        String url = request.method() + " " + tempUrlParts[0];

        String args = "";
        for (int i = 1; i < tempUrlParts.length; i++) {
            args += URLDecoder.decode(tempUrlParts[i]);
        }

        RequestBody requestBody1 = request.body();
        String contentType = (requestBody1 != null && requestBody1.contentType() != null)
                ? requestBody1.contentType().toString()
                : "";

        Response response = realChain.proceed(request);
        int responseCode = response.code();

        BufferedSource source = response.body().source();
        // Loads the whole response body into memory. Reading from a clone leaves the original
        // buffer unread for the caller.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer().clone();

        // Response bodies larger than 100 KB are cut to that size
        final long max = 100 * 1024;
        // For example, a 300000-byte body is logged as its first 102400 bytes.
        String responseBody = (buffer.size() > max)
                ? buffer.readString(max, Charset.forName("UTF-8"))
                : buffer.readString(Charset.forName("UTF-8"));

        // Flags requests whose URL contains one of the excluded paths
        boolean isExcludeUrl = false;
        String requestedUrl = request.url().toString();
        for (String url1 : EXCLUDE_PATHS) {
            if (requestedUrl.contains(url1)) {
                isExcludeUrl = true;
                break;
            }
        }

        logRequest(currentDate, url, args, requestBody, contentType, responseCode, responseBody, isExcludeUrl);
        return response;
    }

    public abstract void logRequest(String currentDate, String method, String query, String body, String mediaType, int responseCode, String responseBody, boolean isExcludeUrl);
}
