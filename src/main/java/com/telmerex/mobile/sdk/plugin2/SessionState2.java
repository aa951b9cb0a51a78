/*
 * Holds one file's session flags: its FileId plus read-only, locked, encrypted and temporary
 * booleans. All of them are set once in the constructor and exposed only through getters, with no
 * setters.
 */
package com.telmerex.mobile.sdk.plugin2;

import com.telmerex.mobile.sdk.model.FileId;

public class SessionState2
{
   private FileId file;
   private boolean readOnly;
   private boolean locked;
   private boolean encrypted;
   private boolean temporary;

   /**
    * The four booleans have the same type, so swapping two still compiles. Callers must pass them
    * in the order file, readOnly, locked, encrypted, temporary.
    */
   public SessionState2(FileId file, boolean readOnly, boolean locked, boolean encrypted, boolean temporary)
   {
      this.file = file;
      this.readOnly = readOnly;
      this.locked = locked;
      this.encrypted = encrypted;
      this.temporary = temporary;
   }

   public FileId getFile()
   {
      return this.file;
   }

   public boolean isReadOnly()
   {
      return this.readOnly;
   }

   public boolean isLocked()
   {
      return this.locked;
   }

   public boolean isEncrypted()
   {
      return this.encrypted;
   }

   public boolean isTemporary()
   {
      return this.temporary;
   }
}
