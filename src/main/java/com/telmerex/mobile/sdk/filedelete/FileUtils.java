/*
 * Offers helpers for the file commands. openFile looks up a file in the card file system and turns
 * lookup failures into CommandExceptions; validateRange checks that a byte range is page aligned
 * and lies inside the file.
 */
package com.telmerex.mobile.sdk.filedelete;

import com.telmerex.mobile.sdk.api.CommandErrorCode;
import com.telmerex.mobile.sdk.api.CommandException;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.storage.MissingFileException;

public class FileUtils {

    static CardFile openFile(FileId fileId, CardFileSystem cardFileSystem) throws CommandException {
        try {
            try {
                return cardFileSystem.getFile(fileId, false);
            } catch (MissingFileException e) {
                // A MissingFileException becomes FILE_NOT_FOUND with the id bytes; the outer catch
                // lets it through unchanged and maps any other exception, including one thrown by
                // toBytes, to GENERAL_ERROR.
                throw new CommandException(CommandErrorCode.FILE_NOT_FOUND, fileId.toBytes());
            }
        } catch (CommandException e) {
            throw e;
        } catch (Exception e) {
            throw new CommandException(CommandErrorCode.GENERAL_ERROR, e.getLocalizedMessage());
        }
    }

    // The range has to be aligned to 16 byte pages and lie within the file.
    static void validateRange(long dataLength, long dataOffset, long fileSize) throws CommandException {
        // The checks run in order and the first that fails is reported. For example, offset 32 and
        // length 48 in an 80 byte file pass, length 8 fails the minimum, offset 20 fails
        // alignment, and offset 48 with length 48 fails because 96 is greater than 80.
        if (dataOffset < 0) {
            throw new CommandException(CommandErrorCode.INVALID_PARAMETER, "dataOffset out of range");
        } else if (dataLength < 16) {
            throw new CommandException(CommandErrorCode.INVALID_PARAMETER, "dataLength out of range");
        } else if (dataOffset % 16 != 0) {
            throw new CommandException(CommandErrorCode.INVALID_PARAMETER, "dataOffset is not page aligned");
        } else if (dataLength % 16 != 0) {
            throw new CommandException(CommandErrorCode.INVALID_PARAMETER, "dataLength is not page aligned");
        } else if (dataOffset + dataLength > fileSize) {
            throw new CommandException(CommandErrorCode.INVALID_PARAMETER, "dataOffset + dataLength out of file range");
        }
    }

}
