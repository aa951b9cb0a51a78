/*
 * Keeps an in-memory list of file descriptors from the storage service and applies lookups, state
 * changes and config updates to it. The list starts empty and is filled either by loadFiles, which
 * replaces it with the storage's list, or by addOrUpdateFile. Mutating methods first resolve the
 * caller's descriptor to the equal instance held in the list, change that instance, then push the
 * change to storage. They push it either directly or through flushPending, which resets every
 * modified descriptor. Reader and parse errors from storage are rethrown as FileException carrying
 * the original SdkStatus.
 */
package com.telmerex.mobile.sdk.files;

import com.telmerex.mobile.sdk.protocol.CardParseException;
import com.telmerex.mobile.sdk.protocol.FileDefinitionId;
import com.telmerex.mobile.sdk.protocol.FileName;
import com.telmerex.mobile.sdk.protocol.FileState;
import com.telmerex.mobile.sdk.protocol.NeonFileDescriptor;
import com.telmerex.mobile.sdk.protocol.PluginType;
import com.telmerex.mobile.sdk.data.ConfigUpdate;
import com.telmerex.mobile.sdk.data.FileEntry;
import com.telmerex.mobile.sdk.types.DefaultMode;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkService;
import com.telmerex.mobile.sdk.core.SdkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileManager {

  private SdkService storage;
  /**
   * Known descriptors; lookups rely on NeonFileDescriptor.equals through indexOf and contains, and
   * getFiles hands out this same list.
   */
  private ArrayList<NeonFileDescriptor> files;

  public FileManager(SdkService storage) {
    this.storage = storage;
    this.files = new ArrayList<>();
  }

  /**
   * Maps a caller's descriptor to the equal instance stored in the list, so later changes land on
   * the shared object; an absent file gives FILE_NOT_FOUND.
   */
  private NeonFileDescriptor requireFile(NeonFileDescriptor file) throws FileException {
    try {
      int index = this.files.indexOf(file);
      if (index == -1) {
        SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.FILE_NOT_FOUND, "File not found " + file);
        throw new FileException(error);
      }

      return this.files.get(index);
    } catch (IndexOutOfBoundsException e) {
      SdkStatus error = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", e);
      throw new FileException(error);
    }
  }

  // Only deployed files and files requested for removal may be changed.
  private void ensureEditable(NeonFileDescriptor file) throws FileException {
    FileState state = file.getState();
    if (state != FileState.deployed) {
      if (state != FileState.request_remove) {
        SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_FILE_STATE, "Wrong state " + file.getState());
        throw new FileException(error);
      }
    }
  }

  /**
   * Pushes every descriptor flagged modified back to storage through resetTransponder; a reader
   * failure on one file is ignored, so the rest are still processed and callers see no error.
   */
  private void flushPending() throws FileException {
    for (NeonFileDescriptor file : this.files) {
      if (file.isModified()) {
        try {
          this.storage.resetTransponder(file);
        } catch (ReaderException e) {}
      }
    }
  }

  /**
   * Returns the first file whose definition id matches on both number and identifier; files
   * without a definition id are skipped, and no match throws FILE_NOT_FOUND.
   */
  public NeonFileDescriptor findByDefinition(FileDefinitionId fileDefinitionId) throws FileException {
    FileDefinitionId fdId;
    for (NeonFileDescriptor file : this.files) {
      fdId = file.getFileDefinitionId();

      if (fdId != null) {
        if (fileDefinitionId.getNumber() == fdId.getNumber()) {
          if (fileDefinitionId.getIdentifier().equals(fdId.getIdentifier())) {
            return file;
          }
        }
      }
    }
    SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.FILE_NOT_FOUND, "File for file definition identifier " + fileDefinitionId + " not found.");
    throw new FileException(error);
  }

  /**
   * Matches on name type plus byte-for-byte content, so equal bytes with a different type do not
   * match.
   */
  public NeonFileDescriptor findByFileName(FileName fileName) throws FileException {
    FileName name;
    for (NeonFileDescriptor file : this.files) {
      name = file.getFileName();
      if (name != null) {
        if (fileName.getType() == name.getType()) {
          if (Arrays.equals(fileName.getBytes(), name.getBytes())) {
            return file;
          }
        }
      }
    }

    SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.FILE_NOT_FOUND, "File for file name " + fileName + " not found.");
    throw new FileException(error);
  }

  /**
   * Only activated files are searched; the first activated file without a name ends the search
   * with FILE_NOT_FOUND even if a later file would match.
   */
  public NeonFileDescriptor findByFileRef(FileId fileId) throws FileException {
    FileName name;
    for (NeonFileDescriptor file : this.files) {
      if (file.isActivated()) {
        name = file.getFileName();
        if (name == null) {
          SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.FILE_NOT_FOUND, "File not found");
          throw new FileException(error);
        } else if (fileId.getType() == name.getType()) {
          if (Arrays.equals(fileId.getBytes(), name.getBytes())) {
            return file;
          }
        }
      }
    }

    SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.FILE_NOT_FOUND, "File for filename " + fileId + " not found.");
    throw new FileException(error);
  }

  /**
   * Replaces the list rather than merging, so a list returned earlier by getFiles no longer tracks
   * the manager; on failure the old list stays.
   */
  public void loadFiles() throws FileException {
    try {
      this.files = this.storage.getTransponders();
    } catch (ReaderException e) {
      throw new FileException(e.getError());
    }
  }

  /**
   * Delegates straight to the descriptor without checking that it is in the list.
   */
  public void commitFile(NeonFileDescriptor file) throws FileException {
    file.commit();
  }

  /**
   * Setting a default finds the target by equals while scanning, so the caller's instance need not
   * be the stored one; clearing goes through requireFile and so fails for unknown files.
   */
  public void setDefault(NeonFileDescriptor file, DefaultMode mode, boolean isDefault) throws FileException {
    this.ensureEditable(file);

    if (isDefault) {
      switch (mode) {
        case GLOBAL_DEFAULT:
          // Only the chosen file keeps the global flag; every other global default in the list is
          // cleared.
          for (NeonFileDescriptor f : this.files) {
            if (f.equals(file)) {
              f.setGlobalDefault(true);
            } else if (f.isGlobalDefault()) {
              f.setGlobalDefault(false);
            }
          }
          break;
        case PROJECT_DEFAULT:
          // Example: with A and B in project 5 and C in project 7, making B the project default
          // sets B, clears A and leaves C alone.
          for (NeonFileDescriptor f : this.files) {
            if (f.equals(file)) {
              f.setProjectDefault(true);
            } else if (f.getProjectId() == file.getProjectId()) {
              f.setProjectDefault(false);
            }
          }
          break;

      }
    } else {
      file = this.requireFile(file);

      switch (mode) {
        case GLOBAL_DEFAULT:
          file.setGlobalDefault(false);
          break;
        case PROJECT_DEFAULT:
          file.setProjectDefault(false);
          break;
      }
    }

    // Persists all flag changes made above, including those on other files.
    this.flushPending();
  }

  /**
   * The editable-state check runs only when state is false; the stored descriptor is then
   * disabled, pending changes are flushed, and it is attached only while storage reports busy.
   */
  public void updateFileState(NeonFileDescriptor file, boolean state) throws FileException {
    try {
      if (!state) {
        this.ensureEditable(file);
      }
      file = this.requireFile(file);
      file.setEnabled(false);
      this.flushPending();

      if (this.storage.isBusy()) {
        this.storage.attachTransponder(file);
      }
    } catch (ReaderException e) {
      throw new FileException(e.getError());
    }

  }

  /**
   * Parses the update into a descriptor, stores it as new or merges it into the known one, then
   * acts on the resulting state.
   */
  public void addOrUpdateFile(ConfigUpdate update) throws FileException {
    try {
      NeonFileDescriptor file = NeonFileDescriptor.fromConfig(update);
      NeonFileDescriptor target;
      boolean existing = true;

      // Only PL1 targets are accepted; this FileException is neither a reader nor a parse
      // exception, so it passes through the catch unchanged.
      if (file.getTargetPlugin() != PluginType.PL1) {
        SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "Invalid Target Plugin " + file.getTargetPlugin());
        throw new FileException(error);
      }

      // A new file is saved to storage before it joins the list, and it is flagged new instead of
      // merged.
      if (!this.files.contains(file)) {
        this.storage.saveTransponder(file);
        this.files.add(file);
        target = file;
        existing = false;
      } else {
        target = this.requireFile(file);
      }

      // An already known file takes over the received data.
      if (existing) {
        target.updateFrom(file);
      } else {
        target.setNew(true);
      }

      FileState state = target.getState();

      switch (state) {
        case deployed:
          if (target.isSelected()) {
            target.setSelected(false);
          }
          break;
        // A removed file is optionally locked, deleted from storage and dropped from the list; the
        // save below is skipped for it.
        case removed:
          if (target.isProjectIdEnabled()) {
            this.storage.setTransponderLocked(target, true);
          }
          this.storage.removeTransponder(target);
          int index = this.files.indexOf(file);
          this.files.remove(index);
          break;
        case remove_in_progress:
          this.storage.closeTransponder(target);

          if (target.isProjectIdEnabled()) {
            this.storage.setTransponderLocked(target, true);
          }
          break;
      }

      // Only surviving files that still need updating are saved.
      if (target.getState() != FileState.removed) {
        if (target.needsUpdate()) {
          this.storage.saveTransponder(target);
        }
      }

      if (target.needsUpdate()) {
        this.storage.checkTransponder(target);
      }
    } catch (CardParseException | ReaderException e) {
      throw new FileException(e.getError());
    }
  }

  /**
   * Empties the list only; storage is not touched, so loadFiles can fill it again.
   */
  public void clear() {
    this.files.clear();
  }

  public void enableFile(NeonFileDescriptor file) throws FileException {
    try {
      this.ensureEditable(file);
      file = this.requireFile(file);
      file.setEnabled(true);
      this.flushPending();

      if (this.storage.isBusy()) {
        this.storage.attachTransponder(file);
      }
    } catch (ReaderException e) {
      throw new FileException(e.getError());
    }
  }

  /**
   * One parse failure aborts the whole conversion, and no partial list is returned.
   */
  public List<FileEntry> getFileInfos() throws FileException {
    ArrayList<FileEntry> infos = new ArrayList<FileEntry>(this.files.size());
    try {
      for (NeonFileDescriptor file : this.files) {
        infos.add(NeonFileDescriptor.toFileEntry(file));
      }
    } catch (CardParseException e) {
      throw new FileException(e.getError());
    }
    return infos;
  }

  /**
   * Marks the stored instance selected and saves it at once rather than through flushPending.
   */
  public void selectFile(NeonFileDescriptor file) throws FileException {
    try {
      file = this.requireFile(file);
      file.setSelected(true);
      this.storage.saveTransponder(file);
    } catch (ReaderException e) {
      throw new FileException(e.getError());
    }

  }

  /**
   * Builds a new list of usable files that are not selected; addOrUpdateFile clears the selection
   * on deployed files.
   */
  public List<NeonFileDescriptor> getAvailableFiles() throws FileException {
    ArrayList<NeonFileDescriptor> availableFiles = new ArrayList<>(this.files.size());
    for (NeonFileDescriptor f : this.files) {
      if (f.isUsable() && !f.isSelected()) {
        availableFiles.add(f);
      }
    }
    return availableFiles;
  }

  /**
   * Returns the internal list itself, so a caller's changes alter the manager's state.
   */
  public List<NeonFileDescriptor> getFiles() throws FileException {
    return this.files;
  }
}
