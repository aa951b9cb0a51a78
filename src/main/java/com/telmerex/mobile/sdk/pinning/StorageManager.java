/*
 * Persists SDK data in seven tables spread over two record databases and migrates settings, state
 * and cards from a separate wallet database. Each table is read and written through its own
 * AesCipher. openDatabases must run first: it creates the databases, initialises the ciphers and
 * builds or reopens every table. Building a table generates a random key and IV seed, derives the
 * cipher's IV from that seed and a fixed block, then writes encrypted defaults. openDatabases then
 * refreshes the pinned certificates, opens the wallet store and sets the ready flag that gates
 * performSync. Public getters and setters convert values to bytes and go through putBytes and
 * getBytes2, which turn every failure into StorageException.
 */
package com.telmerex.mobile.sdk.pinning;

import android.content.Context;

import com.idconnect.params.WalletApplication;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkService;
import com.telmerex.mobile.sdk.core.SdkUtils;
import com.telmerex.mobile.sdk.crypto.AesCipher;
import com.telmerex.mobile.sdk.crypto.CipherException;
import com.telmerex.mobile.sdk.database.DatabaseException;
import com.telmerex.mobile.sdk.database.RecordDatabase;
import com.telmerex.mobile.sdk.device.DeviceInfo;
import com.telmerex.mobile.sdk.wallet.HelixDatabaseException;
import com.telmerex.mobile.sdk.wallet.WalletStorage;
import com.telmerex.mobile.sdk.protocol.CardParseException;
import com.telmerex.mobile.sdk.protocol.ConnectionType;
import com.telmerex.mobile.sdk.protocol.LcMessage;
import com.telmerex.mobile.sdk.protocol.NeonFileDescriptor;
import com.telmerex.mobile.sdk.protocol.PushProvider;
import com.telmerex.mobile.sdk.mapping.CardJsonMapper;
import com.telmerex.mobile.sdk.api.types.BleOutputPower;
import com.telmerex.mobile.sdk.model.RecoverableException;
import com.telmerex.mobile.sdk.model.RfInterfaces;
import com.telmerex.mobile.sdk.model.SdkStatus;

import java.io.UnsupportedEncodingException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one cipher per table plus the ready flag. The constructor only creates unkeyed ciphers,
 * and the database fields stay unassigned until openDatabases runs, so no read or write works
 * before that call.
 */
public class StorageManager
{
  /**
   * Table names in the primary database, except KEY_TABLE, which is created in the secondary
   * database; all seven share the config table for their key, seed, marker and version records.
   */
  final private static String CONFIG_TABLE = "JDRJK";
  final private static String STATE_TABLE = "LHTEG";
  final private static String CARD_TABLE = "TPBYN";
  final private static String BLE_TABLE = "HVGAO";
  final private static String DEVICE_INFO_TABLE = "RUNWC";
  final private static String CERTIFICATE_TABLE = "JPXBG";
  final private static String KEY_TABLE = "OWPAC";

  /**
   * Marker values. Each table's init method stores one of these under a fixed field in the config
   * table, encrypted with that table's cipher, and checkTablesMatch decrypts and compares it, so a
   * key or IV that no longer matches the stored data shows up as a mismatch or a decrypt failure.
   */
  final private static String CONFIG_MARKER = "WMJYL";
  final private static String STATE_MARKER = "RYIBO";
  final private static String CARD_MARKER = "HHPHM";
  final private static String BLE_MARKER = "YNCRK";
  final private static String DEVICE_INFO_MARKER = "BEXKM";
  final private static String CERTIFICATE_MARKER = "IXPZN";
  final private static String KEY_MARKER = "FJEAI";
  /**
   * Config-table field names for each table's key, version and IV seed, picked by identical
   * switches in initTableKeys and prepareTable; all of them land in one table, so every name must
   * stay distinct across tables or one table's key would overwrite another's.
   */
  final private static String CONFIG_KEY_ENTRY = "VZZGG";
  final private static String CONFIG_VERSION_ENTRY = "FSKSV";
  final private static String CONFIG_SEED_ENTRY = "FNCXI";
  final private static String STATE_KEY_ENTRY = "GBDEJ";
  final private static String STATE_VERSION_ENTRY = "FFHBZ";
  final private static String STATE_SEED_ENTRY = "LDDAB";
  final private static String CARD_KEY_ENTRY = "GNMUQ";
  final private static String CARD_VERSION_ENTRY = "OYRDM";
  final private static String CARD_SEED_ENTRY = "HLZGL";
  final private static String BLE_KEY_ENTRY = "YBHEY";
  final private static String BLE_VERSION_ENTRY = "DBIYD";
  final private static String BLE_SEED_ENTRY = "SSCVY";
  final private static String DEVICE_INFO_KEY_ENTRY = "OMXXQ";
  final private static String DEVICE_INFO_VERSION_ENTRY = "YZIRQ";
  final private static String DEVICE_INFO_SEED_ENTRY = "EATIO";
  final private static String CERTIFICATE_KEY_ENTRY = "XLMUM";
  final private static String CERTIFICATE_VERSION_ENTRY = "ZZATF";
  final private static String CERTIFICATE_SEED_ENTRY = "FILCM";
  final private static String KEY_TABLE_KEY_ENTRY = "NJSGS";
  final private static String KEY_TABLE_VERSION_ENTRY = "ZGUKU";
  final private static String KEY_TABLE_SEED_ENTRY = "MVPPR";

  /**
   * ACTIVE_FIELD and the two STATE_ fields are state-table records; CONFIG_SCHEMA_VERSION, TSRIU
   * and YBTKZ are the fields where the config, card and key table inits write version 1.
   */
  final private static String ACTIVE_FIELD = "FBOAO";
  final private static String STATE_BLE_FIELD = "HLSJL";
  final private static String STATE_HCE_FIELD = "IKOZH";
  final private static String CONFIG_SCHEMA_VERSION = "CDVHX";
  final private static String TSRIU = "TSRIU";
  final private static String YBTKZ = "YBTKZ";

  /**
   * Field names of the six certificate records; initCertificateTable, verifyCertificates and the
   * two certificate getters pair each with the same CertificatePins constant.
   */
  final private static String UZWEW = "UZWEW";
  final private static String AOSMK = "AOSMK";
  final private static String FCMCZ = "FCMCZ";
  final private static String FIYJZ = "FIYJZ";
  final private static String CEASO = "CEASO";
  final private static String KMQUI = "KMQUI";

  /**
   * Version field encrypted with the certificate cipher but stored, like the other version fields,
   * in the config table; ensureTables writes 1 here whenever reading it fails.
   */
  final private static String BOFAJ = "BOFAJ";

  /**
   * Record names in the wallet store that dropTables deletes after a successful migration.
   */
  final private static String TABLE_CONFIG = "TABLE_CONFIG";

  final private static String TABLE_BLE = "TABLE_BLE";

  final private static String TABLE_CARDS = "TABLE_CARDS";
  final private static String TABLE_ACTIVE = "TABLE_ACTIVE";
  /**
   * Decides whether values pass through the table ciphers; it is not reassigned in this class, and
   * a value must be read with the same setting it was written with, or decrypt would run on
   * plaintext or be skipped on ciphertext.
   */
  private boolean encrypted = true;
  /**
   * Holds the config, state, card, BLE, device info and certificate tables; assigned in
   * openDatabases.
   */
  private RecordDatabase database;
  /**
   * Holds only the key table, whose records are queued with a priority by writeKeyBlob and
   * counted, marked and loaded by the methods further down.
   */
  private RecordDatabase secondaryDatabase;
  /**
   * True only when openDatabases found the wallet store ready and its conversion status equal to
   * 0; performSync returns immediately otherwise.
   */
  private boolean ready;
  /**
   * One cipher per table; each is initialised in openDatabases and then given its key and IV by
   * prepareTable before any encrypted access to its table.
   */
  private AesCipher configStore;
  private AesCipher stateStore;
  private AesCipher cardStore;
  private AesCipher bleStore;
  private AesCipher deviceInfoStore;
  private AesCipher certificateStore;
  private AesCipher keyStore;
  private Context context;
  private WalletStorage helixDb;
  private SdkService host;

