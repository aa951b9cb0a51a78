/*
 * Keeps per-reservation mobile key state and queued key-usage log records in a local SQLite
 * database. The keystatus table holds reservation rows (uid, spirit code, room number, uuid,
 * vendor, timestamp and three 0/1 flags), and the edw table holds usage records as JSON with an
 * uploading flag. Every method works through the static database handle that getInstance opens, so
 * getInstance has to run before any other call. Room numbers and uuids are stored encrypted;
 * methods that compare or insert room numbers decrypt the whole column first and encrypt it all
 * again afterwards. Usage logs follow a mark-then-delete cycle: queryMobileKeyLogs flags and
 * returns rows, and deleteUploadedMobileKeyLogs removes the flagged ones.
 */
package com.Ralmemex.hyt.mobilekey;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.mobilekey.MobileKeyUsage.MobileKeyUsageEDWData;
import com.Ralmemex.hyt.utils.CryptoUtils;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.google.gson.Gson;
import com.lanrivo.v4.logging.DeviceLoggingService;
import roomkeys.RoomAssignment;
import m.a.a_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The framework calls onCreate on the first open of the file and onUpgrade whenever
 * DATABASE_VERSION is higher than the stored version.
 */
public class MobileKeyDatabase extends SQLiteOpenHelper {

	/**
	 * Shared by every query and update in this class; it is assigned only in getInstance, together
	 * with instance.
	 */
	private static SQLiteDatabase database;
	private static MobileKeyDatabase instance;
	/**
	 * Raising this number makes onUpgrade drop both tables, so all stored key rows and unsent logs
	 * are lost on that open.
	 */
	private static final int DATABASE_VERSION = 4;
	private static final String DATABASE_NAME = "mobilekey";

	private static final String MOBILE_KEY_STATUS_TABLE_NAME = "keystatus";
	private static final String MOBILE_KEY_EDW_TABLE_NAME = "edw";
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_UUID = "uuid";
	private static final String COLUMN_SPIRIT = "spirit";
	private static final String COLUMN_ROOM_NUMBER = "roomnumber";
	private static final String COLUMN_VENDOR = "vendor";
	private static final String COLUMN_TIMESTAMP = "timestamp";
    private static final String COLUMN_DOWNLOADED = "downloaded";
    private static final String COLUMN_KEY_REQUEST_SENT = "key_request_sent";
	private static final String COLUMN_USED = "used";
	private static final String COLUMN_EDW = "edwdata";
	private static final String COLUMN_ISUPLOADING = "isUploading";
	/**
	 * The reservation id is stored in the column named uid, and every lookup by reservation
	 * filters on it.
	 */
	private static final String COLUMN_RESERVATION = "uid";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The three flags start at 0; later code writes Java booleans into them, which SQLite
		// stores as 1 or 0, so the queries test them with "= 1", "< 1" and "> 0".
		String KEYSTATUS_DB_CREATE = "create table " + MOBILE_KEY_STATUS_TABLE_NAME + "( " + COLUMN_ID + " integer primary key, "
				+ COLUMN_RESERVATION + " TEXT, " + COLUMN_SPIRIT + " TEXT, " + COLUMN_ROOM_NUMBER + " TEXT, " + COLUMN_UUID + " TEXT, " + COLUMN_TIMESTAMP + " TEXT, " + COLUMN_VENDOR + " TEXT, " + COLUMN_KEY_REQUEST_SENT + " INTEGER DEFAULT 0, " + COLUMN_DOWNLOADED + " INTEGER DEFAULT 0, " + COLUMN_USED + " INTEGER DEFAULT 0 );";

		// New log rows start with isUploading 0, so deleteUploadedMobileKeyLogs ignores them until
		// queryMobileKeyLogs has flagged them.
		String EDW_DB_CREATE = "create table " + MOBILE_KEY_EDW_TABLE_NAME + "( " + COLUMN_ID + " integer primary key, " + COLUMN_ISUPLOADING + " INTEGER DEFAULT 0, " + COLUMN_EDW + " TEXT );";
		db.execSQL(KEYSTATUS_DB_CREATE);
		db.execSQL(EDW_DB_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The old version is not checked: any upgrade discards both tables and builds them empty.
		db.execSQL("DROP TABLE IF EXISTS " + MOBILE_KEY_STATUS_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + MOBILE_KEY_EDW_TABLE_NAME);
		onCreate(db);
	}

