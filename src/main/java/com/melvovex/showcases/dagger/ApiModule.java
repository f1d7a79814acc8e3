/*
 * Supplies the users API layer: a handler built on the application object and a Retrofit client
 * interface for the users endpoint. getRetrofitApi builds that client with a Gson converter
 * configured for the server's JSON. The converter includes a deserializer that unwraps lists of
 * showcases. Both providers are singletons, so each is created once per graph.
 */
package com.melvovex.showcases.dagger;

import android.content.Context;

import com.melvovex.showcases.BuildConfig;
import com.melvovex.showcases.ShowcasesApp;
import com.melvovex.showcases.api.IUsersApiHandler;
import com.melvovex.showcases.api.UsersApi;
import com.melvovex.showcases.api.UsersApiHandler;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.util.AppSettings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Naming UsersApiHandler in injects lets its fields be injected from this graph.
 */
@Module(injects = UsersApiHandler.class, complete = false, library = true)
public class ApiModule {

    @Provides
    @Singleton
    public IUsersApiHandler provideUsersApiHandler(
            @ForApplication Context cxt) {
        return new UsersApiHandler((ShowcasesApp) cxt);
    }

    @Provides
    @Singleton
    public UsersApi providesUsersApi() {
        // The base URL and prefix are joined by plain concatenation with no separator added.
        // Because this binding is a singleton, the endpoint is fixed on first use, and later
        // changes to the base URL setting do not reach this instance.
        return getRetrofitApi(UsersApi.class,
                AppSettings.getBaseUrl() + BuildConfig.API_PREFIX_USERS);
    }

    private <T> T getRetrofitApi (Class<T> apiCls, String server) {
        GsonBuilder gb = new GsonBuilder();
        // This policy maps snake_case JSON keys onto camelCase fields; for example, a key
        // first_name fills a field firstName.
        gb.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // The TypeToken keeps the generic type, so this adapter only applies when a
        // List<GafShowcase> is requested.
        gb.registerTypeAdapter(
                new TypeToken<List<GafShowcase>>(){}.getType(),
                new ShowcaseDeserializer());

        // FULL logging writes out headers and bodies. create returns a proxy that implements
        // apiCls, and calling its methods issues requests against the endpoint.
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(server)
                .setConverter(new GsonConverter(gb.create()))
                .setClient(new OkClient())
                .build().create(apiCls);
    }

    /**
     * Expects a response object shaped like {"showcases": [...]} and returns the list inside it.
     */
    public class ShowcaseDeserializer implements JsonDeserializer<List<GafShowcase>> {
        private Gson mGson = new Gson();
        @Override
        public List<GafShowcase> deserialize(JsonElement json, Type typeOfT,
                                             JsonDeserializationContext context)
                throws JsonParseException {
            // This call throws if the root is not a JSON object; a missing showcases key gives
            // null here.
            JsonArray showcases = json.getAsJsonObject()
                    .getAsJsonArray("showcases");

            // A separate Gson with default settings parses the inner array. It has no adapter
            // registered for this type, so parsing does not call back into this deserializer. A
            // null array yields a null list.
            return mGson.fromJson(showcases, typeOfT);
        }
    }
}
