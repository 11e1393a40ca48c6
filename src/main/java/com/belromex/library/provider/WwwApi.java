/*
 * Retrofit declarations for a news feed and single sign-on login, account binding and logout
 * checks, each returned as an RxJava Observable.
 */
package com.belromex.library.provider;

import com.nortevio.data.Authentication;
import com.nortevio.data.CheckUserResult;
import com.nortevio.data.LoginResult;
import com.nortevio.data.News;
import com.nortevio.data.Result;
import com.nortevio.data.SSOLogin;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface WwwApi {

  /**
   * All channel ids travel in one string query parameter, and size bounds how many items are
   * requested.
   */
  @GET("/news.do") Observable<Result<ArrayList<News>>> getNews(@Query("channelIds") String channelIds,
      @Query("size") int size);

  /**
   * The configured converter serializes the Authentication object as the request body.
   */
  @POST("/sso/authentications/bindAccount") Observable<LoginResult> ssoBindAccount(
      @Body Authentication authentication);

  @POST("/sso/authentications/open") Observable<LoginResult> ssoLogin(@Body SSOLogin sso);

  /**
   * The phone argument is sent under the query name username.
   */
  @GET("/sso/ajax/needLogout") Observable<CheckUserResult> needLogout(@Query("username") String phone);
}
