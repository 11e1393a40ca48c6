package com.belromex.library.provider;

import com.nortevio.data.Result;
import com.nortevio.data.crm.CustomerResponse;
import com.nortevio.data.crm.CustomerSignatures;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * The CRM server: the customer record behind a signature (with the owning customer-service agent), and the
 * phone do-not-disturb flag.
 */
public interface CrmApi {

    /** The customer whose signature of type signatureType is signature, in organisation org. */
    @GET("/crm/customers")
    Observable<CustomerResponse> customers(@Query("signatureType") String signatureType, @Query("signature") String signature,
            @Query("org") String org, @Query("appKey") String appKey);

    /** Creates or updates the customer with these signatures. */
    @POST("/crm/customerSignatures")
    Observable<Object> customerSignatures(@Body CustomerSignatures signatures, @Query("appKey") String appKey);

    /** Stores the flag (0 or 1) for the user and agent csrId. */
    @FormUrlEncoded @POST("/crm/phoneFaze")
    Observable<Result<Object>> phoneNotfaze(@Field("serverId") int serverId, @Field("username") String username,
            @Field("faze") int faze, @Field("csrId") long csrId);

    /** The stored flag in Result.result, -1 when none is stored. */
    @GET("/crm/phoneFaze")
    Observable<Result<Object>> getPhoneFaze(@Query("serverId") int serverId, @Query("username") String username);
}
