/*
 * Each invoke returns a new SeosReaderChannel whose session is already opened.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.MobileKeys

class ScannerInitializer(val mobileKeys: MobileKeys) : () -> SeosReaderChannel {
    override fun invoke(): SeosReaderChannel {
        return SeosReaderChannel(mobileKeys).apply { openSession() }
    }
}
