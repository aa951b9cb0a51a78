// Stand-in for the app's own server, part B (hotel info): the parts of a hotel's page that StandInServer
// hands on to it — the photo categories, restaurants, area attractions and review summary added to the
// hotel's details, its guest reviews page by page, its weather forecast and its meetings and events.
// All come from the hotel's "photo_categories", "dining", "attractions", "reviews", "weather" and
// "meetings" blocks of stubs/server/data.json;
// a restaurant's menu is an address on the stand-in that answers a PDF of the restaurant's name,
// the menu's label, its description and hours;
// the review summary is counted from the reviews, Fahrenheit is worked out from the stored Celsius;
// review dates go out in the app's form (yyyy-MM-dd'T'HH:mm:ssZ), weather readings are dated from the
// hour it serves ("hour": hours from now, "day": days from today, in the hotel's time zone).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static server.StandInData.str;

public final class PropertyInfoRoutes {

    private PropertyInfoRoutes() {
    }

    /** The answer for a hotel info request, or null when the route is not one of these. */
    public static Answer route(StandInData store, String method, String route) {
        if (!method.equals("GET")) return null;
        String[] seg = route.split("/");
        // a restaurant's menu (its "url" in the data file)
        for (JsonElement e : store.list("hotels")) {
            JsonObject h = e.getAsJsonObject();
            for (JsonElement d : h.has("dining") ? h.getAsJsonArray("dining") : new JsonArray()) {
                JsonObject dining = d.getAsJsonObject();
                for (JsonElement m : dining.has("menus") ? dining.getAsJsonArray("menus") : new JsonArray()) {
                    if (route.equals(str(m.getAsJsonObject(), "url"))) {
                        return new Answer(200, StayRoutes.pdf(java.util.List.of(str(h, "name"), str(dining, "name") + ": "
                                + str(m.getAsJsonObject(), "label"), str(dining, "description"), str(dining, "hours"))), "application/pdf");
                    }
                }
            }
        }
        // properties/reviews/{spiritCode}/{limit}/{offset}
        if (seg.length == 5 && seg[0].equals("properties") && seg[1].equals("reviews")) {
            return reviews(store.hotel(seg[2]), seg[2], Integer.parseInt(seg[3]), Integer.parseInt(seg[4]));
        }
        // properties/meetings/{spiritCode}/{startDate}/{endDate}
        if (seg.length == 5 && seg[0].equals("properties") && seg[1].equals("meetings")) {
            return meetings(store.hotel(seg[2]), seg[2], seg[3], seg[4]);
        }
        // properties/{spiritCode}/weather/forecast
        if (seg.length == 4 && seg[0].equals("properties") && seg[2].equals("weather") && seg[3].equals("forecast")) {
            return forecast(store.hotel(seg[1]), seg[1]);
        }
        return null;
    }

    private static Answer notFound(String spiritCode) {
        return new Answer(404, StandInServer.error("PROPERTY_NOT_FOUND", "Unknown hotel " + spiritCode));
    }

