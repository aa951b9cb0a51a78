/*
 * Keeps wallet settings and card records in a RecordDatabase, decrypting values with an AesCipher
 * and often deserialising them. open must run first, because it creates the database and loads the
 * IV record from TABLE_CONFIG. notReady stays true when no IV is stored or cipher setup fails. The
 * TABLE_CONVERTED flag is written and read as plain bytes, without the cipher.
 */
package com.telmerex.mobile.sdk.wallet;

import android.content.Context;

import com.idconnect.params.WalletApplication;
import com.telmerex.mobile.sdk.crypto.AesCipher;
import com.telmerex.mobile.sdk.crypto.CipherException;
import com.telmerex.mobile.sdk.database.DatabaseException;
import com.telmerex.mobile.sdk.database.RecordDatabase;
import com.telmerex.mobile.sdk.pinning.SerializationException;
import com.telmerex.mobile.sdk.serialization.Serializer;

import java.util.ArrayList;
import java.util.List;

public class WalletStorage {

	private Context context;
	private String databaseName;
	private int databaseVersion;
	private RecordDatabase database;
	private AesCipher cipher;
	private byte[] iv;
	/**
	 * True until loadIv finds an IV, and set back to true if cipher setup in open fails.
	 */
	private boolean notReady;

	// key used to encrypt the stored records
	private final byte[] key = new byte[] { 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public WalletStorage(Context context, String name, int version) {
		this.context = context;
		this.databaseName = name;
		this.databaseVersion = version;
		this.database = null;
		this.notReady = true;
	}

	/**
	 * A missing IV record is not an error and only marks the storage not ready.
	 */
	private void loadIv() throws HelixDatabaseException {
		try {
			this.iv = this.getIv();
			if (this.iv == null) {
				this.notReady = true;
				return;
			}
			this.notReady = false;
		} catch (Exception e) {
			throw new HelixDatabaseException(e);
		}
	}

	/**
	 * Key and IV are set only when an IV record exists. A CipherException marks the storage not
	 * ready instead of propagating, while errors from loadIv still propagate.
	 */
	public void open() throws HelixDatabaseException {
		try {
			this.database = new RecordDatabase(this.context, this.databaseName,
					this.databaseVersion);
			this.cipher = new AesCipher();
			this.cipher.init();
			this.loadIv();
			if (!this.notReady) {
				this.cipher.setKeyAndIv(this.getIv(), this.key);
			}

		} catch (CipherException e) {
			this.notReady = true;
		}
	}

	/**
	 * Only DatabaseException is wrapped, so a call before open throws NullPointerException
	 * unwrapped.
	 */
	public void deleteRecord(String table) throws HelixDatabaseException {
		try {
			this.database.dropTable(table);
		} catch (DatabaseException e) {
			throw new HelixDatabaseException(e);
		}
	}

	/**
	 * Creates the table before writing the one-byte flag unencrypted.
	 */
	public void setStorageConverted(boolean value)
			throws HelixDatabaseException {
		try {
			this.database.createTable("TABLE_CONVERTED", false);
			// 1 = converted, 2 = not converted
			byte[] flag = new byte[1];
			if (value) {
				flag[0] = 1;
			} else {
				flag[0] = 2;
			}
			this.database.saveRecord("TABLE_CONVERTED",
					"KEY_STORAGE_CONVERTED", flag);
		} catch (Exception e) {
			throw new HelixDatabaseException(e);
		}
	}

	/**
	 * A null decrypt result gives null. A stored value that is not a String fails the cast and is
	 * wrapped.
	 */
	public String readString(String record) throws HelixDatabaseException {
		try {
			byte[] rec = this.database.loadRecord("TABLE_BLE",
					record);
			byte[] result = this.cipher.decrypt(rec);
			if (result != null) {
				Object obj = Serializer.deserialize(result);
				return (String) obj;
			}
			return null;
		} catch (Exception e) {
			throw new HelixDatabaseException(e);
		}
	}

	public boolean isNotReady() {
		return this.notReady;
	}

	public byte[] getIv() throws HelixDatabaseException {
		try {
			return this.database.loadRecord("TABLE_CONFIG",
					"IV");
		} catch (DatabaseException e) {
			throw new HelixDatabaseException(e);
		}
	}

	/**
	 * True only when the decrypted record is non-null and its first byte is non-zero. An empty
	 * decrypted array fails the index access and is rethrown.
	 */
	public boolean isRegistered() throws HelixDatabaseException {
		try {
			byte[] rec = this.database.loadRecord("TABLE_CONFIG",
					"KEY_REGISTERED");
			byte[] result = this.cipher.decrypt(rec);
			if (result != null) {
				if (result[0] != 0) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			throw new HelixDatabaseException(e);
		}
	}

	public byte[] getDeviceId() throws HelixDatabaseException {
		try {
			byte[] rec = this.database.loadRecord("TABLE_CONFIG",
					"KEY_DEVICEID");
			return this.cipher.decrypt(rec);
		} catch (Exception e) {
			throw new HelixDatabaseException(e);
		}
	}

	public String getGcmToken() throws HelixDatabaseException {
		try {
			byte[] rec = this.database.loadRecord("TABLE_CONFIG",
					"GCM_TOKEN");
			byte[] result = this.cipher.decrypt(rec);
			Object obj = Serializer.deserialize(result);
			return (String) obj;
		} catch (Exception e) {
			throw new HelixDatabaseException(e);
		}
	}

	public String getWalletInstanceId() throws HelixDatabaseException {
		try {
			byte[] enc_value = this.database.loadRecord(
					"TABLE_CONFIG",
					"KEY_WALLET_INSTANCE_ID");
			byte[] result = this.cipher.decrypt(enc_value);
			if (result != null) {
				Object obj = Serializer.deserialize(result);
				return (String) obj;
			}
			return null;
		} catch (Exception e) {
			throw new HelixDatabaseException(e);
		}
	}

	/**
	 * Returns null when loadRecords gives null. If WalletApplication.deserialise throws or yields
	 * null and Serializer then throws SerializationException, a null entry is still added, so the
	 * list has one element per record.
	 */
	public List<WalletApplication> getWalletApplications()
			throws HelixDatabaseException {
		try {
			List<WalletApplication> apps = new ArrayList<WalletApplication>();
			List<byte[]> appStrings = this.database
					.loadRecords("TABLE_CARDS");
			if (appStrings == null) {
				return null;
			}
			for (byte[] aStr : appStrings) {
				byte[] result = this.cipher.decrypt(aStr);
				WalletApplication wa = null;
				try {
					wa = WalletApplication.deserialise(result);
				} catch (Exception e1) {
					if (e1.getMessage() != null)
						;
				}
				// fall back to generic object deserialisation
				if (wa == null) {
					try {
						wa = (WalletApplication) Serializer
								.deserialize(result);
					} catch (SerializationException e) {
					}
				}
				apps.add(wa);
			}
			return apps;
		} catch (DatabaseException e) {
			throw new HelixDatabaseException(e);
		} catch (CipherException e) {
			throw new HelixDatabaseException(e);
		} catch (Exception e) {
			throw new HelixDatabaseException(e);
		}
	}

	/**
	 * Returns 0 when the record is missing, empty or unreadable, which sets 0 apart from the 1 and
	 * 2 that setStorageConverted writes.
	 */
	public byte getStorageConverted() {
		try {
			byte[] enc_value = this.database.loadRecord(
					"TABLE_CONVERTED",
					"KEY_STORAGE_CONVERTED");
			if (enc_value == null) {
				return 0;
			}
			if (enc_value.length > 0) {
				return enc_value[0];
			}
			return 0;
		} catch (Exception e) {

		}
		return 0;
	}
}
