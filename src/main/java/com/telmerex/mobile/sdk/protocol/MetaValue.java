/*
 * Holds a metadata value of one kind, string, long or base64 text, tagged by valueType. It is
 * built from a backend MetaProperty and converts to and from JSON. Only the field matching the tag
 * carries data; the other two keep their defaults of "", 0 and "". Both readers take the first
 * kind present, in the order string, long, base64, and fall back to emptyValue when none is
 * present.
 */
package com.telmerex.mobile.sdk.protocol;

import com.telmerex.mobile.sdk.backend.MetaProperty;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetaValue {

	MetaValueType valueType;
	private String stringValue;
	private Long longValue;
	private String base64Value;

	public MetaValue() {
		this.stringValue = "";
		this.longValue = Long.valueOf(0L);
		this.base64Value = "";
		this.valueType = MetaValueType.emptyValue;
	}

	/**
	 * A property that has both a string and a long keeps only the string.
	 */
	public static MetaValue fromProperty(MetaProperty property) {
		MetaValue result = new MetaValue();
		if (property.getStringValue() != null) {
			result.stringValue = property.getStringValue();
			result.valueType = MetaValueType.stringValue;
		} else if (property.getLongValue() != null) {
			result.longValue = property.getLongValue();
			result.valueType = MetaValueType.longValue;
		} else if (property.getBase64Value() != null) {
			result.base64Value = property.getBase64Value();
			result.valueType = MetaValueType.base64Value;
		} else {
			result.valueType = MetaValueType.emptyValue;
		}
		return result;
	}

	public static MetaValue fromJson(JSONObject jsonObject) throws JSONException {
		MetaValue v = new MetaValue();
		// unknownValue is only a placeholder; each branch below replaces it.
		v.valueType = MetaValueType.unknownValue;
		if (jsonObject.has("stringValue")) {
			v.stringValue = jsonObject.getString("stringValue");
			v.valueType = MetaValueType.stringValue;
		}

		else if (jsonObject.has("longValue")) {
			v.longValue = jsonObject.getLong("longValue");
			v.valueType = MetaValueType.longValue;
		} else if (jsonObject.has("base64BinaryValue")) {
			v.base64Value = jsonObject.getString("base64BinaryValue");
			v.valueType = MetaValueType.base64Value;
		} else {

			v.valueType = MetaValueType.emptyValue;
		}
		return v;
	}

	/**
	 * emptyValue matches no case and yields an empty object {}. Only unknownValue throws.
	 */
	public static JSONObject toJson(MetaValue v) throws JSONException {
		JSONObject r = new JSONObject();
		switch (v.valueType) {
		case unknownValue:
			throw new JSONException("Unknown meta value type");
		case base64Value:
			r.put("base64BinaryValue", v.getBase64Value());
			break;
		case longValue:
			r.put("longValue", v.getLongValue());
			break;
		case stringValue:
			r.put("stringValue", v.getStringValue());
		}
		return r;
	}

	public MetaValueType getValueType() {
		return this.valueType;
	}

	public String getBase64Value() {
		return this.base64Value;
	}

	/**
	 * valueType is not compared, only the three payload fields, and hashCode likewise ignores it.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (MetaValue.class != o.getClass())) {
			return false;
		}
		MetaValue value = (MetaValue) o;
		return (this.stringValue.equals(value.stringValue)) && (this.longValue.equals(value.longValue))
				&& (this.base64Value.equals(value.base64Value));
	}

	public Long getLongValue() {
		return this.longValue;
	}

	public String getStringValue() {
		return this.stringValue;
	}

	public int hashCode() {
		int result = 6565;
		result += 37 * result + (this.stringValue != null ? this.stringValue.hashCode() : 0);

		result += 37 * result + (this.longValue != null ? this.longValue.hashCode() : 0);

		result += 37 * result + (this.base64Value != null ? this.base64Value.hashCode() : 0);
		return result;
	}

	/**
	 * The value is stored only for stringValue or base64Value. With any other type it is dropped
	 * and the defaults remain: ("x", longValue) gives a long of 0.
	 */
	public MetaValue(String value, MetaValueType type) {
		this();
		valueType = type;
		if (type == MetaValueType.stringValue) stringValue = value;
		else if (type == MetaValueType.base64Value) base64Value = value;
	}

	/**
	 * The number is stored only when type is longValue; otherwise the long stays 0.
	 */
	public MetaValue(long value, MetaValueType type)
	{
		this();
		valueType = type;
		if (type == MetaValueType.longValue) longValue = Long.valueOf(value);
	}
}
