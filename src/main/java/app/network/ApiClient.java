/*
 * Holds one shared Gson, OkHttp client and Retrofit instance for API calls. The static block
 * builds the lenient Gson and a client with long read and write timeouts and a JSON content-type
 * header, and getRetrofit creates the Retrofit object on first use and returns that same object
 * after.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Gson gson;
    public static OkHttpClient httpClient;
    public static Retrofit retrofit = null;

    static {
        // Lenient parsing accepts slightly malformed JSON in responses instead of failing.
        gson = new GsonBuilder().setLenient().create();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Reads and writes may each take up to 300 seconds before the call fails with a timeout.
        clientBuilder.readTimeout(300L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(300L, TimeUnit.SECONDS);
        Interceptor jsonHeaderInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Adds the header to every request that passes through this client, after the
                // request has been built.
                return chain.proceed(chain.request().newBuilder().addHeader("Content-Type", "application/json").build());
            }
        };
        clientBuilder.addInterceptor(jsonHeaderInterceptor);
        httpClient = clientBuilder.build();
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("driverapp.api.url", "https://service.example/"))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