	public MobileKeyDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * A null result from CryptoUtils.encrypt becomes "", so the value written to the column is
	 * never null.
	 */
	private String encryptString(String plainText) {
		a_2.a("[encryptString] encrypt input is " + plainText);
		String encryptedText = CryptoUtils.encrypt(plainText);
		a_2.a("[encryptString] encrypt output is "+ encryptedText);

		if (encryptedText == null)
			encryptedText = "";

		return encryptedText;
	}

	/**
	 * A null result from decryption becomes "". Callers then use TextUtils.isEmpty to treat a
	 * missing uuid and one that cannot be decrypted alike, as absent.
	 */
	private String decryptString(String encryptedText) {
		a_2.a("[decryptString] decrypt input is " + encryptedText);
		String decryptedText = CryptoUtils.decrypt(encryptedText);
		a_2.a("[decryptString] decrypt output is "+ decryptedText);

		if (decryptedText == null)
			decryptedText = "";

		return decryptedText;
	}

	/**
	 * Rewrites every value of the given keystatus column with its encrypted form, one update per
	 * row keyed by id. It does not check whether a value is already encrypted, so each call is
	 * paired with an earlier decryptDatabaseItem on the same column to keep every value encrypted
	 * exactly once.
	 */
	private void encryptDatabaseItem(String sqlItem) {

		Cursor cursor = database.query(true, MOBILE_KEY_STATUS_TABLE_NAME, new String[] { COLUMN_ID, sqlItem }, null, null, null, null, null, null);

		if (cursor != null) {

			a_2.a("[encryptDatabaseItem] now mobilekey records for encrypt is " + cursor.getCount());
			// On an empty table isAfterLast is already true after moveToFirst, so the loop body
			// never runs.
			cursor.moveToFirst();
			int contentValueColumn = cursor.getColumnIndex(COLUMN_ID);
			int contentValue = cursor.getColumnIndex(sqlItem);
			while (!cursor.isAfterLast()) {
				int columnID = cursor.getInt(contentValueColumn);
				String encryptedString = cursor.getString(contentValue);
				a_2.a("[encryptDatabaseItem] encrypt colStr is " + encryptedString);
				// Despite the variable names, this is the encrypted value that is written back
				// below.
				String decryptedStr = encryptString(encryptedString);
				a_2.a("[encryptDatabaseItem] encryptedStr is " + decryptedStr);

				ContentValues cv = new ContentValues();
				cv.put(sqlItem, decryptedStr);
				String sql = COLUMN_ID + "=? ";
				String[] args = new String[] { String.valueOf(columnID) };
				database.update(MOBILE_KEY_STATUS_TABLE_NAME, cv, sql, args);

				cursor.moveToNext();
			}

			cursor.close();
		}
	}

	/**
	 * Replaces every value of the given keystatus column with its decrypted form; a value that
	 * fails to decrypt is kept as it is, and a null value becomes the empty string.
	 */
	private void decryptDatabaseItem(String sqlItem) {

		Cursor cursor = database.query(true, MOBILE_KEY_STATUS_TABLE_NAME, new String[] { COLUMN_ID, sqlItem }, null, null, null, null, null, null);

		if (cursor != null) {

			a_2.a("[decryptDatabaseItem] now mobilekey records is "
					+ cursor.getCount());
			cursor.moveToFirst();
			int contentValueColumn = cursor.getColumnIndex(COLUMN_ID);
			int contentValue = cursor.getColumnIndex(sqlItem);
			while (!cursor.isAfterLast()) {
				int columnID = cursor.getInt(contentValueColumn);
				String encryptedString = cursor.getString(contentValue);
				a_2.a("[decryptDatabaseItem] colStr is "+ encryptedString);
				// Calls CryptoUtils directly rather than decryptString, so a failed decryption
				// stays null and can be told apart from a real empty value.
				String decryptedStr = CryptoUtils.decrypt(encryptedString);
				// A value that does not decrypt is still plain, as a pass that did not finish left it,
				// and is kept
				if (decryptedStr == null)
					decryptedStr = encryptedString == null ? "" : encryptedString;
				a_2.a("[decryptDatabaseItem] decryptedStr is " + decryptedStr);

				ContentValues cv = new ContentValues();
				cv.put(sqlItem, decryptedStr);
				String sql = COLUMN_ID + "=? ";
				String[] args = new String[] { String.valueOf(columnID) };
				database.update(MOBILE_KEY_STATUS_TABLE_NAME, cv, sql, args);

				cursor.moveToNext();
			}

			cursor.close();
		}
	}

