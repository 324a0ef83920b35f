package com.special.gamebase.net.api;

import com.special.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request that reaches the network and its status code, and passes it on unchanged.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Logger.d("NetworkInterceptor", request.url().encodedPath() + " -> " + response.code());
        return response;
    }
}
