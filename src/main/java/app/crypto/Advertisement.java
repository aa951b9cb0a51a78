package app.crypto;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.RssiConfiguration;
import com.assaabloy.mobilekeys.api.ble.profile.CommunicationProfileVersion;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

public class Advertisement {
    public static final short COMPANY_ID = 302;
    private static final byte FLAG_HIGH_BIT = -128;
    private static final byte TYPE_MASK = -16;
    private static final int NIBBLE_SHIFT = 4;
    private static final int SUPPORTED_VERSION = 1;
    private static final byte EXTENDED_FLAG_BIT = 64;
    private static final byte CONTINUATION_FLAG_BIT = 64;
    private static final byte LOW_NIBBLE_MASK = 15;
    private static final byte FLAG_BIT_4 = 16;
    public static final byte NO_FLAG = 0;
    private final byte protocolVersion;
    private final boolean finalFlag;
    private final boolean extendedFlag;
    private final boolean flagged;
    private final byte[] payload;
    private final String label;
    private Set<OpeningType> openingTypes;
    private RssiConfiguration rssiConfiguration;

    public Advertisement(byte protocolVersion, int rssiValues, int labelFlags, int compactFlags, int extendedFlags,
            boolean finalFlag, boolean extendedFlag, boolean flagged, byte[] payload,
            String label, Set<OpeningType> openingTypes) {
        this.protocolVersion = protocolVersion;
        this.finalFlag = finalFlag;
        this.extendedFlag = extendedFlag;
        this.flagged = flagged;
        this.payload = payload;
        this.label = label;
        this.openingTypes = openingTypes;
        this.rssiConfiguration = new RssiConfiguration(rssiValues, labelFlags, compactFlags, extendedFlags);
    }

    private static Advertisement parseAdvertisement(ByteBuffer data, byte protocolVersion, byte[] payload) {
        Set<OpeningType> openingTypes = EnumSet.noneOf(OpeningType.class);
        byte flags = data.get();
        // As encodeAdvertisement writes them: the high bit is set when not extended, the next one
        // when flagged, and only a final advertisement has the extended flags byte after the compact flags
        boolean extendedFlag = (flags & FLAG_HIGH_BIT) == 0;
        boolean finalFlag = data.remaining() > 3;
        for (OpeningType type : OpeningType.values()) {
            if ((flags & type.supportedBitMask()) != 0) {
                openingTypes.add(type);
            }
        }
        byte rssiValues = data.get();
        byte labelFlags = data.hasRemaining() ? data.get() : 0;
        byte compactFlags = data.hasRemaining() ? data.get() : 0;
        byte extendedFlags = (byte) (data.hasRemaining() ? data.get() : -75);
        data.hasRemaining();
        return new Advertisement(protocolVersion, rssiValues, labelFlags, compactFlags, extendedFlags,
                finalFlag, extendedFlag, (flags & CONTINUATION_FLAG_BIT) != 0, payload, null, openingTypes);
    }

