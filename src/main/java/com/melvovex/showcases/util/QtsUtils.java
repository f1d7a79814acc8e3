/*
 * Turns a ShowcaseFilter into string key/value pairs, adding only the parts that are set. A null
 * filter gives an empty map.
 */
package com.melvovex.showcases.util;

import android.text.TextUtils;

import com.melvovex.showcases.model.ShowcaseFilter;

import java.util.HashMap;
import java.util.Map;

public class QtsUtils {

    public static Map<String, String> getValuesFromFilter(ShowcaseFilter filter) {

        Map<String, String> valueMap = new HashMap<>();

        if (filter != null) {
            // The key is added only when the flag is true, so its value is always "true" and false
            // is shown by absence.
            if (filter.isFavouritesOnly()) {
                valueMap.put("favourites", String.valueOf(filter.isFavouritesOnly()));
            }

            // Tags are joined with a comma and a space and no trailing separator. For example,
            // ["art", "food"] becomes "art, food", and a null tag becomes "null".
            if (filter.getTags() != null && filter.getTags().size() > 0) {

                StringBuilder builder = new StringBuilder();
                for (String tag : filter.getTags()) {
                    if (builder.length() == 0) {
                        builder.append(String.format("%s", tag));
                    } else {
                        builder.append(String.format(", %s", tag));
                    }
                }

                valueMap.put("tags", builder.toString());

            }

            // TextUtils.isEmpty covers both null and a zero-length query, so neither adds the key.
            if (!TextUtils.isEmpty(filter.getSearchQuery())) {
                valueMap.put("query", filter.getSearchQuery());
            }
        }

        return valueMap;
    }

}
