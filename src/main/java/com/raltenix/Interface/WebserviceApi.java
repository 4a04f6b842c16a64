/*
 * Declares the Retrofit call that fetches details for videos.
 */
package com.raltenix.Interface;

import com.raltenix.Model.Videos.VideosResponce;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface WebserviceApi
{
    /**
     * Each argument becomes a query parameter, and the result arrives asynchronously through the
     * callback.
     */
    @GET("/videos")
    void getVideos(@Query("part") String part, @Query("id") String id,
                   @Query("key") String key, Callback<VideosResponce> responceCallback);




}
