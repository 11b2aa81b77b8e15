package com.norrano.icare.user.http;

import com.minofen.welfaremall.BaseApp;
import com.norrano.icare.base.http.HttpResult;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.user.api.utils.PuzzleUtils;
import com.norrano.icare.user.http.req.LoginReq;
import com.norrano.icare.user.http.resp.LoginResp;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The server's sign-in API.
 */
public interface UserApi {

    /** Emits whether the account must solve a puzzle first. */
    @POST("api/user/precheck")
    Observable<HttpResult<Boolean>> precheck(@Body LoginReq req);

    @GET("api/user/puzzle")
    Observable<HttpResult<PuzzleUtils.Puzzle>> puzzle();

    /** Sends a code to the account (SMS, or the email link); emits the text sent. */
    @POST("api/user/sendCode")
    Observable<HttpResult<String>> sendCode(@Body LoginReq req);

    @POST("api/user/login")
    Observable<HttpResult<LoginResp>> login(@Body LoginReq req);

    /** Sign-in with a third-party app's authorization. */
    @POST("api/user/authLogin")
    Observable<HttpResult<LoginResp>> authLogin(@Body LoginReq req);

    @POST("api/user/bindPhone")
    Observable<HttpResult<LoginResp>> bindPhone(@Body LoginReq req);

    /** Sign-in to the virtual account, built on first use. */
    @POST("api/user/vlogin")
    Observable<HttpResult<LoginResp>> vlogin(@Body LoginReq req);

    static UserApi get() {
        return BaseApp.getInstance().getApplicationComponent().getRetrofit().create(UserApi.class);
    }

    /** The call's data on the main thread, or its ApiException. */
    static <T> Observable<T> call(Observable<HttpResult<T>> call) {
        return call.map(new MinofenObjFunc1<T>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
