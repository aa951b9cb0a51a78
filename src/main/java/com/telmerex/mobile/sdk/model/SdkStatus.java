package com.telmerex.mobile.sdk.model;

/**
 * Data Class that encapsules the status of the SDK
 */
public final class SdkStatus {

	/**
	 * Encapsules different status codes
	 */
    public enum StatusCode {
    	/**
    	 * The numeric codes fall in groups: core errors in the 20s, backend errors in the 30s and
    	 * plugin errors at 60.
    	 */
    	OK(0),					// Everything ok
    	GENERAL_ERROR(1),		// Undefined error
    	CORE_ERROR(20),			// Core threw an error
    	BACKEND_ERROR(30),		// Backend threw an error
    	BACKEND_REMOTE_ERROR(31),
    	BACKEND_HTTP_ERROR(32),
    	PLUGIN_ERROR(60);    	
    	private int code;
    	private StatusCode(int code) {
    		this.code = code;
    	}
    };
    
    private StatusCode statusCode;
    private StatusDetail detail;
    
    /**
     * The default status is OK, with a detail of code 0 and description "OK".
     */
    public SdkStatus() {
    	this.statusCode = StatusCode.OK;
    	this.detail = new StatusDetail();
    }
    
    /**
     * get status code of the status object
     * 
     * @return				Status code of this object
     */
    public StatusCode getStatusCode() {
    	return this.statusCode;
    }
    
    /**
     * Get detail status object of this object, containing more detail information
     * 
     * @return				Detailed status of this object
     */
    public StatusDetail getDetail() {
    	return this.detail;
    }
    
    /**
     * Checks if the status object is in status "OK"
     * 
     * @return				<b>true</b> 		Status Object is in status OK<br/>
     * 						<b>false</b>		Status Object is not in status OK
     */
    public boolean isOk() {
    	// Only the status code is checked. The detail is ignored.
    	return this.statusCode == StatusCode.OK;
    }
    
    /**
     * Get String representation of this object
     * 
     * @return				String representation of this object
     */
    public String toString() {
    	return "Sdk Status (code: "+this.statusCode+", reason: "+this.detail+")";
    }
    
    /**
     * The detail may be null. toString then prints "null".
     */
    public SdkStatus(StatusCode status, StatusDetail detail) {
    	this.statusCode = status;
    	this.detail = detail;
    }
}