    /**
     * Synchronized lazy creation: the first call builds the helper from the application context
     * and opens the writable database, which runs onCreate or onUpgrade if needed. Later calls
     * return the same helper and leave the handle untouched.
     */
    public static synchronized MobileKeyDatabase getInstance() {

		if (instance == null) {
			instance = new MobileKeyDatabase(HyattBaseApplication.getAppContext());
			database = instance.getWritableDatabase();
		}

		return instance;
	}

	/**
	 * Makes keystatus match the given list. Rows outside it are deleted, a row is inserted for
	 * each reservation not yet present, and existing rows keep their uuid, flags and timestamp.
	 * Room numbers have to be plain while this runs, because the delete compares them with plain
	 * bound values.
	 */
	public void syncMobileKeyWorkList(List<KeyRequestInfo> reservationInfo) {

		// Before delete, all roomnumber should be decrypted.
		decryptDatabaseItem(COLUMN_ROOM_NUMBER);

		// Arguments are added in placeholder order: all reservation ids first, then all rooms. For
		// A in room 101 and B in room 202 this gives "?,?" twice and args [A, B, 101, 202].
		List<Object> deleteArgs = new ArrayList<>();

		StringBuilder sbReservationId = new StringBuilder();
		for (KeyRequestInfo reservation : reservationInfo) {
			sbReservationId.append("?");
			sbReservationId.append(",");
			deleteArgs.add(String.valueOf(reservation.reservationId));
		}

		StringBuilder sbRoomNumber = new StringBuilder();
		for (KeyRequestInfo reservation : reservationInfo) {
			sbRoomNumber.append("?");
			sbRoomNumber.append(",");
			deleteArgs.add(String.valueOf(reservation.room));
		}

		// The trailing comma is trimmed only when present; with an empty list both builders stay
		// empty.
		if (sbReservationId.length() > 0) {
			sbReservationId.delete(sbReservationId.length() - 1, sbReservationId.length());
		}
		if (sbRoomNumber.length() > 0) {
			sbRoomNumber.delete(sbRoomNumber.length() - 1, sbRoomNumber.length());
		}

		// Drop rows without a uid, or whose uid or room number is no longer in the list
		String delete_sql = "DELETE FROM " + MOBILE_KEY_STATUS_TABLE_NAME + " WHERE " + COLUMN_RESERVATION + " is NULL OR " + COLUMN_RESERVATION
				+ " NOT IN (" + sbReservationId.toString() + ") OR " + COLUMN_ROOM_NUMBER + " NOT IN (" + sbRoomNumber.toString() + ");";

		a_2.a("[syncMobileKeyWorkList] sql for delete is \n" + delete_sql);
		// With an empty list both IN lists are empty; SQLite treats NOT IN () as true, so every
		// row is deleted. Rooms are checked apart from reservations, so a row stays when its uid
		// is listed and its room matches any listed room.
		database.execSQL(delete_sql, deleteArgs.toArray());

		for (KeyRequestInfo reservationArg : reservationInfo) {

			// Each new row gets the current time in milliseconds since the epoch, written as text
			// into the timestamp column.
			Long curTime = new Date().getTime();
			String sqlItemsValue = "?, ?, ?, ?, ?";
			String reservationInfoValue = "?";

			a_2.a("[syncMobileKeyWorkList] insert time as " + curTime);

			// INSERT ... SELECT from a one-row subselect guarded by NOT EXISTS, so a uid already
			// in the table gets no second row. String.format only fills in the placeholder
			// strings; the values themselves are bound.
			String cmd = "INSERT INTO " + MOBILE_KEY_STATUS_TABLE_NAME + " ( " + COLUMN_RESERVATION + " , " + COLUMN_SPIRIT + ", " + COLUMN_ROOM_NUMBER + ", " + COLUMN_VENDOR + ", " + COLUMN_TIMESTAMP + ") SELECT * FROM (SELECT %s ) AS tmp WHERE NOT EXISTS ( SELECT " + COLUMN_RESERVATION + " FROM " + MOBILE_KEY_STATUS_TABLE_NAME + " WHERE " + COLUMN_RESERVATION + " = %s )";
			cmd = String.format(cmd, sqlItemsValue, reservationInfoValue);

			// Six arguments: the five column values, then the reservation id again for the NOT
			// EXISTS check. String.valueOf turns a null field into the text "null", not SQL NULL.
			// The room goes in plain and is encrypted by the pass below.
			Object[] insertArgs = new Object[] { String.valueOf(reservationArg.reservationId), String.valueOf(reservationArg.spiritCode), String.valueOf(reservationArg.room), String.valueOf(reservationArg.vendor), String.valueOf(curTime), String.valueOf(reservationArg.reservationId) };

			a_2.a("[syncMobileKeyWorkList] sql for insert is \n" + cmd);
			database.execSQL(cmd, insertArgs);
		}

		// After the sync, all roomnumber should be encrypted.
		encryptDatabaseItem(COLUMN_ROOM_NUMBER);
	}

