/*
 * Declares the backend endpoints, whose implementation Retrofit builds at runtime. The message
 * calls send a MessageData body and return a MessageResult. The image call sends one file part
 * plus a map of named parts. The remaining calls pass their values as URL query parameters.
 */
package com.landelio.screen.galaxy.ai.service.api;

import com.landelio.screen.galaxy.ai.models.KeyID;
import com.landelio.screen.galaxy.ai.models.MessageData;
import com.landelio.screen.galaxy.ai.models.MessageResult;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface APIService {

    @GET("/dummy")
    Call<Void> getDummyResponse();

    @GET("/ai/report")
    Call<Void> report(@Query("content") String content, @Query("status") String status);

    @POST("/ai/g/ask")
    Call<MessageResult> ask(@Body MessageData message);

    @POST("/ai/g/send")
    Call<MessageResult> send(@Body MessageData message);

    @Multipart
    @POST("/ai/g/ask_img")
    Call<MessageResult> process(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map);

    @POST("/ai/g/key/persist")
    Call<KeyID> persist(@Query("key") String key, @Query("product") String product);
}
