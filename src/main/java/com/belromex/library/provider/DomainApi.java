/*
 * Retrofit declaration of one GET request that looks up an agent by market, app and system,
 * returned as an Observable.
 */
package com.belromex.library.provider;

import com.nortevio.data.Agent;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface DomainApi {

  @GET("/agent") Observable<Agent> getAgent(@Query("marketId") int marketId,
      @Query("appId") String appId, @Query("system") String system);
}
