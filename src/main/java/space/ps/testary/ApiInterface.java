/*
 * Retrofit builds the implementation from these annotations; each @Field argument becomes one form
 * field named by its annotation.
 */
package space.ps.testary;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The two calls DataFetch makes through Retrofit. Both answer the full Global payload.
 */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("login")
    Call<Global> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("data")
    Call<Global> data(@Field("user_id") String user_id, @Field("accesstoken") String accesstoken);
}
