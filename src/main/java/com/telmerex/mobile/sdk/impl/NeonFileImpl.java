/*
 * Holds one neon file's identity (a project id plus either a file id byte array or a definition
 * name), its lifecycle state, its display name and its named meta values. The mapper in the same
 * package fills it through package-private setters, and callers read it through the API interface.
 * Equality and hash code use only the project id, the file id content and the definition name, so
 * two instances that differ in state, display name or meta values still compare equal. A missing
 * file id or definition name is kept as null and reported by the has-methods, while the getters
 * return an empty array or empty string instead.
 */
package com.telmerex.mobile.sdk.impl;

import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValue;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileState;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.core.SdkUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Neon file.
 */
public final class NeonFileImpl implements TelmerexNeonFile {

    /**
     * Key names the mapper looks up among keyed meta entries to fill the well-known attributes;
     * each must match the key name carried in the protocol's meta key exactly.
     */
    public static final String DISPLAY_NAME = "displayName";
    public static final String ICON = "icon";
    public static final String DESCRIPTION = "description";
    public static final String VCP_ENABLED = "vcp";
    public static final String RFINTERFACE_NFC_HCE = "rfInterfaceHceEnabled";
    public static final String RFINTERFACE_BLE = "rfInterfaceBleEnabled";

    /**
     * Stays null until setFileId is called; a null id means the file is known only by its
     * definition name.
     */
    private byte[] fileId;
    private long projectId;
    private String displayName;
    private String defName;
    /**
     * Holds only the meta entries that carry a free name, keyed by that name; entries with a meta
     * key never land here.
     */
    private Map<String, TelmerexNeonFileMetaValue> metaValues;
    private TelmerexNeonFileState state;

    /**
     * Plain constructor, the file has no file id yet.
     */
    public NeonFileImpl() {
        fileId = null;
    }

    @Override
    public TelmerexNeonFileState getState() {
        return this.state;
    }

    @Override
    public boolean hasFileId() {
        if (fileId == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public byte[] getFileId() {
        // A file without an id yields an empty array rather than null, so a caller that must tell
        // the two apart has to ask hasFileId.
        if (!this.hasFileId()) {
            return new byte[0];
        }
        // We copy the data to protect the original from changes
        return fileId.clone();
    }

    @Override
    public boolean hasDefName() {
        if (defName == null) {
            return false;
        }
        return true;
    }

    @Override
    public String getDefName() {
        if (!this.hasDefName()) {
            return "";
        } else {
            return defName;
        }
    }

    @Override
    public long getProjectId() {
        return this.projectId;
    }

    @Override
    public Map<String, TelmerexNeonFileMetaValue> getMetaValues() {
        return this.metaValues;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object oth) {
        if (this == oth) {
            return true;
        }

        // Compares exact classes, so no other implementation of the interface ever equals this
        // one.
        if (oth == null || oth.getClass() != NeonFileImpl.class) {
            return false;
        } else {
            NeonFileImpl other = (NeonFileImpl) oth;
            if (this.projectId != other.projectId) {
                return false;
            }
            // Arrays.equals compares contents and treats two null ids as equal, so two files known
            // only by the same definition name and project id match.
            if (!Arrays.equals(this.fileId, other.fileId)) {
                return false;
            }
            String thisDefName = this.defName;
            String otherDefName = other.defName;
            if (thisDefName != null) {
                if (!thisDefName.equals(otherDefName)) {
                    return false;
                }
            } else if (otherDefName != null) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit project id into 32 bits by XOR of its high and low halves; for example
        // project id 0x100000001 gives 1 ^ 1 = 0.
        int hash = (int) (this.projectId ^ (this.projectId >>> 32));

        // Arrays.hashCode returns 0 for a null id, which matches equals treating two null ids as
        // equal.
        hash = hash * 53 + Arrays.hashCode(this.fileId);

        String defName = this.defName;
        hash = hash * 53 + (defName != null ? defName.hashCode() : 0);
        return hash;
    }

    /**
     * Get string representation of the file.
     */
    @Override
    public String toString() {
        // The mapper sets an empty display name when the meta key is absent, which sends this down
        // the fallback: hex file id first, then definition name, otherwise nothing before the
        // state.
        String fileNameRep = this.getDisplayName();
        if (fileNameRep != null && !fileNameRep.isEmpty()) {
            return "TELMEREX neon file with display name " + fileNameRep + ", state " + state;
        } else {
            String idString;
            if (this.hasFileId()) {
                idString = "file id: " + SdkUtils.toHexString(this.getFileId());
            } else if (this.hasDefName()) {
                idString = "file def. name: " + getDefName();
            } else {
                idString = "";
            }
            return "TELMEREX neon file with " + idString + ", state " + state;
        }

    }

    void setFlagU(boolean valueOf) {
        // not stored
    }

    void setFlagS(boolean valueOf) {
        // not stored
    }

    void setFlagQ(boolean valueOf) {
        // not stored
    }

    public void setIcon(final String value) {
        // not stored
    }

    void setDescription(String description) {
        // not stored
    }

    void setVcpEnabled(boolean vcpEnabled) {
        // not stored
    }

    void setRfInterfaces(List<RfInterface> rfInterfaces) {
        // not stored
    }

    void setVersion(long version) {
        // not stored
    }

    /**
     * The mapper may call this twice, once from file info and once from definition name info; the
     * later call wins.
     */
    void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    void setState(TelmerexNeonFileState state) {
        this.state = state;
    }

    void setDefName(String defName) {
        this.defName = defName;
    }

    void setMetaValues(Map<String, TelmerexNeonFileMetaValue> metaNameValues) {
        this.metaValues = metaNameValues;
    }

    void setFileId(byte[] fileId) {
        this.fileId = fileId;
    }

    void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
