/*
 * Deletes a batch of files that belong to one main file as a single storage transaction and
 * answers with a JSON success or failure response. deleteFiles reads the main file id and a
 * fileList whose entries each hold a fileName and an optional hex precondition. It opens the main
 * file through openFile from FileUtils, then calls deleteFile for each entry, which checks
 * ownership and the precondition before removing the file. The transaction is committed only after
 * every entry succeeds; the exceptions caught in deleteFiles lead to a rollback attempt and a
 * failure response.
 */
package com.telmerex.mobile.sdk.filedelete;

import com.telmerex.mobile.sdk.api.CommandErrorCode;
import com.telmerex.mobile.sdk.api.CommandException;
import com.telmerex.mobile.sdk.api.CommandResponse;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.model.FileIdException;
import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.storage.StorageException;
import com.telmerex.mobile.sdk.plugin.ByteUtil;
import com.telmerex.mobile.sdk.plugin.HexException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCommand extends FileUtils {
    public static JSONObject deleteFiles(JSONObject message, CardFileSystem cardFileSystem, SessionManager sessionManager) {
        try {
            FileId mainFileName = FileId.fromJson(message.getJSONObject("mainFileName"));
            JSONArray fileList = message.getJSONArray("fileList");
            if (fileList == null) {
                throw new CommandException(CommandErrorCode.INVALID_PARAMETER, "no fileList");
            } else if (fileList.length() < 1) {
                throw new CommandException(CommandErrorCode.INVALID_PARAMETER, "empty fileList");
            } else {
                // The transaction begins only after the list checks pass, so the main file check
                // and every deletion after this point fall under the rollback in the catch blocks.
                cardFileSystem.beginTransaction();
                CardFile mainFile = openFile(mainFileName, cardFileSystem);
                // The named main file must really be a main file; otherwise nothing is deleted and
                // the error carries that file's id bytes.
                if (!mainFile.isMainFile()) {
                    throw new CommandException(CommandErrorCode.INVALID_MAIN_OR_SUBFILE_USAGE, mainFile.getFileId().toBytes());
                }
                for (int i = 0; i < fileList.length(); i++) {
                    // Reset for each entry, so an entry without "precondition" never reuses an
                    // earlier entry's bytes, and deleteFile then skips the precondition check.
                    byte[] precondition = null;
                    JSONObject item = fileList.getJSONObject(i);
                    FileId fileName = FileId.fromJson(item.getJSONObject("fileName"));
                    if (item.has("precondition")) {
                        try {
                            String preconditionHex = item.getString("precondition");
                            if (preconditionHex == null) {
                                throw new CommandException(CommandErrorCode.GENERAL_ERROR, "invalid precondition object");
                            }
                            // Bad hex is reported as INVALID_PARAMETER; any other failure while
                            // reading the precondition becomes GENERAL_ERROR.
                            precondition = ByteUtil.fromHex(preconditionHex);
                        } catch (HexException ex) {
                            throw new CommandException(CommandErrorCode.INVALID_PARAMETER, ex.getLocalizedMessage());
                        } catch (Exception ex) {
                            throw new CommandException(CommandErrorCode.GENERAL_ERROR, ex.getLocalizedMessage());
                        }
                    }
                    // Deletions run in list order; if entry 3 of 5 fails, the exception reaches
                    // the outer catch and the rollback also undoes entries 1 and 2.
                    deleteFile(fileName, mainFileName, cardFileSystem, precondition);
                    // Only deleting the main file itself drops its session; deleting subfiles
                    // leaves the session in place.
                    if (fileName.equals(mainFileName)) {
                        sessionManager.removeSession(fileName);
                    }
                }
                // Pending changes are flushed before the commit, and the file system is synced
                // only after the commit succeeds.
                cardFileSystem.flush();
                cardFileSystem.commitTransaction();
                cardFileSystem.sync();
                return CommandResponse.success("LC_DELETE_2");
            }
        } catch (JSONException ex) {
            try {
                // Thrown and caught at once so that a JSON parsing error turns into an
                // INVALID_PARAMETER CommandException for the failure response.
                throw new CommandException(CommandErrorCode.INVALID_PARAMETER, ex.getLocalizedMessage());
            } catch (Exception ex2) {
                try {
                    // A failed rollback is swallowed so that the response still reports the
                    // original error.
                    cardFileSystem.rollbackTransaction();
                } catch (StorageException ex3) {
                    // a failed rollback is ignored
                }
                return CommandResponse.failure("LC_DELETE_2", ex2);
            }
        } catch (Exception ex) {
            try {
                cardFileSystem.rollbackTransaction();
            } catch (StorageException ex3) {
                // a failed rollback is ignored
            }
            return CommandResponse.failure("LC_DELETE_2", ex);
        }
    }

    /**
     * Removes one file after checking that its main file id equals mainFileName and, when a
     * precondition is given, that the file system accepts it for the file's identifier.
     */
    private static void deleteFile(FileId fileId, FileId mainFileName, CardFileSystem cardFileSystem, byte[] precondition) throws CommandException {
        try {
            CardFile cardFile = openFile(fileId, cardFileSystem);
            if (!cardFile.getMainFileId().equals(mainFileName)) {
                throw new CommandException(CommandErrorCode.INVALID_MAIN_OR_SUBFILE_USAGE, cardFile.getFileId().toBytes());
            } else if (precondition != null && !cardFileSystem.checkPrecondition(cardFile.getIdentifier(), precondition)) {
                throw new CommandException(CommandErrorCode.FILE_WRONG_PRECONDITION, cardFile.getIdentifier());
            } else {
                cardFileSystem.removeFile(fileId);
            }
        } catch (StorageException e) {
            // A StorageException from opening, checking or removing is reported as FILE_NOT_FOUND
            // with the id bytes; if those bytes cannot be built, GENERAL_ERROR is used instead.
            try {
                throw new CommandException(CommandErrorCode.FILE_NOT_FOUND, fileId.toBytes());
            } catch (FileIdException e2) {
                throw new CommandException(CommandErrorCode.GENERAL_ERROR, e2.getLocalizedMessage());
            }
        } catch (CommandException e3) {
            // Rethrown unchanged so that specific codes such as FILE_WRONG_PRECONDITION reach the
            // caller.
            throw e3;
        } catch (Exception e4) {
            throw new CommandException(CommandErrorCode.GENERAL_ERROR, e4.getLocalizedMessage());
        }
    }
}
