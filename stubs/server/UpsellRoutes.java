// Stand-in for the app's own server, part T (changing a stay): the upsell endpoints that
// StandInServer hands on to it — a reservation's upgrade offers and add-ons, taking an upgrade, and
// booking and listing add-ons. Offers come from the hotel's "upsell" block of stubs/server/data.json
// (upgrades in ascending order: a stay is offered the rooms after its own; add-ons by category, on the
// arrival or departure day or, "ANY", on each night, at one of their "times" when they have any) and
// from the stored reservation (its room, dates and nights). A taken upgrade changes the stored
// reservation's room; booked add-ons are kept on the reservation.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.StandInData.str;

public final class UpsellRoutes {


    private UpsellRoutes() {
    }

    /**
     * The answer for an upsell request, or null when the route is not one of these.
     *
     * @param confirmationNumber the request's confirmationNumber query parameter (GET addons/sold)
     * @param member the signed-in member, or null
     */
    public static Answer route(StandInData store, String method, String route, JsonObject body,
            String confirmationNumber, JsonObject member) {
        switch (method + " " + route) {
            case "POST reservations/reservation/upsell/offers": return member == null ? unauthorized() : offers(store, body, member);
            case "POST reservations/reservation/upsell/upgrade": return member == null ? unauthorized() : upgrade(store, body, member);
            case "GET addons/sold": return member == null ? unauthorized() : soldAddOns(store, confirmationNumber, member);
            case "POST addons/add": return member == null ? unauthorized() : addAddOns(store, body, member);
            default: return null;
        }
    }

    private static Answer error(int status, String code, String message) {
        return new Answer(status, StandInServer.error(code, message));
    }

    private static Answer unauthorized() {
        return error(401, "UNAUTHORIZED", "Sign in first.");
    }

    /** The member's stored, not cancelled reservation, or null. */
    private static JsonObject ownReservation(StandInData store, String number, JsonObject member) {
        JsonObject res = store.reservation(number);
        if (res == null || !str(res, "member_number").equals(str(member, "member_number"))
                || "CANCELLED".equals(str(res, "status"))) {
            return null;
        }
        return res;
    }

    private static JsonObject upsell(StandInData store, JsonObject res) {
        JsonObject h = store.hotel(str(res, "spirit_code"));
        return h != null && h.has("upsell") ? h.getAsJsonObject("upsell") : null;
    }

    /** Whether the stay has upgrade offers or add-ons (the reservation's UPGRADE and ADD_ON actions). */
    static boolean hasUpgrades(StandInData store, JsonObject res) {
        return upgradeOffers(store, res).size() > 0;
    }

    static boolean hasAddOns(StandInData store, JsonObject res) {
        JsonObject upsell = upsell(store, res);
        return upsell != null && upsell.has("addons") && upsell.getAsJsonArray("addons").size() > 0;
    }

    /** The rooms after the stay's own in the hotel's upgrade list, priced for the stay's nights. */
    private static JsonArray upgradeOffers(StandInData store, JsonObject res) {
        JsonArray offers = new JsonArray();
        JsonObject upsell = upsell(store, res);
        if (upsell == null || !upsell.has("upgrades")) return offers;
        JsonObject h = store.hotel(str(res, "spirit_code"));
        long nights = StandInData.nights(str(res, "checkin_date"), str(res, "checkout_date"));
        JsonArray upgrades = upsell.getAsJsonArray("upgrades");
        int from = 0;
        for (int i = 0; i < upgrades.size(); i++) {
            if (str(upgrades.get(i).getAsJsonObject(), "room_type_code").equalsIgnoreCase(str(res, "room_type_code"))) {
                from = i + 1;
            }
        }
        for (int i = from; i < upgrades.size(); i++) {
            JsonObject up = upgrades.get(i).getAsJsonObject();
            JsonObject room = StandInData.room(h, str(up, "room_type_code"));
            JsonObject offer = new JsonObject();
            offer.addProperty("offer_title", room == null ? str(up, "room_type_code") : str(room, "name"));
            offer.addProperty("image_url", room == null ? "" : str(room, "image"));
            offer.addProperty("offer_amount", up.get("nightly_supplement").getAsDouble() * nights);
            offer.add("selling_points", up.get("selling_points").deepCopy());
            offer.addProperty("room_class_key", up.get("room_class_key").getAsInt());
            offer.addProperty("room_class_name", str(up, "room_class_name"));
            offer.addProperty("room_type_key", up.get("room_type_key").getAsInt());
            offer.addProperty("room_type_code", str(up, "room_type_code"));
            offers.add(offer);
        }
        return offers;
    }

