package com.telmerex.mobile.sdk.model;

import android.util.Base64;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data Class that encapsules the Filename object
 * 
 * - Provides to Filename string
 * - Generates from Filename string
 * - Generates from Project ID and File ID
 */
public final class FileId {

    /**
     * Defaults to an empty array so the field is never null before setFileId runs. The
     * constructors always replace it with a copy of at least 12 bytes.
     */
    private byte[] fileId = new byte[0];
    private long projectId;
    private String filename;

    /**
     * Parses the 16-byte filename layout: a 4-byte big-endian project ID, then a 12-byte file ID.
     * Fewer than 4 bytes fails in extractProjectId. Fewer than 16 fails when copying the file ID.
     */
    public FileId(byte[] data) throws FileIdException {
        this(extractProjectId(data), extractFileId(data));
    }

    /**
     * Takes a JSONObject and reconstructs the object of this class
     * 
     * @param        data                        Json object
     * @return        Object of this class initialized with data from the JSON object
     * @throws        JSONException                Unable to parse the JSON object
     */
    public static final FileId fromJson(JSONObject data) throws JSONException, FileIdException {
        // Any FileIdException raised here is rethrown as a JSONException. Callers therefore see
        // one exception type for both bad JSON and out-of-range values.
        try {
            long mProjectId = data.getLong("projectId");
            // The project ID must fit the 4 bytes that toBytes writes. Larger values would lose
            // their high bits in the filename.
            if(mProjectId > (long) 0xFFFFFFFFL){
                throw new FileIdException("Project ID to big > 4294967295");
            }
            byte[] mFileId = null;
            try {
                mFileId = Base64.decode(data.getString("fileId"), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new FileIdException("Error while decoding FileId: " + e.getLocalizedMessage());
            }
            // Only exactly 12 decoded bytes are accepted here, even though setFileId allows longer
            // arrays.
            if (mFileId == null || mFileId.length != 12) {
                throw new FileIdException("File Id not valid");
            }
            return new FileId(mProjectId, mFileId);
        } catch (FileIdException e) {
            throw new JSONException(e.getLocalizedMessage());
        }
    }

    /**
     * Fills the JSONObject with the values from the entity
     * 
     * @param        data                        Entity that contains the values that are about to be filled
     * @return        JSONObject filled with the values from the entity
     * @throws        FileIdException              Unable to fill the entity into the JSONObject
     */
    public static JSONObject toJson(FileId data) throws JSONException, FileIdException {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", data.getProjectId());
            // NO_WRAP keeps the Base64 text on one line with no trailing newline. This matches the
            // decoding in fromJson.
            jsonObject.put("fileId", Base64.encodeToString(data.getFileId(),Base64.NO_WRAP));
        } catch (Exception e) {
            throw new FileIdException("Error while encoding FileId: " + e.getLocalizedMessage());
        }        
        return jsonObject;
    }

    /**
     * Generates this class from the given Filename string, the Filename string
     * is not validated though
     * 
     * @param                        filename                    Filename string
     * @return                        Object generated from the Filename string
     * @throws FileIdException       Unable to convert the Filename string
     */
    public static final FileId fromString(String filename) throws FileIdException {
        byte[] buffer = null;
        try {
            // A 16-byte filename encodes to 24 Base64 characters.
            buffer = Base64.decode(filename, Base64.NO_WRAP);
            return new FileId(buffer);
        } catch (Exception e) {
            throw new FileIdException("Error while converting filename to bytes " + e.getLocalizedMessage());
        }
    }

    /**
     * extracts the 12 byte file ID from the filename
     * 
     * @param                        filenameBytes               filename bytes
     * @return                        file ID bytes
     * @throws FileIdException       Unable to extract the file ID
     */
    private static byte[] extractFileId(byte[] filenameBytes) throws FileIdException {
        try {
            // copyOfRange pads with zeros instead of failing when the input is shorter than 16
            // bytes. For example, 10 input bytes yield 6 real bytes followed by 6 zeros.
            return Arrays.copyOfRange(filenameBytes, 4, (4 + 12));
        } catch (Exception ae) {
            throw new FileIdException(ae);
        }
    }

