/*
 * Holds a sub file's project id and optional file id, filled by the mapper's package-private
 * setters. getFileId returns a copy, or an empty array when no id is set. toString always shows
 * the project id and appends the hex file id only when one is present.
 */
package com.telmerex.mobile.sdk.impl;

import com.telmerex.mobile.sdk.api.types.TelmerexNeonSubFile;
import com.telmerex.mobile.sdk.core.SdkUtils;

/**
 * Neon subfile.
 */
public final class NeonSubFileImpl implements TelmerexNeonSubFile {

  private byte[] fileId;
  private long projectId;

  /**
   * Plain constructor.
   */
  public NeonSubFileImpl() {
    fileId = null;
  }

  void setProjectId(long projectId) {
    this.projectId = projectId;
  }

  void setFileId(byte[] fileId) {
    this.fileId = fileId;
  }

  public boolean hasFileId() {
    if (fileId == null) {
      return false;
    } else {
      return true;
    }
  }

  public byte[] getFileId() {
    if (!this.hasFileId()) {
      return new byte[0];
    } else {
      return fileId.clone();
    }
  }

  @Override
  public String toString() {
    String idString;

    idString = "TELMEREX neon sub file with project id: " + projectId;
    if (this.hasFileId()) {
      idString += " file id: " + SdkUtils.toHexString(this.getFileId());
    }

    return idString;
  }
}