	/**
	 * Works in two passes. The first scans every row to choose spirit codes: all spirits, minus
	 * those with any row holding a readable uuid, plus those with any row whose request flag is
	 * still 0. The second fetches the rows of the chosen spirits and builds a task for each one
	 * that is unrequested or belongs to the primary vendor. The result is an empty list when no
	 * spirit is chosen.
	 */
	public List<KeyRequestTask> getNewKeyRequestTasks() {

		List<KeyRequestTask> keyRequestTasks = new ArrayList<>();
		Set<String> needKeySpirit = new HashSet<>();
        Set<String> unrequestedSpiritSet = new HashSet<>();
        Set<String> requestedSpiritSet = new HashSet<>();

		Cursor cursor = database.query(true, MOBILE_KEY_STATUS_TABLE_NAME, new String[] { COLUMN_SPIRIT, COLUMN_UUID, COLUMN_KEY_REQUEST_SENT }, null, null, null, null, null, null);

		if (cursor != null) {

			a_2.a("[getNewKeyRequestTasks] cursor get uuid is NULL size is " + cursor.getCount());
			cursor.moveToFirst();
			int spiritColumn = cursor.getColumnIndex(COLUMN_SPIRIT);
			int uuidColumn = cursor.getColumnIndex(COLUMN_UUID);
            int requestSentColumn = cursor.getColumnIndex(COLUMN_KEY_REQUEST_SENT);

			while (!cursor.isAfterLast()) {

                String spiritCode = cursor.getString(spiritColumn);

				String encryptedUUID = cursor.getString(uuidColumn);
				String uuid = decryptString(encryptedUUID);

                int requested = cursor.getInt(requestSentColumn);

                if (!TextUtils.isEmpty(uuid)) {
                    requestedSpiritSet.add(spiritCode);
                }

                if (requested == 0) {
                    a_2.a("[getNewKeyRequestTasks] add unRequested SpiritSet " + spiritCode);
                    unrequestedSpiritSet.add(spiritCode);
                }

                needKeySpirit.add(spiritCode);
                a_2.a("[getNewKeyRequestTasks] spirit need key is " + spiritCode);

				cursor.moveToNext();
			}

			cursor.close();
		}

        // The order matters: removing first and then adding means a spirit with an unrequested row
        // is kept even if another of its rows has a uuid. For rows (S1, uuid, sent 1), (S2, none,
        // sent 0), (S3, uuid, sent 0) the result is {S1,S2,S3} minus {S1,S3} plus {S2,S3}, which
        // is {S2,S3}.
        needKeySpirit.removeAll(requestedSpiritSet);
        needKeySpirit.addAll(unrequestedSpiritSet);

		a_2.a("[getNewKeyRequestTasks] spiritSet size is " + needKeySpirit.size());

		if (needKeySpirit.size() > 0) {

			// Builds one placeholder per chosen spirit, opening before the first and closing after
			// the last, so three spirits give "(?,?,?)". The spirit column is stored plain, so the
			// values are bound directly.
			StringBuilder sb = new StringBuilder();
			String[] spiritArgs = new String[needKeySpirit.size()];

			int i = 0;
			for (String str : needKeySpirit) {
				if (i == 0) { sb.append("("); }
				spiritArgs[i] = String.valueOf(str);
				i++;
				sb.append("?");
				if (i == needKeySpirit.size()) {
					sb.append(")");
				} else {
					sb.append(",");
				}

			}

			a_2.a("[getNewKeyRequestTasks] spirit " + sb.toString());

			Cursor cursor_task = database.query(true, MOBILE_KEY_STATUS_TABLE_NAME, new String[] { COLUMN_RESERVATION, COLUMN_SPIRIT, COLUMN_VENDOR, COLUMN_KEY_REQUEST_SENT }, COLUMN_SPIRIT + " IN " + sb.toString(), spiritArgs, null, null, null, null);

			if (cursor_task != null) {

				a_2.a("[getNewKeyRequestTasks] New Task cursor is "+ cursor_task.getCount());
				cursor_task.moveToFirst();
				int uidColumn = cursor_task.getColumnIndex(COLUMN_RESERVATION);
				int columnSpirit = cursor_task.getColumnIndex(COLUMN_SPIRIT);
                int columnVendor = cursor_task.getColumnIndex(COLUMN_VENDOR);
                int columnRequestSent = cursor_task.getColumnIndex(COLUMN_KEY_REQUEST_SENT);

				while (!cursor_task.isAfterLast()) {
					String ur = cursor_task.getString(uidColumn);
					String spirit = cursor_task.getString(columnSpirit);
                    String vendor = cursor_task.getString(columnVendor);
                    int requestSent = cursor_task.getInt(columnRequestSent);

                    // The primary vendor gets a new key request every time
					if (requestSent == 0 || MobileKeyConstants.primaryVendor.equalsIgnoreCase(vendor)) {
						a_2.a("[getNewKeyRequestTasks] New Task item is " + ur);
						KeyRequestTask keyRequestTask = new KeyRequestTask(ur, spirit, vendor);
						keyRequestTasks.add(keyRequestTask);
					}

					cursor_task.moveToNext();
				}

				cursor_task.close();
			}
		}

		return keyRequestTasks;
	}