    /** The hotel's add-ons by category, each priced on its day of the stay (arrival or departure). */
    private static JsonArray addOns(StandInData store, JsonObject res) {
        JsonArray categories = new JsonArray();
        JsonObject upsell = upsell(store, res);
        if (upsell == null || !upsell.has("addons")) return categories;
        String currency = str(store.hotel(str(res, "spirit_code")), "currency_code");
        for (JsonElement c : upsell.getAsJsonArray("addons")) {
            JsonObject category = c.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement a : category.getAsJsonArray("addons")) {
                items.add(addOnItem(a.getAsJsonObject(), category, res, currency));
            }
            JsonObject o = new JsonObject();
            o.addProperty("category", str(category, "category"));
            o.addProperty("category_description", str(category, "category_description"));
            o.add("addons", items);
            categories.add(o);
        }
        return categories;
    }

    private static JsonObject addOnItem(JsonObject addOn, JsonObject category, JsonObject res, String currency) {
        double price = addOn.get("price").getAsDouble();
        // its times (the "times" of an add-on), offered on each of its days
        JsonArray schedule = new JsonArray();
        if (addOn.has("times")) {
            for (JsonElement t : addOn.getAsJsonArray("times")) {
                JsonObject time = new JsonObject();
                time.addProperty("id", schedule.size() + 2);   // 1 is the app's "No Schedule"
                time.addProperty("description", t.getAsString());
                schedule.add(time);
            }
        }
        JsonArray details = new JsonArray();
        for (String day : daysOf(addOn, res)) {
            JsonObject detail = new JsonObject();
            detail.addProperty("date", day);
            detail.addProperty("price", price);
            detail.addProperty("quantity_available", addOn.get("quantity_available").getAsInt());
            detail.add("schedule", schedule.deepCopy());
            details.add(detail);
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", addOn.get("id").getAsInt());
        item.addProperty("name", str(addOn, "name"));
        item.addProperty("category", str(category, "category"));
        item.addProperty("category_description", str(category, "category_description"));
        item.addProperty("tax_included", addOn.get("tax_included").getAsBoolean());
        item.addProperty("total_price", price);
        item.addProperty("currency_code", currency);
        item.addProperty("days_available", str(addOn, "days_available"));
        item.add("selling_points", addOn.get("selling_points").deepCopy());
        item.add("details", details);
        return item;
    }

    /** DOA add-ons fall on the arrival, DOD ones on the departure, ANY ones on each night of the stay. */
    private static java.util.List<String> daysOf(JsonObject addOn, JsonObject res) {
        if ("ANY".equalsIgnoreCase(str(addOn, "days_available"))) {
            return StandInData.nightDates(str(res, "checkin_date"), str(res, "checkout_date"));
        }
        return java.util.List.of("DOD".equalsIgnoreCase(str(addOn, "days_available")) ? str(res, "checkout_date") : str(res, "checkin_date"));
    }

    /** One entry a requested reservation: its add-ons and its upgrade offers. */
    private static Answer offers(StandInData store, JsonObject body, JsonObject member) {
        JsonArray list = new JsonArray();
        if (body.has("reservations") && body.get("reservations").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("reservations")) {
                String number = str(e.getAsJsonObject(), "confirmation_number");
                JsonObject res = ownReservation(store, number, member);
                if (res == null) continue;
                JsonObject addons = new JsonObject();
                addons.addProperty("confirmation_number", number);
                addons.add("addons_grouped_by_category", addOns(store, res));
                JsonObject offer = new JsonObject();
                offer.addProperty("currency_code", str(store.hotel(str(res, "spirit_code")), "currency_code"));
                offer.add("offers", upgradeOffers(store, res));
                JsonObject item = new JsonObject();
                item.add("addon_response", addons);
                item.add("offer_response", offer);
                list.add(item);
            }
        }
        if (list.size() == 0) return error(404, "RESERVATION_NOT_FOUND", "No reservation of yours has that number.");
        JsonObject o = new JsonObject();
        o.add("offers_and_addons_response", list);
        return new Answer(200, o);
    }

    /**
     * Takes the upgrade the fulfillment info names: one of the stay's offers at its price, for the
     * stay's dates as stored (an offer made for other dates is refused).
     */
    private static Answer upgrade(StandInData store, JsonObject body, JsonObject member) {
        JsonObject res = ownReservation(store, str(body, "confirmation_number"), member);
        if (res == null) return error(404, "RESERVATION_NOT_FOUND", "No reservation of yours has that number.");
        if (!str(body, "date_of_arrival").equals(str(res, "checkin_date"))
                || !str(body, "date_of_departure").equals(str(res, "checkout_date"))) {
            return error(409, "RESERVATION_CHANGED", "The stay's dates have changed; the upgrade offer no longer applies.");
        }
        JsonArray fulfill = body.has("fulfillment_info") && body.get("fulfillment_info").isJsonArray()
                ? body.getAsJsonArray("fulfillment_info") : new JsonArray();
        if (fulfill.size() != 1) return error(400, "INVALID_REQUEST", "Choose one upgrade.");
        JsonObject wanted = fulfill.get(0).getAsJsonObject();
        JsonObject offer = null;
        for (JsonElement e : upgradeOffers(store, res)) {
            if (str(e.getAsJsonObject(), "room_type_code").equalsIgnoreCase(str(wanted, "room_type_code"))) {
                offer = e.getAsJsonObject();
            }
        }
        if (offer == null) return error(409, "UPGRADE_NOT_AVAILABLE", "That upgrade is not offered for this stay.");
        double amount = offer.get("offer_amount").getAsDouble();
        if (!wanted.has("offer_amount") || Math.abs(wanted.get("offer_amount").getAsDouble() - amount) > 0.005) {
            return error(409, "PRICE_CHANGED", "The upgrade's price has changed.");
        }
        synchronized (res) {
            res.addProperty("room_type_code", str(offer, "room_type_code"));
            if (!res.has("upgrades")) res.add("upgrades", new JsonArray());
            res.getAsJsonArray("upgrades").add(wanted.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("confirmation_number", str(res, "confirmation_number"));
        o.addProperty("currency_code", str(store.hotel(str(res, "spirit_code")), "currency_code"));
        o.addProperty("date_of_arrival", str(res, "checkin_date"));
        o.addProperty("date_of_departure", str(res, "checkout_date"));
        o.addProperty("guest_email", str(res.getAsJsonObject("guest"), "email"));
        o.addProperty("total_upsell_amount", amount);
        JsonArray offers = new JsonArray();
        offers.add(offer);
        o.add("offers", offers);
        return new Answer(200, o);
    }

    /** Books the requested add-ons: each one of the hotel's, on its day of the stay, at its price. */
    private static Answer addAddOns(StandInData store, JsonObject body, JsonObject member) {
        JsonObject res = ownReservation(store, str(body, "confirmation_number"), member);
        if (res == null) return error(404, "RESERVATION_NOT_FOUND", "No reservation of yours has that number.");
        JsonArray requested = body.has("addons_requested") && body.get("addons_requested").isJsonArray()
                ? body.getAsJsonArray("addons_requested") : new JsonArray();
        if (requested.size() == 0) return error(400, "INVALID_REQUEST", "Choose an add-on.");
        JsonArray booked = new JsonArray();
        for (JsonElement e : requested) {
            JsonObject want = e.getAsJsonObject();
            JsonObject item = null;
            for (JsonElement c : addOns(store, res)) {
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("addons")) {
                    if (a.getAsJsonObject().get("id").getAsInt() == want.get("id").getAsInt()) item = a.getAsJsonObject();
                }
            }
            if (item == null) return error(400, "INVALID_ADDON", "The hotel has no add-on " + str(want, "id") + ".");
            JsonObject detail = null;
            for (JsonElement d : item.getAsJsonArray("details")) {
                if (str(d.getAsJsonObject(), "date").equals(str(want, "date"))) detail = d.getAsJsonObject();
            }
            int quantity = want.has("quantity") ? want.get("quantity").getAsInt() : 0;
            if (detail == null) {
                return error(400, "INVALID_DATE", str(item, "name") + " is not offered on " + str(want, "date") + ".");
            }
            // an add-on with times is booked at one of them (the request's schedule_id)
            JsonArray time = new JsonArray();
            for (JsonElement t : detail.getAsJsonArray("schedule")) {
                if (str(t.getAsJsonObject(), "id").equals(str(want, "schedule_id"))) time.add(t.deepCopy());
            }
            if (detail.getAsJsonArray("schedule").size() > 0 && time.size() == 0) {
                return error(400, "INVALID_TIME", str(item, "name") + " is not offered at that time.");
            }
            if (quantity < 1 || quantity > detail.get("quantity_available").getAsInt()) {
                return error(400, "INVALID_QUANTITY", "Ask for 1 to " + detail.get("quantity_available").getAsInt() + ".");
            }
            JsonObject sold = item.deepCopy();
            JsonObject soldDetail = new JsonObject();
            soldDetail.addProperty("date", str(detail, "date"));
            soldDetail.addProperty("price", detail.get("price").getAsDouble());
            soldDetail.addProperty("quantity_sold", quantity);
            soldDetail.add("schedule", time);
            JsonArray details = new JsonArray();
            details.add(soldDetail);
            sold.add("details", details);
            sold.addProperty("total_price", detail.get("price").getAsDouble() * quantity);
            booked.add(sold);
        }
        synchronized (res) {
            if (!res.has("addons")) res.add("addons", new JsonArray());
            res.getAsJsonArray("addons").addAll(booked);
        }
        return new Answer(204, null);
    }

    /** The add-ons booked on the member's reservation and their total. */
    private static Answer soldAddOns(StandInData store, String number, JsonObject member) {
        JsonObject res = ownReservation(store, number == null ? "" : number, member);
        if (res == null) return error(404, "RESERVATION_NOT_FOUND", "No reservation of yours has that number.");
        JsonArray sold = res.has("addons") ? res.getAsJsonArray("addons").deepCopy() : new JsonArray();
        double total = 0;
        for (JsonElement e : sold) total += e.getAsJsonObject().get("total_price").getAsDouble();
        JsonObject o = new JsonObject();
        o.add("addons", sold);
        o.addProperty("total_price", total);
        return new Answer(200, o);
    }
}
