/*
 * Wraps an API ErrorCode plus a detail string, so that failures can be turned into a status object
 * with a code, a text description and extra info. The byte-array constructor decodes its detail
 * and downgrades the code on failure, while the string constructor stores both values as given.
 */
package com.telmerex.mobile.sdk.api;

import com.telmerex.mobile.sdk.plugin.ByteUtil;

public class ApiException2
  extends Exception
{
  private ErrorCode code;
  private String detail;
  
  /**
   * Maps a code to fixed text; GENERAL_ERROR and any code not listed fall through to "General
   * Error".
   */
  public static String describeCode(ErrorCode code)
  {
    switch (code)
    {
      case SUCCESS:
        return "Success";
      case UNKNOWN_OPERATION: 
        return "Unknown Operation";
      case WRONG_API_VERSION: 
        return "Wrong API version";
      case INVALID_PARAMETER: 
        return "Invalid Parameter";
      case FILE_NOT_FOUND: 
        return "File not found";
      case FILE_LOCKED_FOR_WRITING: 
        return "File locked for writing";
      case FILE_SAVE_ERROR: 
        return "Error while saving file data";
      case FILE_WRONG_PRECONDITION: 
        return "Wrong Precondition";
      case INVALID_MAIN_OR_SUBFILE_USAGE: 
        return "Invalid main- or subfile usage";
    }
    return "General Error";
  }
  
  /**
   * The exception message stays empty here, so readers should use getDetail rather than
   * getMessage. If decoding the bytes fails, the code becomes GENERAL_ERROR and the detail becomes
   * the decode error's message.
   */
  public ApiException2(ErrorCode errorCode, byte[] data)
  {
    super("");
    String detail;
    try
    {
      detail = ByteUtil.bytesToString(data);
    }
    catch (Exception ex)
    {
      errorCode = ErrorCode.GENERAL_ERROR;
      detail = ex.getLocalizedMessage();
    }
    this.code = errorCode;
    this.detail = detail;
  }
  
  public ErrorCode getCode()
  {
    return this.code;
  }
  
  public String getDescription()
  {
    return describeCode(this.code);
  }
  
  public String getDetail()
  {
    return this.detail;
  }
  
  public ApiException2(ErrorCode code, String detail)
  {
    super(detail);
    this.code = code;
    this.detail = detail;
  }
}
