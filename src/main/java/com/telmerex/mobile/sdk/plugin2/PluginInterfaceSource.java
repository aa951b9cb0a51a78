/*
 * Identifies which interface a request came through: UNKNOWN (0), BLE (1) or HCE (2).
 */
package com.telmerex.mobile.sdk.plugin2;

public enum PluginInterfaceSource
{
   UNKNOWN(0),
   BLE(1),
   HCE(2);

   private int value;


   private PluginInterfaceSource(int value)
   {
      this.value = value;
   }

   /**
    * UNKNOWN has value 0, which no case matches, so it gets the default text along with any other
    * unmatched value.
    */
   public String toString()
   {
      switch(this.value)
      {
         case 1:
            return "Plugin Interface Source Ble";
         case 2:
            return "Plugin Interface Source Hce";
         default:
            return "Unknown Plugin Interface Source";
      }
   }
}
