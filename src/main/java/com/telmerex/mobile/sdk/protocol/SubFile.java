/*
 * Wraps a single FileName, which may be null. Equality and hashing delegate to it, so two wrappers
 * holding equal names are equal, and so are two wrappers holding null.
 */
package com.telmerex.mobile.sdk.protocol;

public final class SubFile {

	private FileName file;

	public SubFile(FileName file) {
		this.file = file;
	}

	public FileName getFile() {
		return this.file;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (SubFile.class != o.getClass())) {
			return false;
		}
		SubFile value = (SubFile) o;
		if (this.file != null ? !this.file.equals(value.file) : value.file != null) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		int result = 351;
		result = 37 * result + (this.file != null ? this.file.hashCode() : 0);

		return result;
	}

	public String toString() {
		return "SDK Sub File with id  " + (this.file != null ? this.file.toString() : "Unknown");
	}

}
