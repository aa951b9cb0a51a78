/*
 * Builds property-item requests under one versioned base URL and sends them on the default queue:
 * a GET for a stay's items, a POST adding one item to a stay, and a GET of a property's item
 * catalog. Path segments are inserted as given, without URL encoding.
 */
package com.Ralmemex.hyt.restservice;

import com.Ralmemex.resources.ApiConstants;
import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.hyt.restservice.model.categoryitem.CategoryItemsResponse;
import com.Ralmemex.hyt.restservice.model.categoryitem.ItemRequest;
import com.Ralmemex.hyt.restservice.m.EmptyModel;
import com.google.gson.JsonObject;

public class HotelItemApi {


    /**
     * Ends in a slash, so codes append directly: property "ABC" and stay "12" give the base plus
     * "ABC/stays/12/items".
     */
    public static final String baseUrl = String.format("%s/%s/%s",ApiConstants.baseUrl, "v1", "properties/");

    public static void getStayItems(String propertyCode, String stayID, ApiResponseHandler<ItemRequest[]> listener, String tag) {
        String url = baseUrl + propertyCode + "/stays/" + stayID + "/items";
        JsonRequest<ItemRequest[]> request = new JsonRequest<>(0, url, null, ItemRequest[].class, listener);
        request.setTag(tag);
        HyattBaseApplication.getRequestQueueManager().addToDefaultQueue(request);
    }

    public static void addStayItem(String propertyCode, String stayid, String itemCode, String orderQuantity, String comment, ApiResponseHandler<EmptyModel> listener, String tag) {

        String url = baseUrl + propertyCode + "/stays/" + stayid + "/items";

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("item_code", itemCode);
        // A non-numeric quantity throws NumberFormatException here, before any request is queued;
        // "3" is sent as the JSON number 3.
        requestJson.addProperty("order_quantity", Integer.valueOf(orderQuantity));
        requestJson.addProperty("comments", comment);

        // Method 1 is Volley's POST; the two GETs pass 0.
        JsonRequest<EmptyModel> request = new JsonRequest<EmptyModel>(1, url, requestJson.toString(), EmptyModel.class, listener);
        request.setTag(tag);
        HyattBaseApplication.getRequestQueueManager().addToDefaultQueue(request);
    }

    public static void getCategoryItems(String hotelID, ApiResponseHandler<CategoryItemsResponse> listener, String tag) {
        String url = baseUrl + hotelID + "/items";

        JsonRequest<CategoryItemsResponse> jsonRequest = new JsonRequest<CategoryItemsResponse>(0, url, null, CategoryItemsResponse.class, listener);
        jsonRequest.setTag(tag);
        HyattBaseApplication.getRequestQueueManager().addToDefaultQueue(jsonRequest);
    }
}
