/*
 * Retrofit declaration that posts a log body to the service root, with device details passed as
 * query parameters.
 */
package com.belromex.library.provider;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;

public interface StatisticsApi {

  /**
   * The method returns Response directly, so the call blocks its thread, and the header marks
   * gzipBody as already gzip-encoded.
   */
  @POST("/") @Headers("Content-Encoding: gzip") Response sendLog(
      @Query("os") String os,
      @Query("appVersion") String version,
      @Query("deviceId") String deviceId,
      @Body String gzipBody);
}
