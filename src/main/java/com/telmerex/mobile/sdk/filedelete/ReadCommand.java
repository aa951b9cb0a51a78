/*
 * Reads byte ranges from one or more files that must belong to a given main file. For each entry,
 * read parses the file id, offset and length, opens the file, checks the range, and then
 * toReadJson returns its type, size, RF interface flags, key data, requested bytes and
 * precondition as hex. The first failing entry turns the whole response into an error, so no
 * partial list is returned.
 */
package com.telmerex.mobile.sdk.filedelete;

import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.api.ApiException2;
import com.telmerex.mobile.sdk.api.ErrorCode;
import com.telmerex.mobile.sdk.api.ResponseHelper;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.model.RfInterfaces;
import com.telmerex.mobile.sdk.plugin.ByteUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadCommand extends FileUtils
{
    /**
     * Rejects a file whose recorded main file id differs from the requested one before any of its
     * data is read.
     */
    private static JSONObject toReadJson(CardFile file, FileId mainFileName, long offset, long length) throws ApiException2 {
        JSONObject readJson = new JSONObject();
        try {

            if(!file.getMainFileId().equals(mainFileName)) {
                throw new ApiException2(ErrorCode.INVALID_MAIN_OR_SUBFILE_USAGE, file.getFileId().toBytes());
            }

            int flags = file.getFlags();
            // Bit 0 of the flags feeds the first RfInterfaces argument and bit 1 the second; for
            // example, flags 0x03 sets both and 0x02 sets only the second.
            RfInterfaces rfInterfaces = new RfInterfaces((flags & 0x01) == 0x01, (flags & 0x02) == 0x02);

            readJson.put("fileName", FileId.toJson(file.getFileId()));
            readJson.put("fileType", file.getFileType());
            readJson.put("fileSize", file.getFileSize());
            readJson.put("rfInterfaces", RfInterfaces.toJson(rfInterfaces));
            readJson.put("keyDeriveInfo", ByteUtil.toHexString(file.getKeyDeriveInfo()));
            readJson.put("keyK2EHash", ByteUtil.toHexString(file.getK2EHash()));
            readJson.put("keyK2ROHash", ByteUtil.toHexString(file.getK2ROHash()));
            readJson.put("keyK2RWHash", ByteUtil.toHexString(file.getK2RWHash()));
            readJson.put("keyK2WOHash", ByteUtil.toHexString(file.getK2WOHash()));
            readJson.put("data", ByteUtil.toHexString(file.readData(offset, length)));
            readJson.put("precondition", ByteUtil.toHexString(file.getPrecondition()));
		} catch (ApiException2 e) {
            throw e;
		} catch (Exception e) {
            throw new ApiException2(ErrorCode.GENERAL_ERROR, e.getLocalizedMessage());
		}
        return readJson;
    }

    public static JSONObject read(JSONObject request, CardFileSystem cardFS)
    {
        JSONArray payload = new JSONArray();
        try {
            FileId mainFileName = FileId.fromJson(request.getJSONObject("mainFileName"));
            JSONArray fileList = request.getJSONArray("fileList");

            for(int i = 0; i < fileList.length(); i++) {
                JSONObject readRequest = fileList.getJSONObject(i);
                FileId fileName = FileId.fromJson(readRequest.getJSONObject("fileName"));
                long readLength = readRequest.getInt("dataLength");
                long offset = readRequest.getInt("dataOffset");

                CardFile file = FileUtils.openFile(fileName, cardFS);

                // The range is checked against the file length before readData is called in
                // toReadJson.
                FileUtils.validateRange(readLength, offset, file.getLength());

                payload.put(toReadJson(file, mainFileName, offset, readLength));
            }

            JSONObject response = ResponseHelper.successResponse("LC_READ_2");
            response.put("fileList", payload);
            return response;
        } catch (JSONException e) {
            return ResponseHelper.errorResponse("LC_READ_2", new ApiException2(ErrorCode.INVALID_PARAMETER, e.getLocalizedMessage()));
        } catch (Exception e) {
            return ResponseHelper.errorResponse("LC_READ_2", e);
        }
    }
}
