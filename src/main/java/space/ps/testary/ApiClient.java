/*
 * Builds one Retrofit instance on the first getClient call and hands that same instance back
 * afterwards, with Gson converting request and reply bodies.
 */
package space.ps.testary;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The school's API. BASE_URL is read from the system property testary.api, so a run can point the
 * app at another server; DataFetch's AQuery calls and Retrofit both use it.
 */
public class ApiClient {
    /**
     * Retrofit requires a base URL ending in a slash, and DataFetch appends endpoint names
     * straight onto this string.
     */
    public static final String BASE_URL = System.getProperty("testary.api", "https://www.school.example/testary/api/");
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