	/**
	 * Records the result of a key request for one spirit. For the primary vendor, every row of the
	 * spirit is reset first. Each returned assignment then updates its own row, matched by spirit
	 * and reservation id. Finally, again only for the primary vendor, the spirit's other rows get
	 * timestamp "0".
	 */
	public void updateUUID(String spirit, String uuid, List<RoomAssignment> data, String vendor) {

        if (MobileKeyConstants.primaryVendor.equalsIgnoreCase(vendor)) {
            ContentValues cv = new ContentValues();
            // The reset clears the uuid and the downloaded and used flags and sets the request
            // flag, so after a primary-vendor response only the assigned rows below carry a new
            // uuid.
            cv.put(COLUMN_UUID, "");
            cv.put(COLUMN_KEY_REQUEST_SENT, true);
            cv.put(COLUMN_DOWNLOADED, false);
            cv.put(COLUMN_USED, false);
            String whereClause = COLUMN_SPIRIT + "=? ";
            String[] whereArgs = new String[] { spirit };
            database.update(MOBILE_KEY_STATUS_TABLE_NAME, cv, whereClause, whereArgs);
        }

        StringBuilder sbReservationId = new StringBuilder();
        List<String> reservationIds = new ArrayList<>();

        if (data != null) {

            Long curTime = new Date().getTime();

            for (RoomAssignment assignment : data) {
                sbReservationId.append("?");
                sbReservationId.append(",");
                reservationIds.add(String.valueOf(assignment.reservationId));

                ContentValues cv = new ContentValues();
                // An empty uuid leaves the column as it was; for the primary vendor that is the ""
                // written by the reset above.
                if (!TextUtils.isEmpty(uuid)) {
                    cv.put(COLUMN_UUID, encryptString(uuid));
                }
                cv.put(COLUMN_TIMESTAMP, String.valueOf(curTime));
                cv.put(COLUMN_KEY_REQUEST_SENT, true);
                // Only this row's room is encrypted, so no column-wide decrypt or encrypt pass is
                // needed.
                cv.put(COLUMN_ROOM_NUMBER, encryptString(assignment.room));
                String whereClause = COLUMN_SPIRIT + "=? AND " + COLUMN_RESERVATION + " =? ";
                String[] whereArgs = new String[] { spirit, assignment.reservationId };
                database.update(MOBILE_KEY_STATUS_TABLE_NAME, cv, whereClause, whereArgs);
            }

            // When data is null or empty the builder stays empty, and the timestamp step below is
            // skipped.
            if (sbReservationId.length() > 0) {
                sbReservationId.delete(sbReservationId.length() - 1, sbReservationId.length());
            }
        }

		if (sbReservationId.length() > 0 && MobileKeyConstants.primaryVendor.equalsIgnoreCase(vendor)) {
			ContentValues cv = new ContentValues();
			cv.put(COLUMN_TIMESTAMP, "0");
			String whereClause = COLUMN_SPIRIT + "=? AND " + COLUMN_RESERVATION + " NOT IN (" + sbReservationId.toString() + ")";
			// The spirit goes first, then the ids in placeholder order. Spirit S with ids [R1, R2]
			// gives "spirit=? AND uid NOT IN (?,?)" and args [S, R1, R2].
			String[] whereArgs = new String[reservationIds.size() + 1];
			whereArgs[0] = spirit;
			for (int i = 0; i < reservationIds.size(); i++) {
				whereArgs[i + 1] = reservationIds.get(i);
			}
			database.update(MOBILE_KEY_STATUS_TABLE_NAME, cv, whereClause, whereArgs);
			a_2.a("[updateUUID] set COLUMN_TIMESTAMP to 0 for other than " + reservationIds);
		}
	}