    /**
     * Adds the hotel's photo categories, dining (a menu's address on the stand-in at baseUrl), attractions
     * and review summary to its details block.
     */
    static void addDetails(JsonObject h, JsonObject details, String baseUrl) {
        if (h.has("photo_categories") && details.has("photos_info")) {
            JsonArray categories = new JsonArray();
            for (JsonElement e : h.getAsJsonArray("photo_categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("category_label", str(c, "label"));
                JsonArray photos = new JsonArray();
                for (JsonElement p : c.getAsJsonArray("photos")) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("url", p.getAsString());
                    photo.addProperty("alt_text", str(c, "label"));
                    photos.add(photo);
                }
                o.add("photos", photos);
                categories.add(o);
            }
            details.getAsJsonObject("photos_info").add("categories", categories);
        }
        if (h.has("dining")) {
            JsonArray onsite = new JsonArray();
            for (JsonElement e : h.getAsJsonArray("dining")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                for (String key : new String[]{"name", "description", "hours", "phone"}) {
                    o.addProperty(key, str(d, key));
                }
                JsonObject image = new JsonObject();
                image.addProperty("url", str(d, "image"));
                image.addProperty("alt_text", str(d, "name"));
                o.add("image_info", image);
                JsonArray menus = new JsonArray();
                if (d.has("menus")) {
                    for (JsonElement m : d.getAsJsonArray("menus")) {
                        JsonObject menu = new JsonObject();
                        JsonObject link = new JsonObject();
                        link.addProperty("url", baseUrl + "/" + str(m.getAsJsonObject(), "url"));
                        menu.add("link", link);
                        menu.addProperty("label", str(m.getAsJsonObject(), "label"));
                        menus.add(menu);
                    }
                }
                o.add("menus", menus);
                onsite.add(o);
            }
            JsonObject dining = new JsonObject();
            dining.add("onsite", onsite);
            details.add("dining_info", dining);
        }
        if (h.has("attractions")) {
            JsonObject a = h.getAsJsonObject("attractions");
            JsonObject overview = new JsonObject();
            overview.addProperty("description", str(a, "overview"));
            JsonArray categories = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray places = new JsonArray();
                for (JsonElement p : c.getAsJsonArray("places")) {
                    JsonObject place = p.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("label", str(place, "label"));
                    o.addProperty("description", str(place, "description"));
                    JsonObject contact = new JsonObject();
                    contact.addProperty("phone", str(place, "phone"));
                    o.add("contact", contact);
                    JsonObject geo = new JsonObject();
                    geo.addProperty("latitude", place.get("latitude").getAsDouble());
                    geo.addProperty("longitude", place.get("longitude").getAsDouble());
                    o.add("geolocation", geo);
                    places.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("category", str(c, "category"));
                o.add("places", places);
                categories.add(o);
            }
            JsonObject info = new JsonObject();
            info.add("overview", overview);
            info.add("categories", categories);
            details.add("attractions_info", info);
        }
        if (h.has("reviews")) {
            details.add("ratings_info", summary(h.getAsJsonArray("reviews")));
        }
    }

    /** Counts and averages of all reviews and of the verified ones, averages to the half star ("4.5"). */
    private static JsonObject summary(JsonArray reviews) {
        double sum = 0;
        double verifiedSum = 0;
        int verified = 0;
        for (JsonElement e : reviews) {
            JsonObject r = e.getAsJsonObject();
            double rating = r.get("rating").getAsDouble();
            sum += rating;
            if (r.has("verified") && r.get("verified").getAsBoolean()) {
                verifiedSum += rating;
                verified++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("number_of_reviews", reviews.size());
        o.addProperty("ratings_average", halfStars(reviews.size() == 0 ? 0 : sum / reviews.size()));
        o.addProperty("verified_number_of_reviews", verified);
        o.addProperty("verified_ratings_average", halfStars(verified == 0 ? 0 : verifiedSum / verified));
        return o;
    }

    private static String halfStars(double average) {
        return String.format(Locale.US, "%.1f", Math.round(average * 2) / 2.0);
    }

    /** One page of the hotel's reviews (limit from offset) with the summary. */
    private static Answer reviews(JsonObject h, String spiritCode, int limit, int offset) {
        if (h == null) return notFound(spiritCode);
        JsonArray all = h.has("reviews") ? h.getAsJsonArray("reviews") : new JsonArray();
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            JsonObject r = all.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("username", str(r, "username"));
            o.addProperty("user_title", str(r, "title"));
            o.addProperty("user_text", str(r, "text"));
            o.addProperty("user_published_date", LocalDate.parse(str(r, "date")).atTime(12, 0)
                    .atZone(java.time.ZoneId.of(str(h.getAsJsonObject("location"), "timezone")))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)));
            o.addProperty("trip_type", str(r, "trip_type"));
            o.addProperty("rating", r.get("rating").getAsDouble());
            page.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("rating_summary", summary(all));
        res.add("review_details", page);
        return new Answer(200, res);
    }

