// Stand-in for the app's own server, part B (discover): the home screen's content cards for each stay
// the app asks about (those whose page the stay's hotel has), and the hotels and resorts directory,
// the list of every hotel with its place in the directory (region, country or state), which the app
// keeps in its local database. Both come from stubs/server/data.json (its "content_cards" and "hotels").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class DiscoverRoutes {

    private DiscoverRoutes() {
    }

    /** The answer for the request, or null when the path is not one of the directory's. */
    static Answer route(StandInData store, String method, String path, String body) {
        if (method.equals("GET") && path.equals("properties/list")) return hotelList(store);
        if (method.equals("POST") && path.equals("content/cards")) return contentCards(store, body);
        return null;
    }

    /**
     * One answer per asked stay ({"stay": code, "spirit_code": hotel or null}), in the order asked,
     * with the categories the data file gives that kind of stay (none when it gives none).
     */
    private static Answer contentCards(StandInData store, String body) {
        JsonElement asked = body == null || body.isEmpty() ? null : JsonParser.parseString(body);
        if (asked == null || !asked.isJsonArray()) {
            return new Answer(400, StandInServer.error("INVALID_REQUEST", "Content cards are asked for a list of stays."));
        }
        JsonArray answer = new JsonArray();
        for (JsonElement e : asked.getAsJsonArray()) {
            JsonObject stay = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("stay", stay.get("stay"));
            o.add("spirit_code", stay.get("spirit_code"));
            JsonArray categories = new JsonArray();
            for (JsonElement c : store.list("content_cards")) {
                JsonObject entry = c.getAsJsonObject();
                for (JsonElement code : entry.getAsJsonArray("stays")) {
                    if (code.getAsString().equalsIgnoreCase(StandInData.str(stay, "stay"))) {
                        categories.addAll(forHotel(entry.getAsJsonArray("categories"), store.hotel(StandInData.str(stay, "spirit_code"))));
                    }
                }
            }
            o.add("categories", categories);
            answer.add(o);
        }
        return new Answer(200, answer);
    }

    /**
     * The categories with the cards the stay's hotel has what they lead to: a card that names a hotel
     * field ("hotel_needs", e.g. the parking and transport of "Getting to the hotel") only at a hotel
     * that has it; a category left without cards is left out.
     */
    private static JsonArray forHotel(JsonArray categories, JsonObject hotel) {
        JsonArray kept = new JsonArray();
        for (JsonElement c : categories) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            JsonArray cards = new JsonArray();
            for (JsonElement card : category.getAsJsonArray("cards")) {
                String needs = StandInData.str(card.getAsJsonObject(), "hotel_needs");
                if (!needs.isEmpty() && (hotel == null || !hotel.has(needs))) continue;
                card.getAsJsonObject().remove("hotel_needs");
                cards.add(card);
            }
            category.add("cards", cards);
            if (cards.size() > 0) kept.add(category);
        }
        return kept;
    }

    private static Answer hotelList(StandInData store) {
        JsonArray list = new JsonArray();
        for (JsonObject h : store.hotelsMatching("")) {
            JsonObject loc = h.getAsJsonObject("location");
            JsonObject o = new JsonObject();
            o.addProperty("spirit_code", StandInData.str(h, "spirit_code"));
            o.addProperty("property_name", StandInData.str(h, "name"));
            o.addProperty("property_type", StandInData.str(h, "property_type"));
            o.addProperty("brand", h.getAsJsonObject("brand").get("type").getAsString());
            o.addProperty("brand_type", h.getAsJsonObject("brand").get("key").getAsString());
            o.addProperty("region", StandInData.str(loc, "directory_region"));
            o.addProperty("display_region", StandInData.str(loc, "directory_region"));
            o.addProperty("country", StandInData.str(loc, "country"));
            o.addProperty("display_country", StandInData.str(loc, "country"));
            o.addProperty("state", StandInData.str(loc, "state_province"));
            o.addProperty("display_state", StandInData.str(loc, "state_name"));
            o.add("latitude", loc.get("latitude"));
            o.add("longitude", loc.get("longitude"));
            o.addProperty("timezone", StandInData.str(loc, "timezone"));
            o.add("gp_award_category", h.get("award_category"));
            // the directory's filters: a hotel with a mobile key lock, a hotel with its own check-in mode (online check-in)
            o.addProperty("mobile_key_enabled", h.has("mobile_key_info"));
            o.addProperty("online_cico_enabled", h.has("checkin_mode"));
            o.addProperty("image_url", StandInData.str(h, "image"));
            JsonArray amenities = new JsonArray();
            if (h.has("amenities")) {
                for (JsonElement a : h.getAsJsonArray("amenities")) {
                    amenities.add(StandInData.str(a.getAsJsonObject(), "label"));
                }
            }
            o.add("amenities", amenities);
            list.add(o);
        }
        return new Answer(200, list);
    }
}
