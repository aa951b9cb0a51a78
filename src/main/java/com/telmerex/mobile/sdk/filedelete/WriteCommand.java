/*
 * Writes hex-decoded data at an offset into one existing file, optionally only when the file's
 * stored precondition matches the one in the request. It opens the file, checks the range against
 * the decoded data length, compares preconditions through cardFS, writes, and then returns the
 * file's precondition.
 */
package com.telmerex.mobile.sdk.filedelete;

import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.api.ErrorCode;
import com.telmerex.mobile.sdk.api.ResponseHelper;
import com.telmerex.mobile.sdk.api.ApiException2;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.plugin.ByteUtil;
import com.telmerex.mobile.sdk.plugin.HexException;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteCommand extends FileUtils
{
    public static JSONObject write(JSONObject request, CardFileSystem cardFS )
    {
        try {
            FileId fileName = FileId.fromJson(request.getJSONObject("fileName"));
            byte[] data = ByteUtil.fromHexString(
                request.getString("data")
            );
            byte[] preCondition = ByteUtil.fromHexString(
                request.optString("precondition")
            );

            // The length comes from the decoded bytes, so the range check covers exactly what
            // writeData will write.
            long dataLength = data.length;
            long offset = request.getLong("dataOffset");
            CardFile file = FileUtils.openFile(fileName, cardFS);
            FileUtils.validateRange(dataLength, offset, file.getLength());

            // The precondition check runs only when a non-empty precondition was decoded;
            // otherwise the write proceeds without it.
            if(preCondition != null && preCondition.length > 0)
            {
                if(!cardFS.matchesPrecondition(file.getPrecondition(), preCondition)) {
                    throw new ApiException2(ErrorCode.FILE_WRONG_PRECONDITION, file.getPrecondition());
                }
            }

            try {
                cardFS.writeData(file, offset, data);
            }
            catch(Exception ex) {
                throw new ApiException2(ErrorCode.FILE_SAVE_ERROR, ex.getLocalizedMessage());
            }

            JSONObject response = ResponseHelper.successResponse("LC_WRITE");
            // The precondition is read from the file after writeData returns.
            response.put("precondition", ByteUtil.toHexString(file.getPrecondition()));
            return response;
        } catch (JSONException | HexException e) {
            return ResponseHelper.errorResponse("LC_WRITE", new ApiException2(ErrorCode.INVALID_PARAMETER,e.getLocalizedMessage()));
        } catch (Exception e) {
            return ResponseHelper.errorResponse("LC_WRITE", e);
        }
    }
}
