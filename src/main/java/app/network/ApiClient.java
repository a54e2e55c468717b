package app.network;

import c.c.c.a0;
import c.c.c.c0.o;
import c.c.c.c_2;
import c.c.c.j;
import c.c.c.x;

import e.b0;
import e.f0.g.f;
import e.t;
import e.w;
import e.z;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one shared Gson instance, HTTP client and Retrofit instance for the whole app.
 */
public class ApiClient {
    public static j gson;
    public static w httpClient;
    public static Retrofit retrofit = null;

    static {
        o excluder = o.d;
        x longSerializationPolicy = x.DEFAULT;
        c_2 fieldNamingPolicy = c_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<a0> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        // Three extra slots are reserved beyond the user factories; both factory lists are empty
        // here.
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        gson =
                new j(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, true, false,
                        longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);

        w.b_2 clientBuilder = new w.b_2();
        TimeUnit unit = TimeUnit.SECONDS;
        // Read and write timeouts are both 300 seconds, which allows for slow server responses.
        clientBuilder.t = e.f0.c_2.d("timeout", 300L, unit);
        clientBuilder.s = e.f0.c_2.d("timeout", 300L, unit);
        t mInterceptor = new t() {
            @Override
            public b0 a(t.a_2 aObject) throws IOException {
                f realChain = (f) aObject;
                z request = realChain.f;
                Objects.requireNonNull(request);
                z.a_2 builder = new z.a_2(request);
                // Every outgoing request gets a JSON Content-Type header, whatever the call
                // declares.
                builder.c_4.a("Content-Type", "application/json");
                z newRequest = builder.a();
                // Goes on with the rewritten request, keeping the chain's other state.
                return realChain.b(newRequest, realChain.b, realChain.c_4, realChain.d);
            }
        };
        clientBuilder.d.add(mInterceptor);
        httpClient = new w(clientBuilder);
    }

    public static Retrofit getRetrofit() {
        // Built lazily and without locking, so two threads racing here may each build an instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://service.example/")
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
