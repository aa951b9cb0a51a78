/*
 * Abstract activity base that receives an injected `ViewModel` factory. It wraps the base context
 * through `LocaleContextWrapper`, and it exposes the content root and the inflated layout as
 * lazily resolved views.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.activities.LocaleContextWrapper
import com.Ralmemex.hyt.injection.Injectable
import javax.inject.Inject

abstract class BaseActivityV4 : AppCompatActivity(), Injectable {
    /**
     * Set by injection, because the class is `Injectable`. Reading it before injection throws
     * `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    protected val rootActivityView : View by lazy {
        findViewById(android.R.id.content)
    }

    /**
     * This is the first child of the content frame, which is the layout given to `setContentView`.
     * It is resolved once and then cached, so it must not be read before a layout is set.
     */
    protected val rootLayoutView: View by lazy {
        (rootActivityView as ViewGroup).getChildAt(0)
    }

    /**
     * The context is wrapped before it reaches super, so resources looked up through this activity
     * go through the wrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }
}
