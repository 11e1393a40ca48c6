/*
 * Retrofit declaration that posts device, user and app details as a form-encoded body to an
 * analytics start endpoint.
 */
package com.belromex.library.provider;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface ReportStartApi {

  /**
   * Each argument becomes one form field, and marketId goes out under the field name marketType;
   * the Void Observable signals only completion or an error.
   */
  @FormUrlEncoded @POST("/jry-device/analytics/start") Observable<Void> reportStart(
      @Field("deviceToken") String deviceToken,
      @Field("username") String username,
      @Field("marketType") int marketId,
      @Field("imei") String imei,
      @Field("deviceModel") String deviceModel,
      @Field("versionId") String versionId,
      @Field("appId") String appId,
      @Field("osName") String osName,
      @Field("osVersion") String osVersion,
      @Field("serverId") int serverId);
}
