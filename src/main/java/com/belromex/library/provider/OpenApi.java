package com.belromex.library.provider;

import com.nortevio.data.QueryUserResult;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * The open API: what it knows of a user of a server (e.g. the masked mobile number).
 */
public interface OpenApi {

    @GET("/user/query")
    Observable<QueryUserResult> queryUserInfo(@Query("username") String username, @Query("server") String server);
}