  /**
   * Leaves ready false and the databases unset; callers must follow with openDatabases before
   * using anything else.
   */
  public StorageManager(Context ctx, SdkService host)
  {
    this.context = ctx;
    this.configStore = new AesCipher();
    this.stateStore = new AesCipher();
    this.cardStore = new AesCipher();
    this.bleStore = new AesCipher();
    this.deviceInfoStore = new AesCipher();
    this.certificateStore = new AesCipher();
    this.keyStore = new AesCipher();
    this.host = host;
    this.ready = false;
  }

  /**
   * Copies BLE settings, registration state and wallet cards from the wallet store into these
   * tables and stamps the given time as the last update. The first three steps run in one try, so
   * an exception from any of them aborts the rest and marks the sync failed, while a single card
   * that cannot be stored is skipped.
   */
  public void performSync(long timestamp)
  {
    // Nothing is migrated unless openDatabases saw conversion status 0.
    if (!ready)
      return;

    boolean syncFailed = false;
    try
    {
      // Errors from the RSSI and power lookups are mostly absorbed inside; only a failing
      // RecoverableException.recover() escapes as SyncException and fails the sync.
      applyBleSettings();

      restoreState();

      setLastUpdate(timestamp);

      List<WalletApplication> wallet = helixDb.getWalletApplications();
      // Child applications, media definitions and entries that fail to parse are already filtered
      // out here.
      ArrayList<NeonFileDescriptor> cards = convertApplications(wallet);

      // Each card is written under its own storage key, so one card failing to encode or save does
      // not block the others.
      for (NeonFileDescriptor neonCard : cards)
      {
        try
        {
          putCard(neonCard);
        } catch (StorageException e)
        {
          // Continue with the remaining cards
        }
      }
    } catch (Exception ex)
    {
      syncFailed = true;
    }

    // On success the wallet store is flagged converted and its old records deleted; on failure the
    // active flag is cleared and the converted flag set false. Errors here are swallowed too, so
    // performSync never throws to its caller.
    try
    {
      if (!syncFailed)
      {
        helixDb.setStorageConverted(true);
        dropTables();
      } else
      {
        setActive(false);
        helixDb.setStorageConverted(false);
      }
    } catch (Exception ex)
    {
    }
  }

  /**
   * Reads the RSSI and output power strings from the wallet store and hands them to the host. The
   * two settings sit in separate try blocks, so a missing or invalid power value does not undo an
   * RSSI already applied.
   */
  private void applyBleSettings() throws SyncException
  {
    String rssiString = null;
    try
    {
      try
      {
        // The lowercase key is tried first; a lookup exception is ignored here so the uppercase
        // key still gets a chance below.
        rssiString = helixDb.readString("rssi");
      } catch (HelixDatabaseException ex)
      {
      }

      if (rssiString == null)
        rssiString = helixDb.readString("RSSI");

      // When neither spelling exists, the thrown exception reaches the outer catch and RSSI is
      // left unchanged.
      if (rssiString == null)
        throw new HelixDatabaseException("RSSI Value not found");

      // A non-numeric value makes parseInt throw NumberFormatException, which the outer catch
      // ignores because it is not a RecoverableException.
      int rssiValue = Integer.parseInt(rssiString);
      host.setTimeout(rssiValue);

      try
      {
        logDebug("Converted RSSI Value " + rssiValue);
      } catch (Exception blah)
      {
      }
    } catch (Exception ex)
    {
      // Only a RecoverableException is acted on: its recover() is called, and only a failure of
      // recover() leaves this method, wrapped as SyncException. Any other error leaves RSSI
      // unchanged and the method goes on to the power level.
      try
      {
        if (ex instanceof RecoverableException)
          ((RecoverableException) ex).recover();
      } catch (Exception e)
      {
        throw new SyncException(e);
      }
    }

    try
    {
      String powerLevelString = null;
      try
      {
        // Same lowercase-then-uppercase lookup as for RSSI.
        powerLevelString = helixDb.readString("powerlevel");
      } catch (HelixDatabaseException ex)
      {
      }

      if (powerLevelString == null)
        powerLevelString = helixDb.readString("POWERLEVEL");

      if (powerLevelString == null)
        throw new HelixDatabaseException("Power level value not found");

      BleOutputPower powerLevel;
      // The match is exact and case sensitive: "high" gives HIGH, but "High" reaches the default
      // branch. That branch throws, the catch below ignores it, and the host's output power stays
      // as it was.
      switch (powerLevelString)
      {
        case "high":
          powerLevel = BleOutputPower.HIGH;
          break;
        case "medium":
          powerLevel = BleOutputPower.MEDIUM;
          break;
        case "low":
          powerLevel = BleOutputPower.LOW;
          break;
        case "ultralow":
          powerLevel = BleOutputPower.ULTRALOW;
          break;
        default:
          throw new HelixDatabaseException("Power level value not valid: " + powerLevelString);
      }

      host.setOutputPower(powerLevel);

      logDebug("Converted BLE Output Power " + powerLevel);
    } catch (Exception ex)
    {
    }
  }

  /**
   * Rewrites every stored certificate whose text differs from its pinned CertificatePins value. A
   * certificate that cannot be read keeps the empty string and is compared like any other stored
   * value.
   */
  private void verifyCertificates()
  {
    String certA = "";
    try
    {
      certA = readCertificate(KMQUI);
    } catch (StorageException ex)
    {
    }
    String certB = "";
    try
    {
      certB = readCertificate(UZWEW);
    } catch (StorageException ex)
    {
    }
    String certC = "";
    try
    {
      certC = readCertificate(AOSMK);
    } catch (StorageException ex)
    {
    }
    String certD = "";
    try
    {
      certD = readCertificate(FCMCZ);
    } catch (StorageException ex)
    {
    }
    String certE = "";
    try
    {
      certE = readCertificate(FIYJZ);
    } catch (StorageException ex)
    {
    }
    String certF = "";
    try
    {
      certF = readCertificate(CEASO);
    } catch (StorageException ex)
    {
    }

    // All six writes share one try, so a failed write skips every check after it. The slot-to-pin
    // pairs match initCertificateTable, e.g. UZWEW holds certChainPemB and KMQUI holds
    // certChainPemD.
    try
    {
      if (!CertificatePins.certChainPemB.equals(certB))
        writeCertificate(UZWEW, CertificatePins.certChainPemB);

      if (!CertificatePins.certChainPemE.equals(certC))
        writeCertificate(AOSMK, CertificatePins.certChainPemE);

      if (!CertificatePins.certChainPemA.equals(certD))
        writeCertificate(FCMCZ, CertificatePins.certChainPemA);

      if (!CertificatePins.certChainPemF.equals(certE))
        writeCertificate(FIYJZ, CertificatePins.certChainPemF);

      if (!CertificatePins.certChainPemC.equals(certF))
        writeCertificate(CEASO, CertificatePins.certChainPemC);

      if (!CertificatePins.certChainPemD.equals(certA))
        writeCertificate(KMQUI, CertificatePins.certChainPemD);
    } catch (StorageException ex)
    {
    }
  }

