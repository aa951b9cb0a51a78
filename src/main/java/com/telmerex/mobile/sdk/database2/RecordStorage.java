package com.telmerex.mobile.sdk.database2;

import android.content.Context;

import com.telmerex.mobile.sdk.model.FileId;

import java.util.List;

/**
 * A record storage interface that can be used to handle records.
 * The id is always the name of a record.
 */

public interface RecordStorage {


    /**
     * reads a record
     *
     * @param id the record to read
     * @return the bytes of the file
     * @throws RecordStorageException thrown in case of storage access errors
     */
    public byte[] readRecord(FileId id) throws RecordStorageException;


    /**
     * deletes a record
     *
     * @param id the record to delete
     * @throws RecordStorageException thrown in case of storage access errors
     */
    public void deleteRecord(FileId id) throws RecordStorageException;


    /**
     * returns a list of all records
     *
     * @return list of all record names
     * @throws RecordStorageException thrown in case of storage access errors
     */
    public List<String> listAll() throws RecordStorageException;


    /**
     * imports existing storage files
     *
     * @param filesPath path where the files are located that should be imported
     * @param context   the Android context
     * @throws RecordStorageException thrown in case of storage access errors
     */
    public void importFile(String filesPath, Context context) throws RecordStorageException;
}
