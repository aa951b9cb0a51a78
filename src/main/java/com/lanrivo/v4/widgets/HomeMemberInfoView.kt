/*
 * Shows the member welcome text in a switcher inflated through data binding. At runtime the
 * constructor keeps the binding and gives the switcher a factory that builds each title view. In
 * the layout editor it inflates plainly and leaves binding unset. bindMemberInfo then pushes the
 * view model's welcomeText into the switcher.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import app.databinding.HomeFragmentBinding
import com.Ralmemex.hyt.LayoutRes
import com.lanrivo.v4.viewmodels.databinding.WelcomeViewModel

class HomeMemberInfoView(context: Context,
                         attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Assigned only outside edit mode, so bindMemberInfo needs a runtime instance.
     */
    lateinit var binding: HomeFragmentBinding

    init {
        if (isInEditMode) {
            View.inflate(context, LayoutRes.view_v4_home_member_info, this)
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes.view_v4_home_member_info, this, true)
            binding.tierSwitcher.setFactory(object: ViewSwitcher.ViewFactory {
                override fun makeView(): View {
                    // Inflated with no parent because the switcher attaches each view it makes.
                    return LayoutInflater.from(this@HomeMemberInfoView.context).inflate(LayoutRes.view_v4_home_member_info_title, null)
                }
            })
        }
    }

    fun bindMemberInfo(memberInfoDbViewModel: WelcomeViewModel) {

        // The first text is set without animation; later changes animate.
        if ((binding.tierSwitcher.currentView as TextView).text.toString().length == 0 ){
            binding.tierSwitcher.setCurrentText(memberInfoDbViewModel.welcomeText.get())
        } else {
            binding.tierSwitcher.setText(memberInfoDbViewModel.welcomeText.get())
        }
    }
}
