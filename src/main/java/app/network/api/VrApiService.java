/*
 * Retrofit interface for calls sent with the Domain-Name: VR header. Each call takes a header map
 * built by the caller, alongside form fields or query parameters.
 */
package app.network.api;

import com.zalrevio.ykxjlib.bean.OSSConfig;
import com.zalrevio.ykxjlib.net.model.BaseResponse;
import com.zalrevio.ykxjlib.net.model.YKSDKConfigbean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface VrApiService {

    /**
     * FormUrlEncoded sends the field map as form fields in the body, not in the query string.
     */
    @Headers({"Domain-Name: VR"})
    @FormUrlEncoded
    @POST("/option/common")
    Observable<BaseResponse<YKSDKConfigbean>> postCommonOption(@HeaderMap Map<String, String> headers,
                                                               @FieldMap Map<String, String> map);


    @Headers({"Domain-Name: VR"})
    @FormUrlEncoded
    @POST("/app/log")
    Observable<BaseResponse> postAppLog(@HeaderMap Map<String, String> headers,
                                        @FieldMap Map<String, String> map);


    /**
     * OssConfigManager passes the signed parameters as headers and the unsigned params, with the
     * raw path, as the query.
     */
    @Headers({"Domain-Name: VR"})
    @GET("/option/getOssUploadSts")
    Observable<BaseResponse<OSSConfig>> getOssUploadSts(@HeaderMap Map<String, String> headers,
                                                        @QueryMap Map<String, String> map);


}
