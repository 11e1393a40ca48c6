/*
 * Caches Retrofit service proxies and their adapters in two static maps, both guarded by the class
 * lock. get() looks up the service by interface first and only then the adapter for its server
 * type. It builds an adapter only when one is missing, so after clear() the next getter reads
 * ServerDomain again. The token source is read on every request, not when the adapter is built.
 * Before init, or if init is never called, requests go out with no token header.
 */
package com.belromex.library.provider;

import com.belromex.library.provider.exception.ResponseError;
import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;
import com.google.common.base.Optional;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * The Retrofit APIs of the app's servers: one RestAdapter per ServerDomainType, built on first use from the
 * address ServerDomain gives at that time, and kept until clear() (called after the Domain changes).
 * Every request carries the token of the TokenGetter (header "token") when there is one. An HTTP error
 * answer reaches the subscriber as a ResponseError holding its status code and body.
 */
public class ApiFactory {
    /**
     * One adapter per server type, shared by every API interface of that server.
     */
    private static final Map<ServerDomainType, RestAdapter> ADAPTERS = new EnumMap<>(ServerDomainType.class);
    /**
     * Services are keyed by interface class alone, because each interface here is bound to exactly
     * one server type.
     */
    private static final Map<Class<?>, Object> APIS = new HashMap<>();
    /**
     * Read on each request by the interceptor, so a later init also affects adapters that are
     * already built.
     */
    private static TokenGetter tokenGetter;

    public static void init(TokenGetter getter) {
        tokenGetter = getter;
    }

    /**
     * Synchronized with get, so a clear cannot interleave with a lookup or a build.
     */
    public static synchronized void clear() {
        ADAPTERS.clear();
        APIS.clear();
    }

    public static WwwApi getWwwApi() {
        return get(ServerDomainType.WWW, WwwApi.class);
    }

    public static QuotesApi getQuotesApi() {
        return get(ServerDomainType.QUOTES, QuotesApi.class);
    }

    public static JryApi getJryApi() {
        return get(ServerDomainType.JRY, JryApi.class);
    }

    public static MobileServiceApi getMobileServiceApi() {
        return get(ServerDomainType.MOBILESERVICE, MobileServiceApi.class);
    }

    public static CrmApi getCrmApi() {
        return get(ServerDomainType.CRM, CrmApi.class);
    }

    public static OpenApi getOpenApi() {
        // The only getter whose server type does not share the interface's name.
        return get(ServerDomainType.QUERY_USER, OpenApi.class);
    }

    public static StatisticsApi getStatisticsApi() {
        return get(ServerDomainType.STATISTICS, StatisticsApi.class);
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T get(ServerDomainType type, Class<T> api) {
        // The unchecked cast holds because APIS only ever stores adapter.create(api) under the key
        // api.
        T service = (T) APIS.get(api);
        if (service == null) {
            RestAdapter adapter = ADAPTERS.get(type);
            if (adapter == null) {
                // ServerDomain is consulted only here, when an adapter is built, so a changed
                // address takes effect only after clear().
                adapter = build(ServerDomain.get(type));
                ADAPTERS.put(type, adapter);
            }
            service = adapter.create(api);
            APIS.put(api, service);
        }
        return service;
    }

    private static RestAdapter build(String endpoint) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new GsonConverter(new Gson()))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        String token = tokenGetter == null ? null : tokenGetter.get();
                        if (token != null) {
                            request.addHeader("token", token);
                        }
                    }
                })
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        Response response = cause.getResponse();
                        // A RetrofitError with no HTTP response, such as a network failure, is
                        // passed on unchanged.
                        if (response == null) {
                            return cause;
                        }
                        // The body is absent when it is missing, empty or unreadable.
                        return new ResponseError(response.getStatus(), Optional.fromNullable(bodyOf(response)), cause);
                    }
                })
                .build();
    }

    private static String bodyOf(Response response) {
        if (response.getBody() == null) {
            return null;
        }
        try {
            InputStream in = response.getBody().in();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until read reports end of stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // An empty body maps to null, so msg becomes absent rather than "". Bytes are decoded
            // as UTF-8.
            return out.size() == 0 ? null : out.toString("UTF-8");
        } catch (IOException e) {
            // A read failure still delivers the ResponseError, just with no body.
            return null;
        }
    }
}
