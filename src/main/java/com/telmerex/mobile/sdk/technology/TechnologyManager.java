/*
 * Tracks BLE and HCE availability and keeps the storage service's access grants for project ids in
 * step with deployed files. For each transport, a map from file key to project id records which
 * files want an id. Each distinct id is granted once and revoked only when no key still maps to
 * it. Project ids are registered only while the manager is active and a mobile app id has been
 * added for that transport; deactivating, or removing the mobile app id, revokes them. Changes run
 * under a shared lock, with a busy flag set around them.
 */
package com.telmerex.mobile.sdk.technology;

import com.telmerex.mobile.sdk.types.ActivationState;
import com.telmerex.mobile.sdk.types.IdMode;
import com.telmerex.mobile.sdk.types.TransportType;
import com.telmerex.mobile.sdk.protocol.FileState;
import com.telmerex.mobile.sdk.protocol.NeonFileDescriptor;
import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkService;
import com.telmerex.mobile.sdk.model.RfInterfaces;

import java.util.HashMap;
import java.util.List;

public class TechnologyManager {

  private SdkService storage;
  private boolean bleEnabled;
  private boolean hceEnabled;
  private boolean bleSupported;
  private boolean hceSupported;
  /**
   * True once addId has registered a mobile app id for that transport; project ids are granted for
   * it only while this is set.
   */
  private boolean bleMobileAppIdSet;
  private boolean hceMobileAppIdSet;
  private boolean active;
  /**
   * File key to project id, one map per transport; several keys may share one id, which is then
   * granted only once.
   */
  private HashMap<String, Long> hceProjectIds;
  private HashMap<String, Long> bleProjectIds;
  /**
   * The lock serializes map updates; busy is a flag polled by acquireBusy around them.
   */
  private final Object lock;
  private boolean busy;

  public TechnologyManager(SdkService storage) {
    this.storage = storage;
    this.bleEnabled = false;
    this.hceEnabled = false;
    this.bleSupported = false;
    this.hceSupported = false;
    this.bleMobileAppIdSet = false;
    this.hceMobileAppIdSet = false;
    this.active = false;
    this.hceProjectIds = new HashMap<>(10);
    this.bleProjectIds = new HashMap<>(10);
    this.lock = new Object();
    this.busy = false;

  }

  // Registers or unregisters the file's project id for the given transport.
  private void updateProjectIds(NeonFileDescriptor file, TransportType type, boolean mobileAppIdSet) {
    // A file wants its id only when project ids are enabled on it and the transport has a mobile
    // app id.
    boolean add = file.isProjectIdEnabled() && mobileAppIdSet;

    HashMap<String, Long> map;

    if (type == TransportType.BLE) {
      map = this.bleProjectIds;
    } else if (type == TransportType.HCE) {
      map = this.hceProjectIds;
    } else {
      return;
    }

    if (add) {

      // If this key held a different id, the mapping is dropped and the old id revoked unless
      // another key still uses it. Example: with a→5 and b→5, b changing to 7 keeps 5 granted for
      // a, then stores b→7 and grants 7.
      Long oldId = map.get(file.getKey());
      if (oldId != null && !oldId.equals(file.getProjectId())) {
        map.remove(file.getKey());
        if (map.containsValue(oldId) == false) {
          try {
            this.unregisterId(oldId, IdMode.ProjectIdMode, type);
          } catch (TechnologyException ex) {
          }
        }
      }

      // Another key already has this id granted, so only the mapping is added.
      if (map.containsValue(file.getProjectId())) {
        map.put(file.getKey(), file.getProjectId());
        return;
      }

      // A key already mapped to the same id needs nothing; otherwise any existing grant is revoked
      // first, so the id is registered fresh.
      if (map.get(file.getKey()) == null) {
        try {
          map.put(file.getKey(), file.getProjectId());
          if (this.hasId(file.getProjectId(), IdMode.ProjectIdMode, type)) {
            this.unregisterId(file.getProjectId(), IdMode.ProjectIdMode, type);
          }
          this.registerId(file.getProjectId(), IdMode.ProjectIdMode, type);
        } catch (TechnologyException ex) {
          // Undoes the mapping so the map never lists an id whose grant failed.
          map.remove(file.getKey());
        }
      }
    } else {
      // Removing a mapping revokes the id only when this was the last key using it; failures are
      // ignored.
      if (map.containsKey(file.getKey())) {
        try {
          long id = map.get(file.getKey());
          map.remove(file.getKey());
          if (map.containsValue(id) == false) {
            this.unregisterId(id, IdMode.ProjectIdMode, type);
          }
        } catch (Exception ex) {
        }
      }
    }
  }

