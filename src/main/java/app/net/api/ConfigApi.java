/*
 * Retrofit declaration for a form-encoded POST to option/common that returns the SDK configuration
 * wrapped in BaseResponse as an Observable.
 */
package app.net.api;

import com.zalrevio.ykxjlib.net.model.BaseResponse;
import com.zalrevio.ykxjlib.net.model.YKSDKConfigbean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Callers pass per-call headers and form fields; the params map is sent as url-encoded body
 * fields.
 */
public interface ConfigApi {
    /**
     * 获取配置
     * @param headers 请求头
     * @param params 请求参数
     */
    @FormUrlEncoded
    @POST("option/common")
    Observable<BaseResponse<YKSDKConfigbean>> fetchConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}
