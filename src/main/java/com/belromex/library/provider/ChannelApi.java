/*
 * Retrofit declaration of one GET request that returns a list of channels through an RxJava
 * Observable.
 */
package com.belromex.library.provider;

import com.nortevio.data.Channel;

import java.util.List;

import retrofit.http.GET;

import rx.Observable;

public interface ChannelApi {

    @GET("/channels/mine/v3")
    Observable<List<Channel>> getChannels();
}
