/*
 * Checked exception that carries a one-byte command code, a status byte and a reply payload, which
 * CommandDispatcher turns into the channel state and the reply. Constructors without a status
 * store -1 and an empty payload, and the payload is cloned on the way in and on the way out.
 */
package com.telmerex.mobile.sdk.transport;

public class ApduException extends Exception {
    private byte    command;
    private byte    status;
    private byte    data[];

    public ApduException(byte command) {
        super();
        this.status = -1;
        this.command = command;
        this.data = new byte[0];
    }
    
    public byte getStatus() {
		return this.status;
	}

	public byte getCommand() {
		return this.command;
	}

	public byte[] getData() {
		return this.data.clone();
	}

    public ApduException(byte status, byte command, byte data[]) {
    	super();
        this.status = status;
        this.command = command;
        this.data = data.clone();
    }

    public ApduException(byte command, Throwable ex) {
        super(ex);
        this.status = -1;
        this.command = command;
        this.data = new byte[0];
    }
}