    /**
     * Returns the timestamp text of the first row with this uid, or "" when no row matches or the
     * value is empty. A row reset by updateUUID returns "0".
     */
    public String getCreatedTimeStamp(String reservationId) {

		String time = "";

		Cursor cursor = database.query(true, MOBILE_KEY_STATUS_TABLE_NAME, new String[] { COLUMN_TIMESTAMP }, COLUMN_RESERVATION + "= ?", new String[] { reservationId }, null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(COLUMN_TIMESTAMP);
			if (!cursor.isAfterLast()) {
				String timevalue = cursor.getString(columnIndex);
				if (!TextUtils.isEmpty(timevalue)) {
					time = timevalue;
				}
			}
			cursor.close();
		}

		a_2.a("[getCreatedTimeStamp] time is  " + time);
		return time;
	}

    /**
     * Collects the decrypted uuids of rows marked downloaded for the vendor. Rows whose uuid is
     * empty or fails to decrypt are skipped, and the set holds each uuid once.
     */
    public Set<String> getHasKeySet(String vendor) {

        Set<String> uuids = new HashSet<>();

        Cursor cursor = database.query(true, MOBILE_KEY_STATUS_TABLE_NAME, new String[] { COLUMN_UUID }, COLUMN_DOWNLOADED + " = 1 and " + COLUMN_VENDOR + "= ?", new String[] { vendor }, null, null, null, null);

		if (cursor != null) {

			a_2.a("[getHasKeySet] has key reservation size is " + cursor.getCount());
			cursor.moveToFirst();
			int uuidColumn = cursor.getColumnIndex(COLUMN_UUID);
			while (!cursor.isAfterLast()) {
				String encryptedUUID = cursor.getString(uuidColumn);
				String uuidtext = decryptString(encryptedUUID);
				if (!TextUtils.isEmpty(uuidtext)) {
					uuids.add(uuidtext);
					a_2.a("[getHasKeySet] uuids have key " + uuidtext);
				}
				cursor.moveToNext();
			}
			cursor.close();
		}

		return uuids;
	}

	public Set<String> getNoKeyRequestsSet(String vendor) {

		Set<String> uuids = new HashSet<>();

		// "< 1" matches rows whose downloaded flag is still at its default of 0.
		Cursor cursor = database.query(true, MOBILE_KEY_STATUS_TABLE_NAME, new String[] { COLUMN_UUID }, COLUMN_DOWNLOADED + " < 1 and " + COLUMN_VENDOR + "= ?", new String[] { vendor }, null, null, null, null);

		if (cursor != null) {

			a_2.a("[getNoKeyRequestsSet] size is " + cursor.getCount());
			cursor.moveToFirst();
			int uuidColumn = cursor.getColumnIndex(COLUMN_UUID);
			while (!cursor.isAfterLast()) {
				String encryptedUUID = cursor.getString(uuidColumn);
				String uuidtext = decryptString(encryptedUUID);
				if (!TextUtils.isEmpty(uuidtext)) {
					uuids.add(uuidtext);
					a_2.a("[getNoKeyRequestsSet] uuids still no key " + uuidtext);
				}
				cursor.moveToNext();
			}
			cursor.close();
		}

		return uuids;
	}