  /**
   * Re-evaluates every deployed file against the current mobile app flags; it does nothing while
   * inactive, and listing or grant errors are dropped.
   */
  private void refreshProjectIds() {
    this.acquireBusy();
    synchronized (this.lock) {
      if (this.active == false) {
        return;
      }
      try {
        List<NeonFileDescriptor> files = this.storage.listTransponders();
        for (NeonFileDescriptor file : files) {
          if (file.getState() != FileState.deployed) {
            continue;
          }

          this.updateProjectIds(file, TransportType.BLE, this.bleMobileAppIdSet);
          this.updateProjectIds(file, TransportType.HCE, this.hceMobileAppIdSet);
        }
      } catch (Exception ex) {
      }
    }
    this.releaseBusy();
  }

  /**
   * Passes false for both transports, so each deployed file's id is unmapped and revoked once
   * unused; it runs only while inactive.
   */
  private void clearProjectIds() {
    this.acquireBusy();
    synchronized (this.lock) {
      if (this.active == true) {
        return;
      }
      try {
        List<NeonFileDescriptor> files = this.storage.listTransponders();
        for (NeonFileDescriptor file : files) {
          if (file.getState() != FileState.deployed) {
            continue;
          }

          this.updateProjectIds(file, TransportType.BLE, false);
          this.updateProjectIds(file, TransportType.HCE, false);
        }
      } catch (ReaderException ex) {
      }
    }
    this.releaseBusy();
  }

  // Waits up to ten short intervals for the busy flag to clear before taking it.
  private void acquireBusy() {
    int counter = 0;
    while (this.busy && counter < 10) {
      try {
        Thread.sleep(10);
        counter++;
      } catch (InterruptedException e) {
      }
    }
    // After about 100 ms the flag is left as is and the caller proceeds anyway; the lock still
    // serializes the work.
    if (this.busy) {
      return;
    }
    this.busy = true;
  }

  /**
   * Asks storage whether the id is already granted for the transport.
   */
  private boolean queryId(long id, IdMode idMode, TransportType transport) throws TechnologyException {
    try {
      return this.storage.checkAccess(id, idMode, transport);
    } catch (ReaderException e) {
      throw new TechnologyException(e.getError());
    }
  }

  private void releaseBusy() {
    this.busy = false;
  }

  /**
   * Grant and revoke go straight to storage and convert reader errors into TechnologyException.
   */
  private void registerId(long id, IdMode idMode, TransportType transport) throws TechnologyException {
    try {
      this.storage.grantAccess(id, idMode, transport);
    } catch (ReaderException e) {
      throw new TechnologyException(e.getError());
    }
  }

  private void unregisterId(long id, IdMode idMode, TransportType transport) throws TechnologyException {
    try {
      storage.revokeAccess(id, idMode, transport);
    } catch (ReaderException e) {
      throw new TechnologyException(e.getError());
    }
  }

  private void clearIfInactive() {
    if (this.active) {
      return;
    }

    this.clearProjectIds();
  }