    public static byte[] encodeAdvertisement(Set<OpeningType> openingTypes, int rssiValues, int labelFlags,
                                             int compactFlags, int extendedFlags, boolean finalFlag,
                                             boolean extendedFlag, boolean flagged, boolean hasExtraData,
                                             int extraDataType, int secondFlags) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length = finalFlag ? 21 : 20;
        byte flags = 0;
        if (!extendedFlag) flags |= FLAG_HIGH_BIT;
        if (flagged) flags |= CONTINUATION_FLAG_BIT;
        if (hasExtraData) { flags |= FLAG_BIT_4; length += 6; }
        for (OpeningType e : openingTypes) flags |= e.supportedBitMask();
        out.write(length);
        out.write(flags);
        out.write(rssiValues);
        out.write(labelFlags);
        out.write(compactFlags);
        if (finalFlag) out.write(extendedFlags);
        if (hasExtraData) {
            for (byte b : noExtraData(extraDataType)) out.write(b);
            out.write((secondFlags >> 8) & 0xFF);
            out.write(secondFlags & 0xFF);
        }
        return out.toByteArray();
    }

    private static final byte[] SALT = new byte[] {0, 0, 0};

    private static UUID deriveUuid(String baseHex, Integer i) {
        String uuidPrefix = baseHex + HexUtils.toHex(SALT);
        UUID tmp = UUID.fromString(uuidPrefix);
        long leastSigBits = tmp.getLeastSignificantBits() | i;
        return new UUID(tmp.getMostSignificantBits(), leastSigBits);
    }

    public static UUID deriveServiceUuid(String orgId, int baseServiceId) {
        return deriveUuid(orgId, baseServiceId);
    }

    public static UUID deriveCharacteristicUuid(String orgId, int characteristicId) {
        return deriveUuid(orgId, characteristicId);
    }

    public static UUID deriveDescriptorUuid(String orgId, int descriptorId) {
        return deriveUuid(orgId, descriptorId);
    }

    private static byte[] noExtraData(int nones) {
        byte[] b = {};
        return b;
    }

    public static Advertisement parseOrDefault(ByteBuffer data, Short companyId, Advertisement fallback) {
        try {
            if (companyId.shortValue() == COMPANY_ID) {
                byte header = data.get();
                byte protocolVersion = (byte) ((header & (byte) 240) >>> NIBBLE_SHIFT);
                if (protocolVersion == SUPPORTED_VERSION) {
                    ByteBuffer codec = data.slice();
                    // the low nibble of the header holds the length of the info block
                    int infoLength = Math.min(codec.limit(), (byte) (header & LOW_NIBBLE_MASK));
                    ((Buffer) codec).limit(infoLength);
                    ((Buffer) data).position(data.position() + infoLength);
                    byte[] payload = new byte[data.remaining()];
                    data.get(payload);
                    return Advertisement.parseAdvertisement(codec, protocolVersion, payload);
                }
            }
        }
        catch (Exception ignored) {}
        return fallback;
    }

    public static byte[] encodeCompactAdvertisement(Set<OpeningType> openingTypes, int rssiValues) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte flags = 0;
        for (OpeningType e : openingTypes) flags |= e.supportedBitMask();
        out.write(18);
        out.write(flags);
        out.write(rssiValues);
        return out.toByteArray();
    }

    private static String shortToUnsignedString(short s) {
        return String.valueOf(s & 0xffff);
    }

    private static String formatVersion(ByteBuffer buffer) {
        byte first;
        byte second;
        byte third;
        byte fourth;
        short trailing;
        try {
            first = buffer.get();
            second = buffer.get();
            third = buffer.get();
            fourth = buffer.get();
            trailing = buffer.getShort();
        } catch (Exception ignored) {
            return null;
        }
        String format = StringTable.decodeKeyed("", '\u00b7', '\u0003');
        try {
            return String.format(
                    format,
                    unsignedByteToString(fourth),
                    unsignedByteToString(third),
                    unsignedByteToString(second),
                    unsignedByteToString(first),
                    shortToUnsignedString(trailing)
            );
        }
        catch (Exception ignored) {}
        return null;
    }

    private static String unsignedByteToString(byte b) {
        return String.valueOf(b & 0xff);
    }

    public boolean isExtended() {
        return extendedFlag;
    }

    public Set<OpeningType> getOpeningTypes() {
        return Collections.unmodifiableSet(openingTypes);
    }

    public byte getProtocolVersion() {
        return protocolVersion;
    }

    public byte[] getPayload() {
        return payload;
    }

    public boolean isFinal() {
        return finalFlag;
    }

    public boolean supportsOpeningType(OpeningType type) {
        return openingTypes.contains(type);
    }

    public CommunicationProfileVersion getCommunicationProfileVersion() {
        if (protocolVersion == SUPPORTED_VERSION)
            return CommunicationProfileVersion.V1;
        else if (protocolVersion == 0)
            return CommunicationProfileVersion.V0;
        else
            return CommunicationProfileVersion.V1NA;
    }

    public String getLabel() {
        return label;
    }

    public RssiConfiguration getRssiConfiguration() {
        return rssiConfiguration;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
