/*
 * Builds the JSON replies: an "operation" field and a "status" object with a numeric code, a
 * description and an optional info text. successResponse propagates JSON failures as
 * ApiException2. errorResponse never throws; if building fails, it returns whatever had been added
 * so far, possibly an empty object.
 */
package com.telmerex.mobile.sdk.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHelper
{
  private static JSONObject buildStatus(ErrorCode status, String detail, String legacy)
    throws ApiException2
  {
    JSONObject statusObject = new JSONObject();
    try
    {
      statusObject.put("code", status.getValue());
      statusObject.put("description", detail);
      // An info value that is null or empty is left out of the status object entirely.
      if ((legacy != null) && (legacy.length() > 0)) {
        statusObject.put("info", legacy);
      }
      return statusObject;
    }
    catch (JSONException ex)
    {
      throw new ApiException2(ErrorCode.GENERAL_ERROR, ex.getLocalizedMessage());
    }
  }
  
  public static JSONObject successResponse(String operation)
    throws ApiException2
  {
    JSONObject response = new JSONObject();
    try
    {
      // A success status has an empty description and no info field.
      JSONObject status = buildStatus(ErrorCode.SUCCESS, "", "");
      response.put("operation", operation).put("status", status);
      return response;
    }
    catch (JSONException ex)
    {
      throw new ApiException2(ErrorCode.GENERAL_ERROR, ex.getLocalizedMessage());
    }
  }
  
  public static JSONObject errorResponse(String operation, Exception itsException)
  {
    JSONObject response = new JSONObject();
    ErrorCode code;
    String detail;
    String info;
    // ApiException2 supplies its own code, standard description and detail. Any other exception is
    // reported as GENERAL_ERROR, with its message as info.
    if ((itsException instanceof ApiException2))
    {
      ApiException2 apiException = (ApiException2)itsException;
      code = apiException.getCode();
      detail = apiException.getDescription();
      info = apiException.getDetail();
    }
    else
    {
      code = ErrorCode.GENERAL_ERROR;
      detail = ApiException2.describeCode(code);
      info = itsException.getLocalizedMessage();
    }
    try
    {
      // Descriptions and info are cut to 4000 characters. For example, a 4500-character detail
      // keeps its first 4000.
      String description = detail.length() > 4000 ? String.copyValueOf(detail.toCharArray(), 0, 4000) : String.copyValueOf(detail.toCharArray(), 0, detail.length());
      if (info != null)
      {
        if (info.length() > 4000) {
          info = String.copyValueOf(info.toCharArray(), 0, 4000);
        } else
        {
          info = String.copyValueOf(info.toCharArray(), 0, info.length());
        } 
      }
      JSONObject status = buildStatus(code, description, info);
      response.put("operation", operation).put("status", status);
    }
    catch (Exception ignored) {}
    return response;
  }
}