    /**
     * extracts the 4 byte project Id from the filename
     * 
     * @param                        filenameBytes               filename bytes
     * @return                        project ID
     * @throws FileIdException       Less than 4 bytes given
     */
    private static long extractProjectId(byte[] filenameBytes) throws FileIdException {
        // This check guards the fixed 4-iteration loop below against index errors.
        if (filenameBytes.length < 4) {
            throw new FileIdException("byte data must be >=4 not " + filenameBytes.length);
        }

        long projectId = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian accumulation, masked to keep the result unsigned. Bytes 01 02 03 04 give
            // 0x01020304 = 16909060, and FF FF FF FF gives 4294967295, not -1.
            projectId = ((projectId << 8) | (filenameBytes[i] & 0xFF));
        }
        return projectId;
    }

    /**
     * returns the Filename string generated from the project ID and file ID
     * 
     * @return                            Filename string
     */
    public String getFilename() throws FileIdException {
        // Regenerates the Base64 text of toBytes so it reflects the current IDs.
        generateFilename(toBytes());
        return this.filename;
    }

    /**
     * Generates the filename string from the given bytes
     * 
     * @param data                      filename bytes
     */
    private void generateFilename(byte[] data) throws FileIdException {
        try {
            this.filename = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new FileIdException("Error while generating Filename object", e);
        }
    }

    /**
     * Generates entity of this class
     * 
     * @param        projectId                    Project identifier
     * @param        fileId                        File identifier
     */
    public FileId(long projectId, byte[] fileId) throws FileIdException {
        // Both fields must be set before toBytes runs, because the filename is derived from them.
        this.setProjectId(projectId);
        this.setFileId(fileId);
        generateFilename(toBytes());
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setFileId(byte[] fileId) throws FileIdException {
        if (fileId == null) throw new FileIdException("FileId is not valid (null)");
        byte[] mFileId;
        int fileIdLen = fileId.length;
        // Arrays longer than 12 bytes are kept whole, but only the first 12 reach toBytes. equals
        // and hashCode still use the whole array.
        if (fileIdLen >= 12) {
            mFileId = Arrays.copyOf(fileId, fileIdLen);
        } else  {
           throw new FileIdException("File ID is expected to be 12 bytes long, not "+fileIdLen);
        }
        this.fileId = mFileId;
    }

    /**
     * generates a byte array from the projectID and FileId
     * 
     * @return                            byte array
     */
    public byte[] toBytes() throws FileIdException {
         // The layout is 4 project ID bytes followed by 12 file ID bytes, 16 in total. It is the
         // inverse of extractProjectId and extractFileId.
         byte[] data = new byte[(12+4)];
         try {
             // Writes the low 32 bits big-endian. For example, 16909060 becomes 01 02 03 04.
             data[0] = (byte)((projectId >> 24) & 0xFF);
             data[1] = (byte)((projectId >> 16) & 0xFF);
             data[2] = (byte)((projectId >> 8) & 0xFF);
             data[3] = (byte)((projectId) & 0xFF);
             System.arraycopy((byte[])fileId, 0,(byte[])data,4,12);
             return data;
         } catch( ArrayIndexOutOfBoundsException ex ) {
             throw new FileIdException("Error while generating filename", ex);
         }
    }

    public byte[] getFileId() {
        // Returns a copy, so callers cannot change the stored ID.
        return (byte[]) this.fileId.clone();
    }

    public long getProjectId() {
        return projectId;
    }

    /**
     * generates a hex String object of a byte array
     * 
     * @param bytes                        byte that should be converted into a hex string
     * @return                            hex string of the byte
     */
    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return ("");
        }
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            ret.append(String.format("%02X", bytes[i]));
        }
        return ret.toString();
    }

    /**
     * Get String representation of this object
     * 
     * @return String representation
     */
    public String toString() {
        return "Project Id: " + this.projectId + " FileId: " + toHex(this.fileId);
    }

    /**
     * Get the hash code of this object
     * 
     * @return Hash code of this objects
     */
    public int hashCode() {
        final int prime = 19;
        int result = 42 * prime;
        // Uses the same fields as equals, so equal objects hash alike.
        result += ((fileId != null) ? Arrays.hashCode(fileId) : 474747) + prime;
        return result + (result * 23 + Long.valueOf(projectId).hashCode());
    }

    /**
     * Checks if this object equals the given one
     * 
     * @return <b>true</b>            this object equals the other<br />
     *              <b>false</b>            this object does not equals the other<br />
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        FileId castObj = (FileId) obj;
        // Compares the file ID by content, not by reference.
        return this.projectId == castObj.projectId && Arrays.equals(this.fileId, castObj.fileId);
    }
}
