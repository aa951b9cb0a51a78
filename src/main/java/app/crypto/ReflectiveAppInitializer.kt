/*
 * Runs setup by reflection: it loads a class named by ClassNameDecoder, finds a method whose name
 * and parameter type are also decoded, and invokes it with a null receiver and the application
 * context of the given context. An exception thrown inside that method is rethrown unwrapped.
 */
package app.crypto

import android.app.Activity
import android.content.Context
import java.lang.reflect.InvocationTargetException

internal class ReflectiveAppInitializer(private val context: Context) :
    Activity(), ContextInitializer {

    override fun getApplicationContext(): Context = context

    override fun initializeApplication() {
        val appContext = applicationContext.applicationContext
        val targetClass = Class.forName(ClassNameDecoder.decode("", '\u00c4', '\u00bd', '\u0001')
        )
        val targetMethod =
            targetClass.getMethod(
                ClassNameDecoder.decodeShort("", '\u00c7', '\u0005'),
                Class.forName(ClassNameDecoder.decode("", '\u00db', 'W', '\u0001'))
            )
        try {
            targetMethod.invoke(null, appContext)
        } catch (e: InvocationTargetException) {
            throw e.cause!!
        }
    }
}
