/*
 * A mutable property reference bound to one BleReaderManager. Reads and writes go through
 * getDeviceState and setDeviceState on that receiver, and the owner is reported as the
 * BleReaderManager class.
 */
package app.crypto

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ReceiverPropertyRef(
    receiver: BleReaderManager,
) : MutablePropertyReference0(receiver) {

    override fun get(): Any? =
        (boundReceiver as BleReaderManager).getDeviceState()

    override val name: String
        get() = StringDecoder.decodeKeyed("", ':', '\u0001')

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(BleReaderManager::class.java)

    override fun getSignature(): String =
        StringDecoder.decode("", 'o', 'y', '\u0003')

    override fun set(value: Any?) {
        (boundReceiver as BleReaderManager).setDeviceState(value as DeviceState)
    }
}