  /**
   * Creates each missing table and reopens each existing one, returning false on any exception or
   * marker mismatch. For a new table the order is fixed: initTableKeys stores the key and seed,
   * prepareTable keys the cipher from them, then the init method writes encrypted defaults.
   * Reversing that would read entries that do not exist yet or encrypt with an unkeyed cipher. The
   * config table goes first because every table's key material is written into it.
   */
  private boolean ensureTables()
  {
    try
    {
      // An existing table is only re-keyed from its stored entries; its contents are checked
      // afterwards through the markers.
      if (!this.database.tableExists(CONFIG_TABLE))
      {
        this.database.createTable(CONFIG_TABLE, false);
        initTableKeys(CONFIG_TABLE);
        prepareTable(CONFIG_TABLE);
        this.initConfigTable();
      } else
      {
        prepareTable(CONFIG_TABLE);
      }

      if (!this.database.tableExists(STATE_TABLE))
      {
        this.database.createTable(STATE_TABLE, false);
        initTableKeys(STATE_TABLE);
        prepareTable(STATE_TABLE);
        this.initStateTable();
      } else
      {
        prepareTable(STATE_TABLE);
      }

      if (!this.database.tableExists(CARD_TABLE))
      {
        this.database.createTable(CARD_TABLE, false);

        // A failed index creation is ignored; the table is still created and used.
        try
        {
          this.database.createIndex(CARD_TABLE, "index1", "id, record");
        } catch (Exception ex)
        {
          // Ignore
        }

        initTableKeys(CARD_TABLE);
        prepareTable(CARD_TABLE);
        this.initCardTable();
      } else
      {
        prepareTable(CARD_TABLE);
      }

      if (!this.database.tableExists(BLE_TABLE))
      {
        this.database.createTable(BLE_TABLE, false);
        initTableKeys(BLE_TABLE);
        prepareTable(BLE_TABLE);
        this.initBleTable();
      } else
      {
        prepareTable(BLE_TABLE);
      }

      if (!this.database.tableExists(DEVICE_INFO_TABLE))
      {
        this.database.createTable(DEVICE_INFO_TABLE, false);
        initTableKeys(DEVICE_INFO_TABLE);
        prepareTable(DEVICE_INFO_TABLE);
        this.initDeviceInfoTable();
      } else
      {
        prepareTable(DEVICE_INFO_TABLE);
      }

      if (!this.database.tableExists(CERTIFICATE_TABLE))
      {
        this.database.createTable(CERTIFICATE_TABLE, false);
        initTableKeys(CERTIFICATE_TABLE);
        prepareTable(CERTIFICATE_TABLE);
        this.initCertificateTable();
      } else
      {
        prepareTable(CERTIFICATE_TABLE);
      }

      // The key table lives in the secondary database, but its key, seed, marker and version
      // records still go to the config table of the primary one.
      if (!this.secondaryDatabase.tableExists(KEY_TABLE))
      {
        this.secondaryDatabase.enableAutoVacuum();

        this.secondaryDatabase.createTable(KEY_TABLE, true);

        try
        {
          this.secondaryDatabase.createUniqueIndex(KEY_TABLE, "index1", "id");
          this.secondaryDatabase.createIndex(KEY_TABLE, "index2", "val1");
          this.secondaryDatabase.createIndex(KEY_TABLE, "index3", "id ASC, val4");
        } catch (Exception ex)
        {
          // Ignore
        }

        initTableKeys(KEY_TABLE);
        prepareTable(KEY_TABLE);
        this.initKeyTable();
      } else
      {
        prepareTable(KEY_TABLE);
      }

      // A marker that decrypts to the wrong value fails the whole setup, which ensureInitialized
      // answers by dropping every table and building them again.
      if (!this.checkTablesMatch())
        return false;

      // If the certificate version record cannot be read, it is written as 1; a readable value is
      // kept unchanged.
      try
      {
        this.readInt(BOFAJ, certificateStore);
      } catch (Exception ex)
      {
        this.writeEncryptedInt(1, BOFAJ, certificateStore);
      }
    } catch (Exception ex)
    {
      return false;
    }

    return true;
  }

  /**
   * Stores CONFIG_MARKER's text under field "TOLYM" and version 1, both encrypted with the config
   * cipher; storeString takes the value first and the field second.
   */
  private void initConfigTable() throws StorageException
  {
    this.storeString(CONFIG_MARKER, "TOLYM", configStore);
    this.writeEncryptedInt(1, CONFIG_SCHEMA_VERSION, configStore);
  }

  /**
   * Seeds the state table with defaults: inactive, status text "NOT SET", last update -1, a fixed
   * token and both interface flags off. The marker and version records go to the config table, the
   * defaults to the state table, all through the state cipher, which prepareTable must have keyed
   * already.
   */
  private void initStateTable() throws StorageException
  {
    this.storeString(STATE_MARKER, "NJRLJ", stateStore);
    this.writeEncryptedInt(1, "WSMMZ", stateStore);
    setActive(false);
    setStatusText("NOT SET");
    setLastUpdate(-1);
    setToken("AAAAAAAAAAA=");
    setStateFlags(new RfInterfaces(false, false));
  }

  /**
   * Writes only the card marker and version; card records are added later by putCard.
   */
  private void initCardTable() throws StorageException
  {
    this.storeString(CARD_MARKER, "VVZMW", cardStore);
    this.writeEncryptedInt(1, TSRIU, cardStore);
  }

  /**
   * Defaults for a new BLE table: connection mode "central", power level -70 and the connection
   * type from CertificatePins.
   */
  private void initBleTable() throws StorageException
  {
    this.storeString(BLE_MARKER, "YMKXY", bleStore);
    this.writeEncryptedInt(1, "YONUT", bleStore);
    setConnectionMode("central");
    setPowerLevel(-70);
    setConnectionType(CertificatePins.defaultConnectionType);
  }

  /**
   * Besides default push provider and empty name, copies model, firmware version, serial number,
   * hardware id and interface flags from the host's device info. If the host cannot supply it, a
   * GENERAL_ERROR StorageException aborts setup, and ensureTables then returns false.
   */
  private void initDeviceInfoTable() throws StorageException
  {
    this.storeString(DEVICE_INFO_MARKER, "QTJQP", deviceInfoStore);
    this.writeEncryptedInt(1, "ZNWRW", deviceInfoStore);
    setDeviceState(CertificatePins.defaultState);
    setDeviceName("");

    DeviceInfo info;
    try
    {
      info = this.host.getFileInfo();
    } catch (ReaderException e)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error fetching device infos", e);
      throw new StorageException(status);
    }

