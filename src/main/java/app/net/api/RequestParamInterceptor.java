/*
 * OkHttp interceptor that rewrites every outgoing request from its public maps and list. It adds
 * extra headers, plus a Bearer Authorization header when running in the SDK environment. It
 * appends query parameters to the URL and appends form fields to url-encoded POST bodies. The maps
 * are read on each intercept call, so whatever they hold at that moment applies to that request.
 */
package app.net.api;

import android.text.TextUtils;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.util.BaseUtils;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestParamInterceptor implements Interceptor {
    /**
     * Appended to the URL of every request; addQueryParameter adds rather than replaces, so an
     * existing parameter of the same name ends up present twice.
     */
    public Map<String, String> queryParams = new HashMap<>();
    /**
     * Merged only into POST bodies whose content type is x-www-form-urlencoded; other requests
     * ignore it.
     */
    public Map<String, String> formParams = new HashMap<>();

    public Map<String, String> headers = new HashMap<>();

    /**
     * Each entry is a whole "Name: value" line parsed by Headers.Builder.add, which rejects a line
     * without a colon with IllegalArgumentException.
     */
    public List<String> rawHeaders = new ArrayList<>();

    public RequestParamInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        Headers oldHeaders = request.headers();
        Headers.Builder newHeadersBuilder = oldHeaders.newBuilder();
        // Extra headers are added only when the request has no headers or exactly one; a request
        // already carrying two headers gets none from headers or rawHeaders.
        if (TextUtils.isEmpty(request.headers().toString()) || request.headers().size() == 1) {
            if (headers.size() > 0) {
                for (Map.Entry<String, String> param : headers.entrySet()) {
                    newHeadersBuilder.add(param.getKey(), param.getValue());
                }
            }
            if (rawHeaders.size() > 0) {
                for (String rawHeaderStr : rawHeaders) {
                    newHeadersBuilder.add(rawHeaderStr);
                }
            }
        }
        // Added regardless of header count and with add, so an existing Authorization header stays
        // alongside. A token "abc" yields "Bearer abc", and a null token is formatted as "Bearer
        // null".
        if (BaseUtils.IS_SDK_ENV) {
            String msg = "Bearer {0}";
            newHeadersBuilder.add("Authorization", MessageFormat.format(msg, YKSDK.getINSTANCE().getToken()));
        }
        Headers newHeaders = newHeadersBuilder.build();
        // Headers are set on the shared builder first, so the later URL and body rebuilds carry
        // them.
        newBuilder.headers(newHeaders);

        if (queryParams.size() > 0) {
            HttpUrl oldHttpUrl = request.url();
            HttpUrl.Builder newHttpUrlBuilder = oldHttpUrl.newBuilder();
            //对url中的参数进行添加
            if (queryParams.size() > 0) {
                for (Map.Entry<String, String> param : queryParams.entrySet()) {
                    newHttpUrlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
                HttpUrl newHttpUrl = newHttpUrlBuilder.build();
                newBuilder.url(newHttpUrl);
                // Rebuilding here lets the POST check below read the updated request; the method
                // and body are not changed by the URL change.
                request = newBuilder.build();
            } else {
                request = null;
            }
        }
        if (formParams.size() > 0) {
            // 仅处理 x-www-form-urlencoded 的 POST 请求
            boolean isUrlencodedFormPost = false;
            // GET requests, bodiless POSTs and JSON or multipart bodies fail this test and keep
            // their original body.
            if (request != null && TextUtils.equals(request.method(), "POST")) {
                RequestBody reqBody = request.body();
                if (reqBody != null) {
                    MediaType mediaType = reqBody.contentType();
                    if (mediaType != null && TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")) {
                        isUrlencodedFormPost = true;
                    }
                }
            }
            if (isUrlencodedFormPost) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();

                // 添加自定义body参数
                for (Map.Entry<String, String> param : formParams.entrySet()) {
                    formBodyBuilder.add(param.getKey(), param.getValue());
                }
                RequestBody newFormBody = formBodyBuilder.build();

                RequestBody oldBody = request.body();

                // 解析原有body
                String oldBodyStr = "did not work";
                try {
                    Buffer oldBuffer = new Buffer();
                    if (oldBody != null) {
                        oldBody.writeTo(oldBuffer);
                        oldBodyStr = oldBuffer.readUtf8();
                    } else {
                        oldBodyStr = "";
                    }
                } catch (IOException e) {
                }

                StringBuilder newBodyBuilder = new StringBuilder();
                // The "&" is inserted only when the old body is non-empty: old "a=1" plus extra
                // b=2 gives "a=1&b=2", while an empty old body gives "b=2".
                newBodyBuilder.append(oldBodyStr).append(oldBodyStr.length() > 0 ? "&" : "");

                // 解析新增body
                String newBodyStr = "did not work";
                try {
                    Buffer oldBuffer = new Buffer();
                    if (newFormBody != null) {
                        // FormBody has already percent-encoded the added keys and values, so its
                        // serialized text can be joined directly.
                        newFormBody.writeTo(oldBuffer);
                        newBodyStr = oldBuffer.readUtf8();
                    } else {
                        newBodyStr = "";
                    }
                } catch (IOException e) {
                }
                newBodyBuilder.append(newBodyStr);

                // post replaces the original body and content type with the merged text, and sets
                // the method to POST.
                newBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), newBodyBuilder.toString()));
            }
        }
        // The final build applies the header changes even when neither params map is used, and the
        // rebuilt request is what proceeds down the chain.
        request = newBuilder.build();
        Response response = chain.proceed(request);
        return response;
    }
}
