/*
 * Value object for one characteristic, holding an id, a raw byte value, a list of property flags
 * and an encrypted marker. It renders the value as hex and compares field by field.
 */
package com.oblevex.justinmobile.obscured;

import java.util.Arrays;
import java.util.List;

public class Characteristic {

    private CharacteristicId uuid;

    private byte[] value;

    private List<CharacteristicProperty> properties;

    private boolean encrypted;

    public Characteristic(CharacteristicId uuid, byte[] value, List<CharacteristicProperty> properties, boolean encrypted) {
        this.uuid = uuid;
        this.value = value;
        this.properties = properties;
        this.encrypted = encrypted;
    }

    public CharacteristicId getUuid() {
        return uuid;
    }

    public String getValueText(){
        return ByteArrays.toHex(value);
    }

    public byte[] getValueBytes(){return value;}

    public List<CharacteristicProperty> getProperties() {
        return properties;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if(!(o instanceof Characteristic)) return false;
        // The id is compared with ==, by identity. The value is compared with Arrays.equals, so
        // two null values count as equal.
        if(this.uuid != ((Characteristic)o).getUuid()) return false;
        if(!Arrays.equals(this.value, ((Characteristic)o).getValueBytes())) return false;
        // Properties match when both lists are null, or when ListEquality.equalLists accepts two
        // non-null lists. A null list and a non-null list never match.
        if((this.properties == null && ((Characteristic)o).getProperties() != null) ||
                (this.properties != null && ((Characteristic)o).getProperties() == null) ||
                (this.properties != null && ((Characteristic)o).getProperties() != null )&&
                        !(ListEquality.equalLists(this.properties, ((Characteristic)o).getProperties())) ) return false;
        return !(this.encrypted != ((Characteristic)o).isEncrypted());
    }

    @Override
    public String toString() {
        // A null value prints as nothing after the dash. Each property then adds its name in
        // parentheses, such as " (READABLE)".
        StringBuilder builder = new StringBuilder(this.uuid.toString() + "-" + (this.value==null?"":ByteArrays.toHex(this.value)));
        for(CharacteristicProperty cp: this.properties) {
            builder.append(" ("); builder.append(cp.name()); builder.append(")");
        }
        return builder.toString();
    }

    /**
     * Each constant carries a distinct single-bit byte from 0x01 to 0x20, so several properties
     * can be OR-ed into one mask byte.
     */
    public enum CharacteristicProperty {
        WRITE_WITHOUT_SECURITY((byte)0x20),
        READ_WITHOUT_SECURITY((byte)0x10),
        WRITABLE((byte)0x08),
        READABLE((byte)0x04),
        REMOVE_IF_ABSENT((byte)0x02),
        OVERWRITE_IF_PRESENT((byte)0x01);

        public byte value;
        CharacteristicProperty(byte v){
            this.value = v;
        }

    }

}
