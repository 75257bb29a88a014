/*
 * Retrofit interface whose methods each send the header Domain-Name: APP and return an RxJava
 * Observable of a BaseResponse. OssCredentialProvider calls getAcxjOssUploadSts on it; the other
 * methods cover card config, QR login and VR call numbers.
 */
package app.network.api;

import com.zalrevio.ykxjlib.bean.BleConfig;
import com.zalrevio.ykxjlib.bean.OSSConfig;
import com.zalrevio.ykxjlib.net.model.BaseResponse;
import com.zalrevio.ykxjlib.net.model.BleConfigRequest;
import com.zalrevio.ykxjlib.net.model.ScanLoginTokenResult;
import com.zalrevio.ykxjlib.net.model.VrCallNumRequest;
import com.zalrevio.ykxjlib.net.model.VrCallNumResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * The map is sent as URL query parameters; OssCredentialProvider fills it with project_id,
     * orgcode and path.
     */
    @Headers({"Domain-Name: APP"})
    @GET("/app/getAcxjOssUploadSts")
    Observable<BaseResponse<OSSConfig>> getAcxjOssUploadSts(@QueryMap Map<String, String> map);


    @Headers({"Domain-Name: APP"})
    @POST("/workcard/getReceiveCardConfig")
    Observable<BaseResponse<BleConfig>> getReceiveCardConfig(@Body BleConfigRequest request);

    /**
     * Takes a raw RequestBody, so the caller chooses the encoding and media type.
     */
    @Headers({"Domain-Name: APP"})
    @POST("/user/getQrCodeApplyToken")
    Observable<BaseResponse<ScanLoginTokenResult>> getQrCodeApplyToken(@Body RequestBody body);

    @Headers({"Domain-Name: APP"})
    @POST("/user/qrCodeAuthLogin")
    Observable<BaseResponse<ScanLoginTokenResult>> qrCodeAuthLogin(@Body RequestBody body);


    @POST("/vrrecord/getVrCallMsgPhoneNum")
    @Headers({"Domain-Name: APP"})
    Observable<BaseResponse<VrCallNumResult>> getVrCallMsgPhoneNum(@Body VrCallNumRequest request);

}
