/*
 * Deploys a main file and its subfiles to the card file system in one transaction. deploy first
 * calls parseRequest, which fills the static fields from the JSON request. It then checks the main
 * file already on the card and writes each requested file through saveFile, which enforces page
 * alignment and preconditions. Finally it resets channel state for the main file id and each
 * subfile id, commits, and lists the written files through describeFile. Any exception rolls the
 * transaction back and becomes an error response, and the helpers depend on deploy having cleared
 * the static state first.
 */
package com.telmerex.mobile.sdk.filedelete;

import com.telmerex.mobile.sdk.storage.CardException;
import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.api.ApiException2;
import com.telmerex.mobile.sdk.api.ErrorCode;
import com.telmerex.mobile.sdk.api.ResponseHelper;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.model.FileIdException;
import com.telmerex.mobile.sdk.plugin.ByteUtil;
import com.telmerex.mobile.sdk.plugin.HexException;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeployCommand extends FileUtils
{
    /**
     * mainFileName, mainFile and subFiles are static and shared by every call, so deploy is
     * synchronized to keep two deploys from overwriting each other's state.
     */
    private static FileId mainFileName;
    /**
     * Set only when a request entry's id equals mainFileName; null means the main file must
     * already be on the card.
     */
    private static CardFile mainFile;
    /**
     * Request entries other than the main file, in request order, with duplicates rejected.
     */
    private static LinkedList<CardFile> subFiles;

    /**
     * Builds the per-file response entry holding the file id as JSON and the precondition as hex;
     * any failure, including hex conversion, becomes GENERAL_ERROR.
     */
    private static JSONObject describeFile(CardFile file) throws ApiException2 {
        JSONObject fileDesc = new JSONObject();
        try {
            fileDesc.put("fileName", FileId.toJson(file.getFileId()));
            try {
                fileDesc.put("precondition", ByteUtil.toHexString(file.getPrecondition()));
            } catch (HexException e) {
                throw new ApiException2(ErrorCode.GENERAL_ERROR, e.getLocalizedMessage());
            }
        } catch (Exception e) {
            throw new ApiException2(ErrorCode.GENERAL_ERROR, e.getLocalizedMessage());
        }
        return fileDesc;
    }

    public static synchronized JSONObject deploy(JSONObject request, CardFileSystem cardFS, SessionManager sessionManager)
    {
        try {
            // Cleared before parsing because parseRequest rejects a second main entry whenever
            // mainFile is non-null, so a value left from a previous call would fail a valid
            // request.
            mainFileName = null;
            mainFile = null;
            JSONArray fileList = new JSONArray();
            parseRequest(request, cardFS);

            if(subFiles == null) {
            	throw new ApiException2(ErrorCode.GENERAL_ERROR, "subfile list not valid");
            }

            cardFS.beginTransaction();

            // With no main file in the request, the existing main file must open and report valid;
            // an open failure propagates and aborts the deploy.
            if (mainFile == null) {
                // main file is not part of the request, so it has to be deployed already
                if (mainFileName == null) {
                    throw new ApiException2(ErrorCode.GENERAL_ERROR, "mainfilename not valid");
                }
                CardFile existingMainFile = FileUtils.openFile(mainFileName, cardFS);
                if(!existingMainFile.isValid()) {
                    throw new ApiException2(ErrorCode.INVALID_MAIN_OR_SUBFILE_USAGE, existingMainFile.getFileId().toBytes());
                }
            }
            else {
                CardFile existingMainFile = null;
                // existingMainFile stays null when the file is not found, so saveFile treats this
                // as a first deploy and rejects any precondition in the request.
                try {
                    existingMainFile = FileUtils.openFile(mainFileName, cardFS);
                    if(!existingMainFile.isValid()) {
                        throw new ApiException2(ErrorCode.INVALID_MAIN_OR_SUBFILE_USAGE, existingMainFile.getFileId().toBytes());
                    }
                }
                catch(ApiException2 ex) {
                    if (ex.getCode() == ErrorCode.FILE_NOT_FOUND) {
                        // no file exists, this is the first deploy of the mainfile, we don't need to do
                        // anything special here
                    }
                    else {
                        throw ex;
                    }
                }
                catch (Exception ex) {
                    throw new ApiException2(ErrorCode.GENERAL_ERROR, ex.getLocalizedMessage());
                }
                saveFile(mainFile,existingMainFile, cardFS);
            }

            // The subfile checks are the reverse of the main file's: an existing subfile is
            // rejected if isValid is true, or if its recorded main file id differs from
            // mainFileName.
            for(CardFile subFile : subFiles) {
                CardFile existingSubFile = null;
                try {
                    existingSubFile = FileUtils.openFile(subFile.getFileId(), cardFS);
                    if(existingSubFile.isValid()){
                        throw new ApiException2(ErrorCode.INVALID_MAIN_OR_SUBFILE_USAGE, existingSubFile.getFileId().toBytes());
                    }
                    if(!mainFileName.equals(existingSubFile.getMainFileId())){
                        throw new ApiException2(ErrorCode.INVALID_MAIN_OR_SUBFILE_USAGE, existingSubFile.getFileId().toBytes());
                    }
                }
                catch(ApiException2 ex) {
                    if (ex.getCode() == ErrorCode.FILE_NOT_FOUND) {
                        // No file exists, no need to check anything
                    }
                    else {
                        throw ex;
                    }
                }
                catch (Exception ex) {
                    throw new ApiException2(ErrorCode.GENERAL_ERROR, ex.getLocalizedMessage());
                }

                saveFile(subFile,existingSubFile, cardFS);
            }

            // Channel state is reset for the main file id even when only subfiles were sent, and
            // it is reset before the commit.
            sessionManager.resetChannelState(mainFileName);
            for(CardFile subFile : subFiles) {
            	sessionManager.resetChannelState(subFile.getFileId());
            }

			cardFS.commitTransaction();

            cardFS.release();

            JSONObject response = ResponseHelper.successResponse("LC_DEPLOY_2");

            // The list has the main file first when it was sent, then the subfiles in request
            // order.
            if(mainFile != null) {
                fileList.put(describeFile(mainFile));
            }

            for(CardFile subFile : subFiles) {
                fileList.put(describeFile(subFile));
            }

            response.put("fileList", fileList);
            return response;
        }
        catch(Exception e) {
            // A failing rollback is ignored so that the response reports the exception that
            // aborted the deploy.
            try {
                cardFS.rollbackTransaction();
            }
            catch (CardException ex) {
            }
            return ResponseHelper.errorResponse("LC_DEPLOY_2", e);
        }
    }

    /**
     * Checks run before any write: the length must be a multiple of 16 (48 passes, 50 fails), and
     * a request precondition needs an existing file whose stored precondition
     * cardFS.matchesPrecondition accepts. Without a precondition the file is saved without
     * checking what is already on the card.
     */
    private static void saveFile(CardFile fileFromRequest, CardFile existingFile, CardFileSystem cardFS) throws ApiException2 {

        if(fileFromRequest.getLength() % 16 != 0L) {
            throw new ApiException2(ErrorCode.INVALID_PARAMETER, "dataLength is not page aligned");
        }

        if(fileFromRequest.hasPrecondition()) {
            byte[] preconditionFromRequest = fileFromRequest.getPrecondition();

            if(existingFile == null) {
                throw new ApiException2(ErrorCode.FILE_NOT_FOUND, "file not deployed, precondition can not be checked");
            }

            if(!cardFS.matchesPrecondition(existingFile.getPrecondition(), preconditionFromRequest)) {
                throw new ApiException2(ErrorCode.FILE_WRONG_PRECONDITION, existingFile.getPrecondition());
            }
        }

        // save the file
        try {
            cardFS.saveFile(fileFromRequest);
        }
        catch(Exception ex) {
            // Any failure inside cardFS.saveFile is reported as FILE_SAVE_ERROR with its message.
            throw new ApiException2(ErrorCode.FILE_SAVE_ERROR, ex.getLocalizedMessage());
        }
    }

    /**
     * Each entry is parsed by cardFS.parseFile against mainFileName. Duplicates are found with
     * CardFile.equals against the subfiles collected so far, and a second main entry is caught by
     * the mainFile check instead.
     */
    private static void parseRequest(JSONObject request, CardFileSystem cardFS) throws ApiException2
    {
        try {
            mainFileName = FileId.fromJson(request.getJSONObject("mainFileName"));
            JSONArray fileList = request.getJSONArray("fileList");
            final int fileListLength = fileList.length();

            // A list holding only the main file passes this check and leaves subFiles empty.
            if(fileListLength == 0)
            {
                throw new ApiException2(ErrorCode.INVALID_PARAMETER, "subfile list must not be empty");
            }

            LinkedList<CardFile> files = new LinkedList<>();

            for(int i = 0; i < fileListLength; i++)
            {
                JSONObject fileJson = fileList.getJSONObject(i);
                try {
                    CardFile file = cardFS.parseFile(fileJson, mainFileName);
                    if(files.contains(file))
                    {
                        throw new ApiException2(ErrorCode.INVALID_PARAMETER, "subfile is only allowed once in file list");
                    }
                    if(file.getFileId().equals(mainFileName)){
                        if(mainFile != null){
                            throw new ApiException2(ErrorCode.GENERAL_ERROR, "mainfile object not valid");
                        }
                        mainFile = file;
                    }
                    else{
                        files.add(file);
                    }
                } catch (CardException e) {
                    throw new ApiException2(ErrorCode.INVALID_PARAMETER, e.getLocalizedMessage());
                }
            }
            // subFiles is replaced only after every entry has parsed, so a failing entry leaves it
            // untouched.
            subFiles = files;
        }
        catch (FileIdException |JSONException e) {
            throw new ApiException2(ErrorCode.INVALID_PARAMETER, e.getLocalizedMessage());
        }
    }
}