    /**
     * Never returns null. When no row has this uid, the result is a new KeyRequestInfo with its
     * default fields and no reservation id. The room number is not read.
     */
    public KeyRequestInfo getKeyRequestInfo(String reservationId) {

		KeyRequestInfo keyRequestInfo = new KeyRequestInfo();

		Cursor cursor = database.query(true, MOBILE_KEY_STATUS_TABLE_NAME, new String[] { COLUMN_SPIRIT, COLUMN_UUID, COLUMN_USED, COLUMN_TIMESTAMP, COLUMN_VENDOR }, COLUMN_RESERVATION + "= ?", new String[] { reservationId }, null, null, null,
				null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				int uuidColumn = cursor.getColumnIndex(COLUMN_UUID);
				int usedColumn = cursor.getColumnIndex(COLUMN_USED);
				int vendorColumn = cursor.getColumnIndex(COLUMN_VENDOR);
				int timestampColumn = cursor.getColumnIndex(COLUMN_TIMESTAMP);

				keyRequestInfo.spiritCode = cursor.getString(cursor.getColumnIndex(COLUMN_SPIRIT));
				keyRequestInfo.uuid = decryptString(cursor.getString(uuidColumn));
				keyRequestInfo.isUsed = cursor.getInt(usedColumn) > 0;
				keyRequestInfo.vendor = cursor.getString(vendorColumn);
				keyRequestInfo.createTimestamp = cursor.getString(timestampColumn);
				keyRequestInfo.reservationId = reservationId;
			}

			cursor.close();
		}

