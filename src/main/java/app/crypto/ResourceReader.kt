/*
 * Wraps a Seos resource as a function whose invocation reads it.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.SeosResource

internal class ResourceReader(val resource: SeosResource) : () -> Any? {
    override fun invoke(): Any? {
        return resource.read()
    }
}