    setDeviceModel(info.getModel());
    setFirmwareVersion(info.getFirmwareVersion());
    setSerialNumber(info.getSerialNumber());
    setHardwareId(info.getHardwareId());
    setCardFlags(info.getRfInterfaces());
  }

  /**
   * Writes the version and all six pinned certificates, so a fresh table passes verifyCertificates
   * without rewrites.
   */
  private void initCertificateTable() throws StorageException
  {
    this.storeString(CERTIFICATE_MARKER, "TYVEI", certificateStore);
    this.writeEncryptedInt(1, BOFAJ, certificateStore);
    this.writeCertificate(UZWEW, CertificatePins.certChainPemB);
    this.writeCertificate(AOSMK, CertificatePins.certChainPemE);
    this.writeCertificate(FCMCZ, CertificatePins.certChainPemA);
    this.writeCertificate(FIYJZ, CertificatePins.certChainPemF);
    this.writeCertificate(CEASO, CertificatePins.certChainPemC);
    this.writeCertificate(KMQUI, CertificatePins.certChainPemD);
  }

  /**
   * Writes only the marker and version for the key table; the blobs themselves go to the secondary
   * database through writeKeyBlob.
   */
  private void initKeyTable() throws StorageException
  {
    this.storeString(KEY_MARKER, "ZXTAF", keyStore);
    this.writeEncryptedInt(1, YBTKZ, keyStore);
  }

  // Creates and stores a fresh random key and IV seed for the given table
  private void initTableKeys(String tableName) throws StorageException
  {
    // Both values are 16 random bytes and are written unencrypted to the config table, with
    // version 1 beside them. They skip the ciphers because prepareTable has to read them before
    // any cipher has a key.
    byte[] confKeyBytes = AesCipher.randomBytes(16);
    byte[] confIvBytes = AesCipher.randomBytes(16);
    String confKeyKey, confIvKey, confSeedKey;

    // A name outside the seven tables throws a GENERAL_ERROR StorageException before anything is
    // written.
    switch (tableName)
    {
      case CONFIG_TABLE:
        confKeyKey = CONFIG_KEY_ENTRY;
        confIvKey = CONFIG_VERSION_ENTRY;
        confSeedKey = CONFIG_SEED_ENTRY;
        break;
      case STATE_TABLE:
        confKeyKey = STATE_KEY_ENTRY;
        confIvKey = STATE_VERSION_ENTRY;
        confSeedKey = STATE_SEED_ENTRY;
        break;
      case CARD_TABLE:
        confKeyKey = CARD_KEY_ENTRY;
        confIvKey = CARD_VERSION_ENTRY;
        confSeedKey = CARD_SEED_ENTRY;
        break;
      case BLE_TABLE:
        confKeyKey = BLE_KEY_ENTRY;
        confIvKey = BLE_VERSION_ENTRY;
        confSeedKey = BLE_SEED_ENTRY;
        break;
      case DEVICE_INFO_TABLE:
        confKeyKey = DEVICE_INFO_KEY_ENTRY;
        confIvKey = DEVICE_INFO_VERSION_ENTRY;
        confSeedKey = DEVICE_INFO_SEED_ENTRY;
        break;
      case CERTIFICATE_TABLE:
        confKeyKey = CERTIFICATE_KEY_ENTRY;
        confIvKey = CERTIFICATE_VERSION_ENTRY;
        confSeedKey = CERTIFICATE_SEED_ENTRY;
        break;
      case KEY_TABLE:
        confKeyKey = KEY_TABLE_KEY_ENTRY;
        confIvKey = KEY_TABLE_VERSION_ENTRY;
        confSeedKey = KEY_TABLE_SEED_ENTRY;
        break;
      default:
        SdkStatus status = SdkUtils.createErrorWithMessage(ErrorCode.GENERAL_ERROR, "Error");
        throw new StorageException(status);
    }

    this.putPlainConfig(confKeyBytes, confKeyKey);
    this.writeInt(1, confIvKey);
    this.writePlainValue(confIvBytes, confSeedKey);
  }

  /**
   * Reads each table's marker field from the config table through that table's cipher and compares
   * it with the expected constant; the first mismatch returns false. A read or decrypt failure
   * throws StorageException instead, which ensureTables also turns into false.
   */
  private boolean checkTablesMatch() throws StorageException
  {
    String checkValue;

    checkValue = this.readString("TOLYM", configStore);
    if (!checkValue.equals(CONFIG_MARKER))
      return false;

    checkValue = this.readString("NJRLJ", stateStore);
    if (!checkValue.equals(STATE_MARKER))
      return false;

    checkValue = this.readString("VVZMW", cardStore);
    if (!checkValue.equals(CARD_MARKER))
      return false;

    checkValue = this.readString("YMKXY", bleStore);
    if (!checkValue.equals(BLE_MARKER))
      return false;

    checkValue = this.readString("QTJQP", deviceInfoStore);
    if (!checkValue.equals(DEVICE_INFO_MARKER))
      return false;

    checkValue = this.readString("TYVEI", certificateStore);
    if (!checkValue.equals(CERTIFICATE_MARKER))
      return false;

    checkValue = this.readString("ZXTAF", keyStore);
    if (!checkValue.equals(KEY_MARKER))
      return false;

    return true;
  }

  // Mixes the 16 byte block "right" into "left" in place
  private byte[] xorBlocks(byte[] left, byte[] right)
  {
    // If the lengths differ or are not 16, an empty array comes back and left is left untouched.
    if (left.length != right.length) return new byte[0];
    if (left.length != 16) return new byte[0];

    // Bytes are not paired index to index. For example, left[14] takes right[4], left[0] takes
    // both right[7] and right[0], and left[5], left[6], left[7] and left[12] never change. Each
    // right byte is used exactly once. Any change to these pairings changes every derived IV, so
    // existing tables would stop decrypting.
    left[11] = (byte) (left[11] ^ right[11]);
    left[3] = (byte) (left[3] ^ right[3]);
    left[14] = (byte) (left[14] ^ right[4]);
    left[4] = (byte) (left[4] ^ right[5]);
    left[2] = (byte) (left[2] ^ right[6]);
    left[0] = (byte) (left[0] ^ right[7]);
    left[8] = (byte) (left[8] ^ right[12]);
    left[0] = (byte) (left[0] ^ right[0]);
    left[1] = (byte) (left[1] ^ right[1]);
    left[15] = (byte) (left[15] ^ right[2]);
    left[13] = (byte) (left[13] ^ right[13]);
    left[3] = (byte) (left[3] ^ right[14]);
    left[2] = (byte) (left[2] ^ right[15]);
    left[9] = (byte) (left[9] ^ right[9]);
    left[8] = (byte) (left[8] ^ right[8]);
    left[10] = (byte) (left[10] ^ right[10]);

    return left;
  }

  // Loads the stored key and derives the IV for the cipher of the given table
  private void prepareTable(String tableName) throws StorageException
  {
    // Each table has its own cipher, its own three config entries and its own fixed 16-byte block
    // from CertificatePins; the IV is derived from the stored seed and that block on every open
    // rather than stored itself.
    AesCipher tableContext;
    byte[] confKey, confSeed, confIv;
    String confKeyKey, confIvKey, confSeedKey;

    switch (tableName)
    {
      case CONFIG_TABLE:
        tableContext = configStore;
        confKey = CertificatePins.sealKeyA;
        confKeyKey = CONFIG_KEY_ENTRY;
        confIvKey = CONFIG_VERSION_ENTRY;
        confSeedKey = CONFIG_SEED_ENTRY;
        break;
      case STATE_TABLE:
        tableContext = stateStore;
        confKey = CertificatePins.sealKeyB;
        confKeyKey = STATE_KEY_ENTRY;
        confIvKey = STATE_VERSION_ENTRY;
        confSeedKey = STATE_SEED_ENTRY;
        break;
      case CARD_TABLE:
        tableContext = cardStore;
        confKey = CertificatePins.sealKeyC;
        confKeyKey = CARD_KEY_ENTRY;
        confIvKey = CARD_VERSION_ENTRY;
        confSeedKey = CARD_SEED_ENTRY;
        break;
      case BLE_TABLE:
        tableContext = bleStore;
        confKey = CertificatePins.sealKeyJ;
        confKeyKey = BLE_KEY_ENTRY;
        confIvKey = BLE_VERSION_ENTRY;
        confSeedKey = BLE_SEED_ENTRY;
        break;
      case DEVICE_INFO_TABLE:
        tableContext = deviceInfoStore;
        confKey = CertificatePins.sealKeyK;
        confKeyKey = DEVICE_INFO_KEY_ENTRY;
        confIvKey = DEVICE_INFO_VERSION_ENTRY;
        confSeedKey = DEVICE_INFO_SEED_ENTRY;
        break;
      case CERTIFICATE_TABLE:
        tableContext = certificateStore;
        confKey = CertificatePins.sealKeyE;
        confKeyKey = CERTIFICATE_KEY_ENTRY;
        confIvKey = CERTIFICATE_VERSION_ENTRY;
        confSeedKey = CERTIFICATE_SEED_ENTRY;
        break;
      case KEY_TABLE:
        tableContext = keyStore;
        confKey = CertificatePins.sealKeyG;
        confKeyKey = KEY_TABLE_KEY_ENTRY;
        confIvKey = KEY_TABLE_VERSION_ENTRY;
        confSeedKey = KEY_TABLE_SEED_ENTRY;
        break;
      // Unknown names throw before any cipher is touched.
      default:
        SdkStatus status = SdkUtils.createErrorWithMessage(ErrorCode.GENERAL_ERROR, "Error");
        throw new StorageException(status);
    }

    // Seed and version are read without decryption from the config table; a failing read throws
    // StorageException, which ensureTables treats as an unusable table.
    confSeed = this.readPlainBytes(confSeedKey);
    this.readPlainInt(confIvKey);

    // xorBlocks changes the seed array in place and returns that same array as the IV.
    confIv = this.xorBlocks(confSeed, confKey);
    byte[] confKeyBytes = this.readConfigBytes(confKeyKey);
    // From here on every encrypted access to this table uses this key and IV, so this must run
    // before the table's init method and before any getter or setter on it.
    tableContext.setKeyAndIv(confKeyBytes, confIv);
    byte[] nullBytes = CertificatePins.zeroBlock;
  }

  /**
   * Counts how many entries from the secondary database's priority list fit, in list order, within
   * maxOverall, then asks the database to mark that many of the oldest records and returns the
   * number it reports. Database errors keep their own status; anything else becomes GENERAL_ERROR.
   */
  public int calculateChunkCount(int maxOverall) throws StorageException
  {
    try
    {
      List<Integer> storedChunkLengths = this.secondaryDatabase.loadPriorities();
      long storedSize = 0;

      int lruSize = 0;
      for (int len : storedChunkLengths)
      {
        // Stops at the first value that would push the sum past the limit, even if later ones
        // would fit. For values 40, 30 and 50 with limit 100, it keeps 40 and 30 (sum 70), stops
        // at 50 (sum 120) and gives lruSize 2. The long sum keeps large totals from wrapping.
        if (storedSize + len > maxOverall)
          break;

        storedSize += len;
        lruSize++;
      }

      int lruCount = 0;
      // When even the first entry is too large, or the list is empty, markOldest is not called and
      // 0 is returned.
      if (lruSize > 0)
        lruCount = this.secondaryDatabase.markOldest(lruSize);

      return lruCount;
    } catch (DatabaseException ex)
    {
      throw new StorageException(ex.getError());
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Encodes the card as JSON, then UTF-8 bytes, encrypts them with the card cipher and saves them
   * under the card's storage key; removeCard deletes by that same key.
   */
  public void putCard(NeonFileDescriptor card) throws StorageException
  {
    try
    {
      String encoded = NeonFileDescriptor.toJson(card).toString();
      byte[] bytes = encoded.getBytes("UTF-8");
      this.putBytes(CARD_TABLE, card.getStorageKey(), bytes, encrypted, cardStore);
    } catch (JSONException | UnsupportedEncodingException ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", ex);
      throw new StorageException(status);
    }
  }

  private void logDebug(String message)
  {
    SdkUtils.buildMessage("StorageManager", message);
  }

  /**
   * Keeps only top-level, non-media applications that parse into a card descriptor. Any other
   * exception while iterating aborts the whole conversion with SyncException, and a null list
   * yields an empty one.
   */
  private java.util.ArrayList<NeonFileDescriptor> convertApplications(List<WalletApplication> source) throws SyncException
  {
    ArrayList<NeonFileDescriptor> ret = new ArrayList<>(0);
    if (source == null)
      return ret;

    try
    {
      for (WalletApplication wa : source)
      {
        // An application with a non-empty parent id is skipped, so only entries without a parent
        // become cards.
        if ((wa.getParentId() != null) && (!(wa.getParentId().isEmpty())))
          continue;

        // Ignore media definition apps
        if (wa.isMediaDefinition())
          continue;

        NeonFileDescriptor nfd;
        try
        {
          nfd = NeonFileDescriptor.fromWalletApplication(wa);
        } catch (CardParseException ex)
        {
          // Skip, nothing we can do
          continue;
        }

        ret.add(nfd);
      }
    } catch (Exception ex)
    {
      throw new SyncException(ex);
    }

    return ret;
  }

  /**
   * Copies push token, registration flag, wallet instance id and device id from the wallet store
   * into the device info and state tables. Only the push token is optional; a failure on any of
   * the other three ends the restore with SyncException.
   */
  private void restoreState() throws SyncException
  {
    try
    {
      try
      {
        String gcmToken = helixDb.getGcmToken();

        // Without a push token, the default push provider and empty name written by
        // initDeviceInfoTable stay in place.
        if (gcmToken != null)
        {
          setDeviceState(PushProvider.GCM);
          setDeviceName(gcmToken);
        }
      } catch (StorageException | HelixDatabaseException ex)
      {
        // Ignore it, it's ok
      }

      try
      {
        boolean active = helixDb.isRegistered();
        // The wallet's registration flag becomes the active flag that isActive reports.
        setActive(active);
      } catch (HelixDatabaseException ex)
      {
        throw new SyncException(ex);
      }

      try
      {
        String walletId = helixDb.getWalletInstanceId();
        setStatusText(walletId);
      } catch (StorageException | HelixDatabaseException ex)
      {
        throw new SyncException(ex);
      }

      try
      {
        // The raw device id is stored base64-encoded as the token, replacing the fixed default
        // from initStateTable.
        String deviceId = SdkUtils.base64Encode(helixDb.getDeviceId());
        setToken(deviceId);
      } catch (StorageException | HelixDatabaseException ex)
      {
        throw new SyncException(ex);
      }

      // After a migration the state flags read BLE on and HCE off, replacing the both-off default.
      RfInterfaces rfInterfaces = new RfInterfaces(true, false);
      setStateFlags(rfInterfaces);
    } catch (Exception ex)
    {
      throw new SyncException(ex);
    }
  }

  /**
   * Opens both record databases, initialises all seven ciphers, builds or repairs the tables,
   * refreshes the pinned certificates and opens the wallet store. Only a cipher init failure is
   * thrown; every later failure just leaves ready false.
   */
  public void openDatabases() throws StorageException
  {
    this.database = new RecordDatabase(context, "ARFAD", 1);
    this.secondaryDatabase = new RecordDatabase(context, "HFGRT", 1);

    try
    {
      this.configStore.init();
      this.stateStore.init();
      this.cardStore.init();
      this.bleStore.init();
      this.deviceInfoStore.init();
      this.certificateStore.init();
      this.keyStore.init();
    } catch (CipherException ex)
    {
      throw new StorageException(ex.getError());
    }

    try
    {
      // Table setup must come before the certificate check, because verifyCertificates reads
      // through the certificate cipher that setup keys.
      ensureInitialized();
      verifyCertificates();

      this.helixDb = new WalletStorage(this.context, "helix.db", 1);
      this.helixDb.open();

      // Conversion status 0 is the only value that enables performSync; 1, 2 and any other value
      // leave ready false, as does a wallet store that reports it is not ready.
      if (this.helixDb.isNotReady())
      {
        this.ready = false;
      } else
      {
        switch (this.helixDb.getStorageConverted())
        {
          case 0:
            this.ready = true;
            break;
          case 1:
            this.ready = false;
            break;
          case 2:
            this.ready = false;
            break;
          default:
            this.ready = false;
            break;
        }
      }
    } catch (Exception ex)
    {
      // This also covers ensureInitialized failing twice: the StorageException is swallowed and
      // the instance stays not ready.
      this.ready = false;
    }
  }

  /**
   * Drops only the card, state and key tables, ignoring errors; the config, BLE, device info and
   * certificate tables stay. The next ensureTables recreates the dropped tables with freshly
   * generated keys and default values.
   */
  public void clearDatabases()
  {
    try
    {
      this.database.dropTable(CARD_TABLE);
    } catch (DatabaseException ex)
    {
    }

    try
    {
      this.database.dropTable(STATE_TABLE);
    } catch (DatabaseException ex)
    {
    }

    try
    {
      this.secondaryDatabase.dropTable(KEY_TABLE);
    } catch (DatabaseException ex)
    {
    }
  }

  /**
   * Tries table setup once; if it fails, every table is dropped and setup starts over. Stored data
   * is lost in that case, but the tables become usable. A second failure throws a GENERAL_ERROR
   * StorageException.
   */
  public void ensureInitialized() throws StorageException
  {
    if (!this.ensureTables())
    {
      this.clearAllTables();

      if (!this.ensureTables())
      {
        SdkStatus status = SdkUtils.createErrorWithMessage(ErrorCode.GENERAL_ERROR, "Unable to init database");
        throw new StorageException(status);
      }
    }
  }

  /**
   * Deletes the four migrated records from the wallet store, each in its own try so one failure
   * does not stop the rest.
   */
  private void dropTables()
  {
    try
    {
      helixDb.deleteRecord(TABLE_CONFIG);
    } catch (HelixDatabaseException ex)
    {
    }

    try
    {
      helixDb.deleteRecord(TABLE_BLE);
    } catch (HelixDatabaseException ex)
    {
    }

    try
    {
      helixDb.deleteRecord(TABLE_CARDS);
    } catch (HelixDatabaseException ex)
    {
    }

    try
    {
      helixDb.deleteRecord(TABLE_ACTIVE);
    } catch (HelixDatabaseException ex)
    {
    }
  }

  /**
   * Drops all seven tables, each in its own try so one failure does not stop the rest. Because the
   * config table holds every key and seed, nothing left in any table could be decrypted
   * afterwards, so ensureInitialized drops all tables together.
   */
  public void clearAllTables()
  {
    try
    {
      this.database.dropTable(CONFIG_TABLE);
    } catch (DatabaseException ex)
    {
    }

    try
    {
      this.database.dropTable(STATE_TABLE);
    } catch (DatabaseException ex)
    {
    }

    try
    {
      this.database.dropTable(CARD_TABLE);
    } catch (DatabaseException ex)
    {
    }

    try
    {
      this.database.dropTable(BLE_TABLE);
    } catch (DatabaseException ex)
    {
    }

    try
    {
      this.database.dropTable(DEVICE_INFO_TABLE);
    } catch (DatabaseException ex)
    {
    }

    try
    {
      this.database.dropTable(CERTIFICATE_TABLE);
    } catch (DatabaseException ex)
    {
    }

    try
    {
      this.secondaryDatabase.dropTable(KEY_TABLE);
    } catch (DatabaseException ex)
    {
    }
  }

  /**
   * Counts the records in the key table of the secondary database; database errors keep their own
   * status.
   */
  public int getKeyCount() throws StorageException
  {
    try
    {
      return this.secondaryDatabase.countRecords(KEY_TABLE);
    } catch (DatabaseException ex)
    {
      throw new StorageException(ex.getError());
    }
  }

  /**
   * Encodes the message as JSON, then UTF-8 bytes, and queues it in the secondary database through
   * writeKeyBlob, encrypted with the key cipher.
   */
  public void saveKeyBlob(LcMessage keyMessage) throws StorageException
  {
    try
    {
      String encoded = LcMessage.toJson(keyMessage).toString();
      byte[] bytes = encoded.getBytes("UTF-8");
      this.writeKeyBlob(bytes, encrypted);
    } catch (UnsupportedEncodingException | JSONException ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Deletes by the card's storage key, the same key putCard writes under.
   */
  public void removeCard(NeonFileDescriptor card) throws StorageException
  {
    try
    {
      this.database.removeRecord(CARD_TABLE, card.getStorageKey());
    } catch (DatabaseException ex)
    {
      throw new StorageException(ex.getError());
    }
  }

  /**
   * Returns every card in the card table in the order the database returns them. Database errors
   * are thrown, but individual records that cannot be decrypted or parsed are dropped silently, so
   * the result can be shorter than the table.
   */
  public ArrayList<NeonFileDescriptor> loadCards() throws StorageException
  {
    try
    {
      ArrayList<NeonFileDescriptor> ret = new ArrayList<>();
      ArrayList<byte[]> rawCards = this.database.loadRecords(CARD_TABLE);
      ArrayList<byte[]> decryptedRawCards = null;

      // With encryption on, each record is decrypted with the card cipher; a CipherException just
      // skips that record.
      if (encrypted)
      {
        decryptedRawCards = new ArrayList<>(rawCards.size());
        for (byte[] current : rawCards)
        {
          byte[] decrypted;
          try
          {
            decrypted = this.cardStore.decrypt(current);
          } catch (CipherException ex)
          {
            // Ignore invalid values, card cannot be read
            continue;
          }

          decryptedRawCards.add(decrypted);
        }
      } else
      {
        decryptedRawCards = rawCards;
      }

      // A record that does not parse as card JSON is skipped as well.
      for (byte[] current : decryptedRawCards)
      {
        String decodedValue;
        try
        {
          decodedValue = new String(current, "UTF-8");
          NeonFileDescriptor card = NeonFileDescriptor.fromJson(new JSONObject(decodedValue));
          ret.add(card);
        } catch (JSONException | UnsupportedEncodingException ex)
        {
          // Ignore invalid cards
          continue;
        }
      }

      return ret;
    } catch (DatabaseException ex)
    {
      throw new StorageException(ex.getError());
    }
  }

  /**
   * Reads the records the secondary database reports as marked, decrypts each with the key cipher
   * and maps it through CardJsonMapper. Unlike loadCards, one record that fails to decrypt or
   * parse aborts the whole call with StorageException.
   */
  public JSONArray loadCardsJson() throws StorageException
  {
    JSONArray ret = new JSONArray();
    try
    {
      ArrayList<byte[]> encryptedValues = this.secondaryDatabase.loadMarkedRecords();

      for (byte[] encryptedValue : encryptedValues)
      {
        byte[] decryptedValue = this.encrypted ? this.keyStore.decrypt(encryptedValue) : encryptedValue;
        String decodedValue = new String(decryptedValue, "UTF-8");
        JSONObject jsonCardDetails = new JSONObject(decodedValue);
        JSONObject jsonCard = CardJsonMapper.map(jsonCardDetails);
        ret.put(jsonCard);
      }
    } catch (CipherException | DatabaseException ex)
    {
      throw new StorageException(ex.getError());
    } catch (UnsupportedEncodingException | JSONException ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", ex);
      throw new StorageException(status);
    }

    return ret;
  }

  /**
   * Delegates to the secondary database's deleteMarked and returns the count it reports; database
   * errors keep their own status.
   */
  public int getCardCount() throws StorageException
  {
    try
    {
      int cp2Count = this.secondaryDatabase.deleteMarked();
      return cp2Count;
    } catch (DatabaseException ex)
    {
      throw new StorageException(ex.getError());
    }
  }

  /**
   * Reads the power level record from the BLE table through the BLE cipher; any failure, including
   * an unreadable record, becomes INVALID_STORAGE_DATA.
   */
  public int getPowerLevel() throws StorageException
  {
    try
    {
      byte[] encryptedPowerLevel = this.getBytes2(BLE_TABLE, "CCWFM", this.encrypted, this.bleStore);
      return ByteConverter.bytesToInt(encryptedPowerLevel);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * A new BLE table starts at -70 through initBleTable.
   */
  public void setPowerLevel(int powerLevel) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.intToBytes(powerLevel);
      this.putBytes(BLE_TABLE, "CCWFM", toStore, this.encrypted, this.bleStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Stores the mode string in the BLE table; a new table starts with "central".
   */
  public void setConnectionMode(String mode) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.stringToBytes(mode);
      this.putBytes(BLE_TABLE, "FHZOD", toStore, this.encrypted, this.bleStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * valueOf only accepts the exact enum constant name, so any other stored string makes it throw,
   * and that surfaces as INVALID_STORAGE_DATA.
   */
  public ConnectionType getConnectionType() throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(BLE_TABLE, "CDTRZ", encrypted, bleStore);
      String connectionName = ByteConverter.bytesToString(encryptedData);
      return ConnectionType.valueOf(connectionName);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Stores type.getName(), which getConnectionType feeds back to ConnectionType.valueOf.
   */
  public void setConnectionType(ConnectionType type) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.stringToBytes(type.getName());
      this.putBytes(BLE_TABLE, "CDTRZ", toStore, this.encrypted, bleStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Device model, hardware id, firmware version and serial number each sit in their own device
   * info record and are filled from the host during initDeviceInfoTable.
   */
  public String getDeviceModel() throws StorageException
  {
    try
    {
      byte[] encryptedData = getBytes2(DEVICE_INFO_TABLE, "TQSCU", encrypted, deviceInfoStore);
      String value = ByteConverter.bytesToString(encryptedData);
      return value;
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setDeviceModel(String value) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.stringToBytes(value);
      this.putBytes(DEVICE_INFO_TABLE, "TQSCU", toStore, encrypted, deviceInfoStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public String getHardwareId() throws StorageException
  {
    try
    {
      byte[] encryptedData = getBytes2(DEVICE_INFO_TABLE, "IGSPQ", encrypted, deviceInfoStore);
      String value = ByteConverter.bytesToString(encryptedData);
      return value;
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setHardwareId(String value) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.stringToBytes(value);
      this.putBytes(DEVICE_INFO_TABLE, "IGSPQ", toStore, encrypted, deviceInfoStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public String getFirmwareVersion() throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(DEVICE_INFO_TABLE, "FPUIB", this.encrypted, this.deviceInfoStore);
      String value = ByteConverter.bytesToString(encryptedData);
      return value;
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setFirmwareVersion(String value) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.stringToBytes(value);
      this.putBytes(DEVICE_INFO_TABLE, "FPUIB", toStore, this.encrypted, this.deviceInfoStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public String getSerialNumber() throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(DEVICE_INFO_TABLE, "NIAPE", this.encrypted, this.deviceInfoStore);
      String value = ByteConverter.bytesToString(encryptedData);
      return value;
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setSerialNumber(String value) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.stringToBytes(value);
      this.putBytes(DEVICE_INFO_TABLE, "NIAPE", toStore, this.encrypted, this.deviceInfoStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Parses the certificates in slots UZWEW, AOSMK and FCMCZ, which hold pins B, E and A, and
   * returns them in that order; a read failure propagates as StorageException.
   */
  public java.security.cert.Certificate[] getPrimaryCertificates() throws StorageException
  {
    java.util.List<Certificate> certificates = new ArrayList<>();
    Certificate first = SdkUtils.parseCertificate(this.readCertificate(UZWEW));
    Certificate second = SdkUtils.parseCertificate(this.readCertificate(AOSMK));
    Certificate third = SdkUtils.parseCertificate(this.readCertificate(FCMCZ));
    certificates.add(first);
    certificates.add(second);
    certificates.add(third);
    return certificates.toArray(new Certificate[0]);
  }

  /**
   * Same as getPrimaryCertificates for slots FIYJZ, CEASO and KMQUI, which hold pins F, C and D.
   */
  public java.security.cert.Certificate[] getSecondaryCertificates() throws StorageException
  {
    java.util.List<Certificate> certificates = new ArrayList<>();
    Certificate first = SdkUtils.parseCertificate(this.readCertificate(FIYJZ));
    Certificate second = SdkUtils.parseCertificate(this.readCertificate(CEASO));
    Certificate third = SdkUtils.parseCertificate(this.readCertificate(KMQUI));
    certificates.add(first);
    certificates.add(second);
    certificates.add(third);
    return certificates.toArray(new Certificate[0]);
  }

  /**
   * Reads the flag that setActive writes; new tables start inactive, and performSync sets it from
   * the wallet's registration flag.
   */
  public boolean isActive() throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(STATE_TABLE, ACTIVE_FIELD, this.encrypted, stateStore);
      boolean value = ByteConverter.toBoolean(encryptedData);
      return value;
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setActive(boolean active) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.booleanToBytes(active);
      // The literal equals ACTIVE_FIELD's value, so isActive reads back exactly this record.
      this.putBytes(STATE_TABLE, "FBOAO", toStore, this.encrypted, stateStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Holds the wallet instance id after a migration; a new table holds "NOT SET".
   */
  public String getStatusText() throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(STATE_TABLE, "UWXTR", this.encrypted, this.stateStore);
      String value = ByteConverter.bytesToString(encryptedData);
      return value;
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setStatusText(String value) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.stringToBytes(value);
      this.putBytes(STATE_TABLE, "UWXTR", toStore, this.encrypted, this.stateStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Returns -1 until a sync stores its timestamp, since initStateTable writes -1.
   */
  public long getLastUpdate() throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(STATE_TABLE, "TXXGD", this.encrypted, this.stateStore);
      long value = ByteConverter.bytesToLong(encryptedData);
      return value;
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setLastUpdate(long value) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.longToBytes(value);
      this.putBytes(STATE_TABLE, "TXXGD", toStore, this.encrypted, this.stateStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Holds the base64 device id after a migration, otherwise the fixed default from initStateTable.
   */
  public String getToken() throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(STATE_TABLE, "RZCGT", this.encrypted, this.stateStore);
      String value = ByteConverter.bytesToString(encryptedData);
      return value;
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setToken(String value) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.stringToBytes(value);
      this.putBytes(STATE_TABLE, "RZCGT", toStore, this.encrypted, this.stateStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * BLE and HCE flags are read from two separate state records, so a failure reading either one
   * fails the whole call.
   */
  public RfInterfaces getStateFlags() throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(STATE_TABLE, STATE_BLE_FIELD, this.encrypted, this.stateStore);
      boolean bleEnabled = ByteConverter.toBoolean(encryptedData);

      encryptedData = this.getBytes2(STATE_TABLE, STATE_HCE_FIELD, this.encrypted, this.stateStore);
      boolean hceEnabled = ByteConverter.toBoolean(encryptedData);

      return new RfInterfaces(bleEnabled, hceEnabled);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * The BLE flag is written before the HCE flag; if the second write fails, the first has already
   * been saved.
   */
  public void setStateFlags(RfInterfaces flags) throws StorageException
  {
    try
    {
      boolean bleEnabled = flags.getBleEnabled();
      boolean hceEnabled = flags.getHceEnabled();

      byte[] toStore = ByteConverter.booleanToBytes(bleEnabled);
      this.putBytes(STATE_TABLE, STATE_BLE_FIELD, toStore, this.encrypted, stateStore);

      toStore = ByteConverter.booleanToBytes(hceEnabled);
      this.putBytes(STATE_TABLE, STATE_HCE_FIELD, toStore, this.encrypted, stateStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Interface flags of the device itself, copied from the host's device info at table creation and
   * kept in the device info table, separate from the state flags.
   */
  public RfInterfaces getCardFlags() throws StorageException
  {
    try
    {
      byte[] data = this.getBytes2(DEVICE_INFO_TABLE, "UEJZW", this.encrypted, this.deviceInfoStore);
      boolean bleEnabled = ByteConverter.toBoolean(data);

      data = this.getBytes2(DEVICE_INFO_TABLE, "XXAHE", this.encrypted, this.deviceInfoStore);
      boolean hceEnabled = ByteConverter.toBoolean(data);

      return new RfInterfaces(bleEnabled, hceEnabled);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setCardFlags(RfInterfaces cardFlags) throws StorageException
  {
    try
    {
      boolean bleEnabled = cardFlags.getBleEnabled();
      boolean hceEnabled = cardFlags.getHceEnabled();

      byte[] toStore = ByteConverter.booleanToBytes(bleEnabled);
      this.putBytes(DEVICE_INFO_TABLE, "UEJZW", toStore, this.encrypted, this.deviceInfoStore);

      toStore = ByteConverter.booleanToBytes(hceEnabled);
      this.putBytes(DEVICE_INFO_TABLE, "XXAHE", toStore, this.encrypted, this.deviceInfoStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * The provider is stored as its integer code and mapped back through PushProvider.fromCode.
   */
  public PushProvider getDeviceState() throws StorageException
  {
    try
    {
      byte[] encryptedState = this.getBytes2(DEVICE_INFO_TABLE, "QBQDJ", this.encrypted, this.deviceInfoStore);
      final int stateValue = ByteConverter.bytesToInt(encryptedState);
      return PushProvider.fromCode(stateValue);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setDeviceState(PushProvider state) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.intToBytes(state.getCode());
      this.putBytes(DEVICE_INFO_TABLE, "QBQDJ", toStore, this.encrypted, this.deviceInfoStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * A null record is reported as the empty string, matching setDeviceName, which stores null as
   * empty.
   */
  public String getDeviceName() throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(DEVICE_INFO_TABLE, "HUEJX", this.encrypted, this.deviceInfoStore);
      if (encryptedData == null)
        return "";

      String value = ByteConverter.bytesToString(encryptedData);
      return value;
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  public void setDeviceName(String deviceName) throws StorageException
  {
    try
    {
      String nameValue = deviceName;
      if (nameValue == null)
        nameValue = "";

      byte[] toStore = ByteConverter.stringToBytes(nameValue);
      this.putBytes(DEVICE_INFO_TABLE, "HUEJX", toStore, this.encrypted, this.deviceInfoStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Reflects only the state left by the last openDatabases call; performSync does not change it.
   */
  public boolean isReady()
  {
    return this.ready;
  }

  /**
   * Always writes without encryption to the config table; the config cipher is passed but unused
   * because encrypt is false.
   */
  private void putPlainConfig(byte[] source, String key) throws StorageException
  {
    this.putBytes(CONFIG_TABLE, key, source, false, this.configStore);
  }

  /**
   * Same unencrypted write to the config table, used for IV seeds.
   */
  private void writePlainValue(byte[] source, String key) throws StorageException
  {
    this.putBytes(CONFIG_TABLE, key, source, false, configStore);
  }

  /**
   * The priority is the plaintext length, taken before encryption, so it counts payload bytes
   * rather than ciphertext. Cipher and database errors keep their own status; anything else
   * becomes INVALID_STORAGE_DATA.
   */
  private void writeKeyBlob(byte[] source, boolean encrypt) throws StorageException
  {
    try
    {
      int priority = source.length;
      byte[] writeValue = encrypt ? this.keyStore.encrypt(source) : source;
      this.secondaryDatabase.enqueueRecord(writeValue, priority);

    } catch (CipherException | DatabaseException ex)
    {
      throw new StorageException(ex.getError());
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "Error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Unencrypted int in the config table, used for the per-table version entries that prepareTable
   * reads before the ciphers are keyed.
   */
  private void writeInt(int integer, String key) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.intToBytes(integer);
      this.putBytes(CONFIG_TABLE, key, toStore, false, this.configStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Always targets the config table; the cipher passed in decides which table's key protects the
   * value.
   */
  private void writeEncryptedInt(int integer, String key, AesCipher context) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.intToBytes(integer);
      this.putBytes(CONFIG_TABLE, key, toStore, this.encrypted, context);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Counterpart of writeEncryptedInt: reads from the config table and decrypts with the given
   * cipher.
   */
  private int readInt(String key, AesCipher context) throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(CONFIG_TABLE, key, this.encrypted, context);
      return ByteConverter.bytesToInt(encryptedData);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Reads an unencrypted int from the config table.
   */
  private int readPlainInt(String key) throws StorageException
  {
    try
    {
      byte[] data = this.getBytes2(CONFIG_TABLE, key, false, this.configStore);
      return ByteConverter.bytesToInt(data);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * The first argument is the value and the second the field name: storeString(CONFIG_MARKER,
   * "TOLYM", configStore) stores CONFIG_MARKER's text under field "TOLYM", which checkTablesMatch
   * reads back.
   */
  private void storeString(String key, String text, AesCipher context) throws StorageException
  {
    try
    {
      byte[] writeBytes = ByteConverter.stringToBytes(key);
      this.putBytes(CONFIG_TABLE, text, writeBytes, this.encrypted, context);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Unlike storeString, the first argument here is the field name; the value is read from the
   * config table and decrypted with the given cipher.
   */
  private String readString(String key, AesCipher context) throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(CONFIG_TABLE, key, this.encrypted, context);
      return ByteConverter.bytesToString(encryptedData);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Unencrypted read from the config table, used for the IV seeds.
   */
  private byte[] readPlainBytes(String key) throws StorageException
  {
    return this.getBytes2(CONFIG_TABLE, key, false, configStore);
  }

  /**
   * Stores the certificate text under the given slot in the certificate table, encrypted with the
   * certificate cipher.
   */
  private void writeCertificate(String name, String certificate) throws StorageException
  {
    try
    {
      byte[] toStore = ByteConverter.stringToBytes(certificate);
      this.putBytes(CERTIFICATE_TABLE, name, toStore, this.encrypted, this.certificateStore);
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Any failure, including a missing or undecryptable slot, becomes INVALID_STORAGE_DATA;
   * verifyCertificates relies on this to treat the slot as empty.
   */
  private String readCertificate(String name) throws StorageException
  {
    try
    {
      byte[] encryptedData = this.getBytes2(CERTIFICATE_TABLE, name, this.encrypted, this.certificateStore);
      String value = ByteConverter.bytesToString(encryptedData);
      return value;
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Unencrypted read of a table key from the config table.
   */
  private byte[] readConfigBytes(String key) throws StorageException
  {
    byte[] result = this.getBytes2(CONFIG_TABLE, key, false, this.configStore);
    return result;
  }

  /**
   * Every write in this class ends here or in writeKeyBlob. The value is encrypted with the given
   * cipher when encrypt is true, then saved under table and field. Cipher and database errors keep
   * their own status; anything else becomes INVALID_STORAGE_DATA.
   */
  private void putBytes(String tableName, String field, byte[] source, boolean encrypt, AesCipher context) throws StorageException
  {
    try
    {
      byte[] writeBytes = (encrypt) ? context.encrypt(source) : source;
      this.database.saveRecord(tableName, field, writeBytes);
    } catch (CipherException | DatabaseException ex)
    {
      throw new StorageException(ex.getError());
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "Error", ex);
      throw new StorageException(status);
    }
  }

  /**
   * Every read in this class except the key-table loads ends here. It loads the record and
   * decrypts it when decrypt is true, mapping errors the same way as putBytes.
   */
  private byte[] getBytes2(String tableName, String field, boolean decrypt, AesCipher context) throws StorageException
  {
    try
    {
      byte[] value = this.database.loadRecord(tableName, field);
      return decrypt ? context.decrypt(value) : value;
    } catch (CipherException | DatabaseException ex)
    {
      throw new StorageException(ex.getError());
    } catch (Exception ex)
    {
      SdkStatus status = SdkUtils.createErrorWithCause(ErrorCode.INVALID_STORAGE_DATA, "Error", ex);
      throw new StorageException(status);
    }
  }
}
