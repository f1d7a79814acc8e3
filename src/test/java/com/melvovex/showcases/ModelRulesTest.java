/*
 * Pins model and utility rules without any UI. It covers the filter's tag string and its parcel
 * round trip, a showcase's parcel round trip, GsonUtils' id maps and path lookups, and
 * GafItemFile's choice of image URL by size. Each parcel test writes, rewinds with
 * setDataPosition(0), and reads back through CREATOR.
 */
package com.melvovex.showcases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvovex.showcases.model.GafItemFile;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.ShowcaseFilter;
import com.melvovex.showcases.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The rules that the feeds' tags, the API's user maps, the image sizes and parcels rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest extends AppHarness {

    @Test
    public void aFiltersTagNamesEveryCriterionAndSurvivesAParcel() {
        ShowcaseFilter filter = new ShowcaseFilter();
        // An empty filter still names both criteria, with the missing query written as null.
        assertEquals("[favourites=false] [query=null]", filter.getTag());

        filter.setFavouritesOnly(true);
        filter.addTag("print");
        filter.setSearchQuery("logo design");
        // Tags sit between the favourites flag and the query, each in its own brackets.
        assertEquals("[favourites=true] [tag=print] [query=logo design]", filter.getTag());

        Parcel parcel = Parcel.obtain();
        filter.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; without the rewind, the read would
        // start past it.
        parcel.setDataPosition(0);
        ShowcaseFilter copy = ShowcaseFilter.CREATOR.createFromParcel(parcel);
        assertEquals(filter.getTag(), copy.getTag());
        assertTrue(copy.isFavouritesOnly());

        parcel = Parcel.obtain();
        new ShowcaseFilter().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A missing query comes back as null.
        assertNull(ShowcaseFilter.CREATOR.createFromParcel(parcel).getSearchQuery());
    }

    @Test
    public void aShowcaseKeepsItsFreelancerBudgetAndFavouriteThroughAParcel() {
        // Gson fills only the id, user_id, budget and an empty item list; the favourite flag is
        // set afterwards, so the parcel must carry it on its own.
        GafShowcase showcase = new Gson().fromJson(
                "{\"id\": 1001, \"user_id\": 501, \"budget\": 1500, \"showcase_items\": []}", GafShowcase.class);
        showcase.setFavourited(true);

        Parcel parcel = Parcel.obtain();
        showcase.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GafShowcase copy = GafShowcase.CREATOR.createFromParcel(parcel);
        assertEquals(1001, copy.getServerId());
        assertEquals(501, copy.getFreelancerId());
        assertEquals(1500f, copy.getBudget(), 0);
        assertTrue(copy.isFavourite());
    }

    @Test
    public void idMappingsTakeNumericKeysOnlyAndLongPathsFallBackToTheirDefault() {
        // Both numeric keys become Long keys, and each keeps its value object.
        Map<Long, JsonElement> users = GsonUtils.getIdMapping(
                JsonParser.parseString("{\"42\": {\"username\": \"a\"}, \"7\": {}}").getAsJsonObject());
        assertEquals(2, users.size());
        assertEquals("a", users.get(42L).getAsJsonObject().get("username").getAsString());
        // An empty object gives null, not an empty map.
        assertNull(GsonUtils.getIdMapping(new JsonObject()));

        JsonObject user = JsonParser.parseString("{\"a\": {\"id\": \"7\", \"empty\": \"\", "
                + "\"huge\": \"99999999999999999999\"}, \"b\": \"x\"}").getAsJsonObject();
        // The path runs through a, then id; "7" parses as 7. An empty string, a number too large
        // for a long, and a path through the non-object b each give the default.
        assertEquals(7, GsonUtils.getAsLong(user, -1, "a", "id"));
        assertEquals(-1, GsonUtils.getAsLong(user, -1, "a", "empty"));
        assertEquals(-1, GsonUtils.getAsLong(user, -1, "a", "huge"));
        assertEquals(-1, GsonUtils.getAsLong(user, -1, "b", "id"));

        try {
            // A key that is not a number throws, and the message names the key.
            GsonUtils.getIdMapping(JsonParser.parseString("{\"7\": {}, \"abc\": {}}").getAsJsonObject());
            fail("a key that isn't a number");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("abc"));
        }
    }

    @Test
    public void anImageUrlIsTheSmallestThumbnailLargerThanAskedElseTheFile() {
        GafItemFile file = new Gson().fromJson("{\"cdn_url\": \"full.png\", \"thumbnails\": {"
                + "\"sharing\": {\"width\": 80, \"height\": 60, \"cdn_url\": \"sharing.png\"},"
                + "\"showcase\": {\"width\": 160, \"height\": 120, \"cdn_url\": \"showcase.png\"},"
                + "\"lightbox\": {\"width\": 800, \"height\": 600, \"cdn_url\": \"lightbox.png\"}}}",
                GafItemFile.class);

        assertEquals("sharing.png", file.buildUrl(50, 50));
        // The sharing size, 80x60, is smaller both ways than 100x100, so the next size up,
        // showcase at 160x120, is chosen.
        assertEquals("showcase.png", file.buildUrl(100, 100));
        // Taller alone is enough.
        assertEquals("showcase.png", file.buildUrl(200, 100));
        // At 500x200, showcase's 160x120 falls short both ways, so lightbox at 800x600 is chosen.
        assertEquals("lightbox.png", file.buildUrl(500, 200));
        // No thumbnail exceeds 1000x1000, so the full file is used, as it is when there are no
        // thumbnails at all.
        assertEquals("full.png", file.buildUrl(1000, 1000));
        assertEquals("full.png", new Gson().fromJson("{\"cdn_url\": \"full.png\"}", GafItemFile.class)
                .buildUrl(50, 50));
    }
}