  /**
   * ACTIVATED sets both flags; DEACTIVATED and NOT_HW_ENABLED clear only enabled; NOT_SUPPORTED
   * and UNKNOWN clear both; other transports are ignored.
   */
  public void updateState(TransportType type, ActivationState state) {
    if (type == TransportType.BLE) {
      switch (state) {
        case ACTIVATED:
          this.bleEnabled = true;
          this.bleSupported = true;
          break;
        case DEACTIVATED:
          this.bleEnabled = false;
          break;
        case NOT_HW_ENABLED:
          this.bleEnabled = false;
          break;
        case NOT_SUPPORTED:
          this.bleSupported = false;
          this.bleEnabled = false;
          break;
        case UNKNOWN:
          this.bleEnabled = false;
          this.bleSupported = false;
          break;
      }
    } else if (type == TransportType.HCE) {
      switch (state) {
        case ACTIVATED:
          this.hceEnabled = true;
          this.hceSupported = true;
          break;
        case DEACTIVATED:
          this.hceEnabled = false;
          break;
        case NOT_HW_ENABLED:
          this.hceEnabled = false;
          break;
        case NOT_SUPPORTED:
          this.hceSupported = false;
          this.hceEnabled = false;
          break;
        case UNKNOWN:
          this.hceEnabled = false;
          this.hceSupported = false;
          break;
      }
    }
  }

  /**
   * Re-syncs one file's mappings for both transports regardless of the active flag; the file's
   * state is not checked here.
   */
  public void onFileChanged(NeonFileDescriptor file) {
    this.acquireBusy();
    synchronized (this.lock) {
      this.updateProjectIds(file, TransportType.BLE, this.bleMobileAppIdSet);
      this.updateProjectIds(file, TransportType.HCE, this.hceMobileAppIdSet);
    }
    this.releaseBusy();
  }

  /**
   * Overwrites the support flags only; the enabled flags are left as they were.
   */
  public void updateSupport(RfInterfaces config) {
    this.bleSupported = config.getBleEnabled();
    this.hceSupported = config.getHceEnabled();
  }

  /**
   * A call with the current value does nothing; a change grants ids for deployed files when
   * activating and revokes them when deactivating.
   */
  public void setActive(boolean active) {
    if (active == this.active) {
      return;
    }
    this.active = active;
    if (this.active) {
      this.refreshProjectIds();
    } else {
      this.clearIfInactive();
    }
  }

  public boolean isActive() {
    return this.active;
  }

  public boolean hasId(long id, IdMode idMode, TransportType transport) throws TechnologyException {
    return this.queryId(id, idMode, transport);
  }

  /**
   * Transports other than BLE and HCE report false.
   */
  public boolean isEnabled(TransportType transport) throws TechnologyException {
    switch (transport) {
      case BLE:
        return this.bleEnabled;
      case HCE:
        return this.hceEnabled;
      default:
        return false;
    }
  }

  /**
   * The id is registered first; if that throws, the mobile app flag and project ids stay
   * unchanged. Afterwards project ids are re-synced, so while active, adding a mobile app id
   * grants the ids of deployed files.
   */
  public void addId(long id, IdMode idMode, TransportType transport) throws TechnologyException {
    this.registerId(id, idMode, transport);
    if (idMode == IdMode.MobileAppIdMode) {
      if (transport == TransportType.BLE) {
        this.bleMobileAppIdSet = true;
      } else if (transport == TransportType.HCE) {
        this.hceMobileAppIdSet = true;
      }
    }
    if (this.active) {
      this.refreshProjectIds();
    } else {
      this.clearIfInactive();
    }
  }

  public boolean isSupported(TransportType transport) throws TechnologyException {
    switch (transport) {
      case BLE:
        return this.bleSupported;
      case HCE:
        return this.hceSupported;
      default:
        return false;
    }
  }

  /**
   * Clearing a mobile app id and then refreshing revokes that transport's project ids, since every
   * deployed file is then evaluated with false.
   */
  public void removeId(long id, IdMode idMode, TransportType transport) throws TechnologyException {
    this.unregisterId(id, idMode, transport);
    if (idMode == IdMode.MobileAppIdMode) {
      if (transport == TransportType.BLE) {
        this.bleMobileAppIdSet = false;
      } else if (transport == TransportType.HCE) {
        this.hceMobileAppIdSet = false;
      }
    }
    if (this.active) {
      this.refreshProjectIds();
    } else {
      this.clearIfInactive();
    }
  }
}
