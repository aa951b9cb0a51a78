/*
 * Validates an incoming JSON request and routes it by its "operation" string to the deploy, write,
 * read or delete command. The request is checked in a fixed order: API version present, version
 * equal to 3, caller "LC", then operation present. Any exception becomes an error response built
 * by ResponseHelper.
 */
package com.telmerex.mobile.sdk.api;

import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.filedelete.DeleteCommand;
import com.telmerex.mobile.sdk.filedelete.DeployCommand;
import com.telmerex.mobile.sdk.filedelete.ReadCommand;
import com.telmerex.mobile.sdk.filedelete.WriteCommand;

import org.json.JSONObject;

public class RequestHandler
{
  private CardFileSystem device = null;
  private SessionManager manager = null;
  
  public RequestHandler(CardFileSystem fileSystem, SessionManager sessionManager)
  {
    this.device = fileSystem;
    this.manager = sessionManager;
  }
  
  public JSONObject dispatch(JSONObject request)
  {
    // operation name reported when the request names no operation
    String fallbackOperation = "LC_UNKNOWN";
    String operation = "Unknown Operation";
    try
    {
      // A missing operation becomes "EMPTY". Any exception thrown before this point leaves
      // "Unknown Operation" as the name used in the error response.
      operation = request.optString("operation", "EMPTY");
      String caller = request.optString("caller");
      // Long.MAX_VALUE serves as the "absent" marker, so a request that sends exactly that value
      // is also rejected as missing.
      long apiVersion = request.optLong("apiVersion", Long.MAX_VALUE);
      if (apiVersion == Long.MAX_VALUE) {
        throw new ApiException2(ErrorCode.INVALID_PARAMETER, "Invalid API Version");
      }
      if (apiVersion != 3L) {
        // The certificate bytes become the error detail through the byte-array constructor.
        throw new ApiException2(ErrorCode.WRONG_API_VERSION, this.manager.getCertificate());
      }
      if ((caller == null) || (!caller.equals(CallerType.valueOf("LC").name()))) {
        throw new ApiException2(ErrorCode.INVALID_PARAMETER, "Invalid Caller");
      }
      if ((operation == null) || (operation.equals("EMPTY"))) {
        // This error is returned instead of thrown, and it reports "LC_UNKNOWN" rather than
        // "EMPTY" as the operation.
        return ResponseHelper.errorResponse(fallbackOperation, new ApiException2(ErrorCode.INVALID_PARAMETER, "Invalid Operation"));
      }
      switch (operation)
      {
        case "LC_DEPLOY_2": 
          return DeployCommand.deploy(request, this.device, this.manager);
        case "LC_WRITE": 
          return WriteCommand.write(request, this.device);
        case "LC_READ_2": 
          return ReadCommand.read(request, this.device);
        case "LC_DELETE_2": 
          return DeleteCommand.deleteFiles(request, this.device, this.manager);
      }
      // Reached for any operation name other than the four cases; the name itself is the detail.
      throw new ApiException2(ErrorCode.UNKNOWN_OPERATION, operation);
    }
    catch (Exception ex)
    {
      JSONObject response = ResponseHelper.errorResponse(operation, ex);
      return response;
    }
  }
}
