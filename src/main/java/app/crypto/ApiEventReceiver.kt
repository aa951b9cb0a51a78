/*
 * Bridges event-bus events to a typed listener. registerReceiver stores the listener, then
 * subscribes this receiver for receiverClass. onEvent hands each event, together with that
 * listener, to the callback. unregisterReceiver clears the listener and unsubscribes.
 */
package app.crypto

import android.content.Context
import com.assaabloy.mobilekeys.api.EventReceiver

open class ApiEventReceiver<ListenerType>(
    context: Context,
    private val receiverClass: Class<*>,
    private val callback: Listener<ListenerType>
) : EventReceiver {

    private var listener: ListenerType? = null
    private val eventBus: EventBus = EventBus.getInstance(context.applicationContext)

    interface Listener<Owner> {
        fun eventReceived(listener: Owner, event: Any)
    }

    override fun onEvent(event: Any) {
        // Events that arrive while no listener is set are dropped silently.
        listener?.let { callback.eventReceived(it, event) }
    }

    open fun registerReceiver(listener: ListenerType) {
        this.listener = listener
        eventBus.register(this, receiverClass)
    }

    open fun unregisterReceiver() {
        listener = null
        eventBus.unregister(this, receiverClass)
    }
}