    /** The hotel's current weather and its hourly and daily forecast, in Celsius and Fahrenheit. */
    private static Answer forecast(JsonObject h, String spiritCode) {
        if (h == null) return notFound(spiritCode);
        if (!h.has("weather")) {
            return new Answer(404, StandInServer.error("WEATHER_NOT_AVAILABLE", "No forecast for " + spiritCode));
        }
        JsonObject w = h.getAsJsonObject("weather");
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of(str(h.getAsJsonObject("location"), "timezone")))
                .truncatedTo(java.time.temporal.ChronoUnit.HOURS);
        JsonObject info = new JsonObject();
        info.add("current", reading(w.getAsJsonObject("current"), now));
        for (String key : new String[]{"hourly", "daily"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : w.getAsJsonArray(key)) {
                list.add(reading(e.getAsJsonObject(), now));
            }
            info.add(key, list);
        }
        JsonObject res = new JsonObject();
        res.add("weather_info", info);
        return new Answer(200, res);
    }

    /** A reading: {"hour" or "day", "conditions", "celsius": [temperature, high, low]}, dated from now. */
    private static JsonObject reading(JsonObject r, java.time.ZonedDateTime now) {
        JsonArray c = r.getAsJsonArray("celsius");
        JsonObject celsius = new JsonObject();
        JsonObject fahrenheit = new JsonObject();
        String[] keys = {"temperature", "high_temperature", "low_temperature"};
        for (int i = 0; i < keys.length; i++) {
            int value = c.get(i).getAsInt();
            celsius.addProperty(keys[i], value);
            fahrenheit.addProperty(keys[i], (int) Math.round(value * 9 / 5.0 + 32));
        }
        celsius.addProperty("feels_like_temperature", c.get(0).getAsInt());
        fahrenheit.addProperty("feels_like_temperature", (int) Math.round(c.get(0).getAsInt() * 9 / 5.0 + 32));
        JsonObject o = new JsonObject();
        o.addProperty("datetime", (r.has("day") ? now.truncatedTo(java.time.temporal.ChronoUnit.DAYS).plusDays(r.get("day").getAsLong())
                : now.plusHours(r.has("hour") ? r.get("hour").getAsLong() : 0)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)));
        o.addProperty("conditions_icon_name", str(r, "conditions"));
        o.add("celsius", celsius);
        o.add("fahrenheit", fahrenheit);
        return o;
    }

    /**
     * The hotel's meetings and events on the days from start to end ("yyyy-MM-dd..." or "MMM d, yyyy", as
     * the app shows a stay's dates); each event of
     * the data file is held "day" days from today, its meetings at their "start" and "end" times.
     */
    private static Answer meetings(JsonObject h, String spiritCode, String start, String end) {
        if (h == null) return notFound(spiritCode);
        LocalDate from;
        LocalDate to;
        try {
            from = day(start);
            to = day(end);
        } catch (RuntimeException e) {
            return new Answer(400, StandInServer.error("INVALID_DATE", "Dates are yyyy-MM-dd or MMM d, yyyy"));
        }
        JsonArray days = new JsonArray();
        if (h.has("meetings")) {
            for (JsonElement e : h.getAsJsonArray("meetings")) {
                JsonObject event = e.getAsJsonObject();
                LocalDate day = LocalDate.now(java.time.ZoneId.of(str(h.getAsJsonObject("location"), "timezone"))).plusDays(event.get("day").getAsInt());
                if (day.isBefore(from) || day.isAfter(to)) continue;
                JsonArray list = new JsonArray();
                for (JsonElement m : event.getAsJsonArray("meetings")) {
                    JsonObject meeting = m.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("meeting_name", str(meeting, "name"));
                    o.addProperty("function_room", str(meeting, "room"));
                    o.addProperty("start_date_time", day + "T" + str(meeting, "start"));
                    o.addProperty("end_date_time", day + "T" + str(meeting, "end"));
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("booking_reference_number", str(event, "reference"));
                o.addProperty("event_name", str(event, "name"));
                o.add("meetings", list);
                days.add(o);
            }
        }
        return new Answer(200, days);
    }

    private static LocalDate day(String pathSegment) {
        String text = URLDecoder.decode(pathSegment, StandardCharsets.UTF_8);
        try {
            return LocalDate.parse(text.substring(0, Math.min(10, text.length())));
        } catch (RuntimeException e) {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US));
        }
    }
}
