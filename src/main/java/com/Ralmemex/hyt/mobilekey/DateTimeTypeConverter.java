/*
 * Converts joda DateTime values to and from ISO-8601 text, and DateTimeZone values to and from
 * their zone ids. Each nested adapter handles one direction for one type, and when joda rejects a
 * string the adapter rethrows it as a JsonParseException so Gson reports it as a parse error.
 */
package com.Ralmemex.hyt.mobilekey;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.lang.reflect.Type;

/**
 * Gson adapters for joda times: a DateTime as its ISO-8601 text, a DateTimeZone as its id.
 */
public final class DateTimeTypeConverter {

    /**
     * The private constructor keeps this holder from being instantiated, so only its nested
     * adapters are used.
     */
    private DateTimeTypeConverter() {
    }

    public static class DateTimeSerializer implements JsonSerializer<DateTime> {
        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            // toString writes the instant with its offset, not the zone id, so reading it back
            // gives the same instant in the default zone.
            return new JsonPrimitive(src.toString());
        }
    }

    public static class DateTimeDeserializer implements JsonDeserializer<DateTime> {
        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Joda throws IllegalArgumentException for text it cannot parse.
                return new DateTime(json.getAsString());
            } catch (IllegalArgumentException e) {
                throw new JsonParseException(e);
            }
        }
    }

    public static class DateTimeZoneSerializer implements JsonSerializer<DateTimeZone> {
        @Override
        public JsonElement serialize(DateTimeZone src, Type typeOfSrc, JsonSerializationContext context) {
            // getID gives an id such as UTC, which forID accepts on the way back.
            return new JsonPrimitive(src.getID());
        }
    }

    public static class DateTimeZoneDeserializer implements JsonDeserializer<DateTimeZone> {
        @Override
        public DateTimeZone deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                return DateTimeZone.forID(json.getAsString());
            } catch (IllegalArgumentException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
