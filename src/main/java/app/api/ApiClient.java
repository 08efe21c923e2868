package app.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit client = null;

    /**
     * Built once on the first call and reused after that, so the base URL cannot change later.
     * The system property worldclock.api.url, when set, replaces the default base URL.
     */
    public static Retrofit getClient() {
        if (client == null) {

            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit needs the base URL to end in "/" so that relative endpoint paths are
            // appended after it.
            builder.baseUrl(System.getProperty("worldclock.api.url", "" +
                    " https://api.example/Api/" +
                    "MST_AppVersions/"));
            builder.addConverterFactory(GsonConverterFactory.create());
            client = builder.build();
        }
        return client;
    }
}
