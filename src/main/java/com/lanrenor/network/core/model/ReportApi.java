package com.lanrenor.network.core.model;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Every API call is a POST of a JSON string to its URL; the answer comes back as a string.
 */
public interface ReportApi {
    @POST
    Call<String> report(@Url String url, @Body String body);
}