		return keyRequestInfo;
	}

	/**
	 * Also sets the request flag, so the row no longer counts as unrequested in
	 * getNewKeyRequestTasks. Every row with this uid is updated.
	 */
	public void markKeyDownloaded(String reservationId) {

		ContentValues cv = new ContentValues();
		cv.put(COLUMN_DOWNLOADED, true);
        cv.put(COLUMN_KEY_REQUEST_SENT, true);
		String whereClause = COLUMN_RESERVATION + "= ?";
		String[] whereArgs = new String[] { reservationId };
		database.update(MOBILE_KEY_STATUS_TABLE_NAME, cv, whereClause, whereArgs);
	}

	public void markKeyUsed(String reservationId) {

		ContentValues cv = new ContentValues();
		cv.put(COLUMN_USED, true);
		String whereClause = COLUMN_RESERVATION + "= ?";
		String[] whereArgs = new String[] { reservationId };
		database.update(MOBILE_KEY_STATUS_TABLE_NAME, cv, whereClause, whereArgs);
	}

	/**
	 * Returns true when at least one row has this uid. The query filters only on uid, so the
	 * decrypt and encrypt passes around it just keep each room number encrypted once.
	 */
	public boolean hasReservation(String reservationId) {

		// Room numbers are decrypted before the query.
		decryptDatabaseItem(COLUMN_ROOM_NUMBER);

		Cursor cursor = database.query(true, MOBILE_KEY_STATUS_TABLE_NAME, new String[] { COLUMN_SPIRIT, COLUMN_UUID, COLUMN_USED, COLUMN_TIMESTAMP, COLUMN_VENDOR }, COLUMN_RESERVATION + "= ?", new String[] { reservationId }, null, null, null,
				null);

		// After the query, all roomnumber should be encrypted again.
		encryptDatabaseItem(COLUMN_ROOM_NUMBER);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}

			cursor.close();
			return false;
		}

		return false;
	}

	/**
	 * Unlike syncMobileKeyWorkList, there is no existence check, so calling it twice with the same
	 * uid gives two rows.
	 */
	public void insertKeyStatus(KeyRequestInfo keyInfo) {

		// Decrypt existing room numbers so the encrypt pass below covers every row once
		decryptDatabaseItem(COLUMN_ROOM_NUMBER);

		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_RESERVATION, keyInfo.reservationId);
		contentValues.put(COLUMN_SPIRIT, keyInfo.spiritCode);
		contentValues.put(COLUMN_ROOM_NUMBER, keyInfo.room);
		contentValues.put(COLUMN_VENDOR, keyInfo.vendor);
		contentValues.put(COLUMN_TIMESTAMP, String.valueOf(new Date().getTime()));
		database.insert(MOBILE_KEY_STATUS_TABLE_NAME, null, contentValues);

		encryptDatabaseItem(COLUMN_ROOM_NUMBER);

	}

	/**
	 * Works only on rows whose vendor equals MobileKeyConstants.vendorCode. Their uuids are read
	 * and removed from the SessionCache global values before the rows are deleted; doing it in the
	 * other order would leave no uuids to read.
	 */
	public void deleteKeysByVendor() {

        Cursor cursor = database.query(true, MOBILE_KEY_STATUS_TABLE_NAME, new String[] { COLUMN_UUID }, COLUMN_VENDOR + "= ?", new String[] { MobileKeyConstants.vendorCode }, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            int indexColumn = cursor.getColumnIndex(COLUMN_UUID);

            while (!cursor.isAfterLast()) {
                String uuid = cursor.getString(indexColumn);
                String temp = decryptString(uuid);
                SessionCache.getInstance().removeGlobalValue(temp);

                cursor.moveToNext();
            }

            cursor.close();
        }

		database.delete(MOBILE_KEY_STATUS_TABLE_NAME, COLUMN_VENDOR + "= ?",  new String[] { MobileKeyConstants.vendorCode });
	}

	public void deleteUploadedMobileKeyLogs() {
		database.beginTransaction();
		try {
			// Only rows flagged by queryMobileKeyLogs are deleted. Records inserted after that
			// call keep isUploading 0 and wait for the next batch.
			database.delete(MOBILE_KEY_EDW_TABLE_NAME, COLUMN_ISUPLOADING + " = 1", null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public void clearMobileKeyLogs() {
		// Removes every usage record, including ones never flagged for upload.
		database.delete(MOBILE_KEY_EDW_TABLE_NAME, null, null);
	}

	public void clearKeyStatus() {
		database.delete(MOBILE_KEY_STATUS_TABLE_NAME, null, null);
	}

	/**
	 * Serializes the record with the caller's Gson and inserts it inside a transaction. Failures
	 * in serialization or insert are printed and sent to DeviceLoggingService rather than thrown,
	 * so the caller gets no failure signal.
	 */
	public void insertMobileKeyLog(MobileKeyUsageEDWData.UsageRecord record, Gson gson) {

		ContentValues contentValues = new ContentValues();

		try {
			a_2.b("[insertMobileKeyLog] registered DateTimeSerializer");
			String json = gson.toJson(record);
			a_2.b("[insertMobileKeyLog] converted to Json");

			contentValues.put(COLUMN_EDW, json);
		} catch (Exception e) {
			e.printStackTrace();
			DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(e), "ERROR");
		}

		database.beginTransaction();

		try {
			database.insert(MOBILE_KEY_EDW_TABLE_NAME, null, contentValues);
			database.setTransactionSuccessful();

		} catch (Exception e) {
			a_2.c(e, "[insertMobileKeyLog] mdb insert exception");
			e.printStackTrace();
			DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(e), "ERROR");
		} finally {
			database.endTransaction();
		}
	}

    /**
     * Flags every stored record as uploading before reading, so the returned batch is what
     * deleteUploadedMobileKeyLogs will later remove. The read is DISTINCT on the JSON column, so
     * identical records come back once even though all of them are flagged and later deleted.
     */
    public MobileKeyUsageEDWData queryMobileKeyLogs(Gson gson) {

		MobileKeyUsageEDWData edwData = new MobileKeyUsageEDWData();

		ContentValues cv = new ContentValues();
		cv.put(COLUMN_ISUPLOADING, 1);

		database.update(MOBILE_KEY_EDW_TABLE_NAME, cv, null, null);

		Cursor cursor = database.query(true, MOBILE_KEY_EDW_TABLE_NAME, new String[] { COLUMN_EDW }, null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {

			int contentValue = cursor.getColumnIndex(COLUMN_EDW);
			a_2.a("[queryMobileKeyLogs] contentValue is " + contentValue);
			a_2.a("[queryMobileKeyLogs] cursor.getCount is " + cursor.getCount());
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				String record = cursor.getString(contentValue);
				// Each stored JSON string is parsed back with the caller's Gson, so it needs the
				// same type settings that insertMobileKeyLog used to write it.
				MobileKeyUsageEDWData.UsageRecord item = gson.fromJson(record, MobileKeyUsageEDWData.UsageRecord.class);
				edwData.usageRecordsList.add(item);
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return edwData;
	}
}
