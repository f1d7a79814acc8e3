/*
 * Retrofit interface for the showcase and user HTTP calls. Both list calls fetch 20 showcases per
 * page with user details, and return the raw JSON.
 */
package com.melvovex.showcases.api;

import com.melvovex.showcases.model.GafShowcase;
import com.google.gson.JsonObject;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UsersApi {

    @GET("/showcases?user_details&user_avatar&user_profile_description&user_display_info&limit=20")
    JsonObject getShowcases(@Query("offset") int offset);

    @GET("/showcases?user_details&user_avatar&user_profile_description&user_display_info&limit=20")
    JsonObject getShowcasesFromKeywords(@Query("offset") int offset, @Query("keywords[]") String... keywords);

    @GET("/showcases/{id}")
    GafShowcase getShowcase(@Path("id") long id);

    @GET("/users/{user_id}?avatar&cover_image&profile_description&display_info&compact")
    JsonObject getUser(@Path("user_id") long id);
}
