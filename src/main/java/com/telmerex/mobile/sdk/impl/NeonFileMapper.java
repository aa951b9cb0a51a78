/*
 * Converts protocol descriptors into the API's neon file types. toNeonFile translates the protocol
 * state, then sorts every meta entry in a single pass into a map keyed by meta key name and a map
 * keyed by free name. From the keyed map it derives the display name, icon, description, VCP flag
 * and RF interface list, and it hands the named map to the file as its meta values. Identity comes
 * from whichever of the file info and definition name info parts are present. toNeonSubFile copies
 * only the file id and project id.
 */
package com.telmerex.mobile.sdk.impl;

import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValue;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValueType;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileState;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonSubFile;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.protocol.MetaValue;
import com.telmerex.mobile.sdk.protocol.NeonFileDescriptor;
import com.telmerex.mobile.sdk.protocol.NeonMetaEntry;
import com.telmerex.mobile.sdk.protocol.NeonMetaKey;
import com.telmerex.mobile.sdk.protocol.SubFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps protocol file descriptors to the neon file types of the API.
 */
public class NeonFileMapper {

    public static TelmerexNeonFile toNeonFile(final NeonFileDescriptor fileDescriptor) throws TelmerexMobileSdkException {
        final NeonFileImpl impl = new NeonFileImpl();

        // A protocol state that has no case here leaves the file's state null.
        switch (fileDescriptor.getState()) {
            case request_add:
                impl.setState(TelmerexNeonFileState.REQUEST_ADD);
                break;
            case available:
                impl.setState(TelmerexNeonFileState.AVAILABLE);
                break;
            case deploy_in_progress:
                impl.setState(TelmerexNeonFileState.DEPLOY_IN_PROGRESS);
                break;
            case deployed:
                impl.setState(TelmerexNeonFileState.DEPLOYED);
                break;
            case remove_in_progress:
                impl.setState(TelmerexNeonFileState.REMOVE_IN_PROGRESS);
                break;
            case removed:
                impl.setState(TelmerexNeonFileState.REMOVED);
                break;
            case request_remove:
                impl.setState(TelmerexNeonFileState.REQUEST_REMOVE);
                break;
            case rejected:
                impl.setState(TelmerexNeonFileState.REJECTED);
                break;
            default:
                // NOP
                break;

        }
        impl.setVersion(fileDescriptor.getVersion());

        // Values with a meta key, used for the well-known attributes below
        final Map<String, TelmerexNeonFileMetaValue> metaValuesById = new HashMap<>();
        // Values with a free name, handed out as the file's meta values
        final Map<String, TelmerexNeonFileMetaValue> metaValuesByName = new HashMap<>();
        // Each entry becomes a NeonMetaValueImpl holding one typed value; a later entry with the
        // same key or name replaces an earlier one in its map.
        for (NeonMetaEntry metaEntry : fileDescriptor.getMetaEntries()) {
            final MetaValue metaValueProtocol = metaEntry.getValue();
            final NeonMetaValueImpl metaValue = new NeonMetaValueImpl();

            // An unrecognised value type leaves the meta value at its defaults, long 0 and empty
            // strings.
            switch (metaValueProtocol.getValueType()) {
                case stringValue:
                    metaValue.setStringValue(metaValueProtocol.getStringValue(), TelmerexNeonFileMetaValueType.stringValue);
                    break;
                case longValue:
                    metaValue.setLongValue(metaValueProtocol.getLongValue(), TelmerexNeonFileMetaValueType.longValue);
                    break;
                case base64Value:
                    // Base64 content goes through setStringValue with the base64 type, so it lands
                    // in the base64 slot and reads back only through getBase64Value.
                    metaValue.setStringValue(metaValueProtocol.getBase64Value(), TelmerexNeonFileMetaValueType.base64Value);
                    break;
                default:
                    // NOP
                    break;
            }


            // An entry with a meta key goes only to the keyed map, even if it also has a name; a
            // null key or name drops the entry entirely.
            if (metaEntry.hasMetaKey()) {
                final NeonMetaKey key = metaEntry.getMetaKey();
                if (key == null) {
                    continue;
                }

                metaValuesById.put(key.getName(), metaValue);

            } else if (metaEntry.hasName()) {
                final String key = metaEntry.getName();
                if (key == null) {
                    continue;
                }

                metaValuesByName.put(key, metaValue);
            }
        }

        // When both parts are present, the file gets both a file id and a definition name, and the
        // project id from the definition name info overwrites the one from file info.
        if (fileDescriptor.getFileInfo() != null) {
            impl.setFileId(fileDescriptor.getFileInfo().getFileId());
            impl.setProjectId(fileDescriptor.getFileInfo().getProjectId());
        }
        if (fileDescriptor.getDefNameInfo() != null) {
            impl.setDefName(fileDescriptor.getDefNameInfo().getDefName());
            impl.setProjectId(fileDescriptor.getDefNameInfo().getProjectId());
        }
        // An absent display name becomes an empty string, so NeonFileImpl.toString falls back to
        // the id.
        if (metaValuesById.containsKey(NeonFileImpl.DISPLAY_NAME)) {
            impl.setDisplayName(metaValuesById.get(NeonFileImpl.DISPLAY_NAME).getStringValue());
        } else {
            impl.setDisplayName("");
        }
        if (metaValuesById.containsKey(NeonFileImpl.ICON)) {
            // The icon is read through getBase64Value, so an icon entry sent with string type
            // yields the empty default rather than its text.
            impl.setIcon(metaValuesById.get(NeonFileImpl.ICON).getBase64Value());
        } else {
            impl.setIcon("");
        }
        if (metaValuesById.containsKey(NeonFileImpl.DESCRIPTION)) {
            impl.setDescription(metaValuesById.get(NeonFileImpl.DESCRIPTION).getStringValue());
        } else {
            impl.setDescription("");
        }

        if (metaValuesById.containsKey(NeonFileImpl.VCP_ENABLED)) {
            // Only a strictly positive long enables the flag; an entry of string type has long
            // value 0 and so counts as disabled.
            if (metaValuesById.get(NeonFileImpl.VCP_ENABLED).getLongValue() > 0) {
                impl.setVcpEnabled(true);
            } else {
                impl.setVcpEnabled(false);
            }
        } else {
            impl.setVcpEnabled(false);
        }

        // BLE is checked before NFC HCE, so when both are enabled the list is always BLE then
        // NFC_HCE; two slots cover the only two possible entries.
        List<RfInterface> rfInterfaces = new ArrayList<>(2);
        if (metaValuesById.containsKey(NeonFileImpl.RFINTERFACE_BLE)) {
            if (metaValuesById.get(NeonFileImpl.RFINTERFACE_BLE).getLongValue() > 0) {
                rfInterfaces.add(RfInterface.BLE);
            }
        }
        if (metaValuesById.containsKey(NeonFileImpl.RFINTERFACE_NFC_HCE)) {
            if (metaValuesById.get(NeonFileImpl.RFINTERFACE_NFC_HCE).getLongValue() > 0) {
                rfInterfaces.add(RfInterface.NFC_HCE);
            }
        }
        impl.setRfInterfaces(rfInterfaces);

        // Only free-named entries are exposed; keyed entries were consumed above and are not
        // included.
        impl.setMetaValues(metaValuesByName);
        impl.setFlagU(fileDescriptor.isFlagU());
        impl.setFlagS(fileDescriptor.isFlagS());
        impl.setFlagQ(fileDescriptor.isFlagQ());

        return impl;
    }

    public static TelmerexNeonSubFile toNeonSubFile(final SubFile subFile) throws TelmerexMobileSdkException {
        final NeonSubFileImpl impl = new NeonSubFileImpl();

        // A sub file without a file part yields project id 0 and no file id.
        if (subFile.getFile() != null) {
            impl.setFileId(subFile.getFile().getFileId());
            impl.setProjectId(subFile.getFile().getProjectId());
        }

        return impl;
    }
}
