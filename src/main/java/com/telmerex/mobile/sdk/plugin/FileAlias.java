/*
 * Holds a filename string set by the caller and returns it as bytes converted by StringCodec.
 */
package com.telmerex.mobile.sdk.plugin;

public class FileAlias {

    private String filename;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public byte[] getFilenameBytes() {
        return StringCodec.toBytes(this.filename);
    }

    public void setWcaid(String wcaid) {
    }
    
    public void setQualifier(int qualifier) {
    }
}
