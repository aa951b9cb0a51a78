/*
 * Fills a vertical list with one text row per password requirement for a given screen type. The
 * constructor reads the required screenType attribute, inflates the container, and then adds the
 * rows. In the layout editor preview it uses locally built fallback strings. At runtime it passes
 * both fallback lists to lookupPasswordRequirements and shows whatever list that returns. The row
 * layout is one variant for Modify and another for every other screen type.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.StyleableIds
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.businesslogic.lookupPasswordRequirements
import com.lanrivo.v4.utils.ViewUtils

class PasswordRequirementsViewV4(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Lazy, so the strings are read from resources only when a list is actually needed.
     */
    private val fallbackJoinPasswordRequirements: List<String> by lazy {
        listOf(
            context.getString(StringIds2.first_password_length_tip),
            context.getString(StringIds2.special_characters_permitted)
        )
    }

    private val fallbackModifyResetPasswordRequirements: List<String> by lazy {
        listOf(
            context.getString(StringIds2.first_password_length_tip),
            context.getString(StringIds2.password_rule_consecutive_characters),
            context.getString(StringIds2.special_characters_permitted)
        )
    }

    private var screenType: ScreenType

    init {
        // Stays Modify when attrs is null, because readScreenType then skips attribute parsing.
        this.screenType = ScreenType.Modify
        readScreenType(attrs)
    }

    private fun addRequirementRows(requirements: List<String>) {
        requirements.forEach { requirementText ->
            val view = if (screenType == ScreenType.Modify) {
                // Rows are inflated without a parent and then added to the container explicitly.
                LayoutInflater.from(context)
                    .inflate(LayoutRes.v4_view_password_requirement_modify, null)
            } else {
                LayoutInflater.from(context)
                    .inflate(LayoutRes.v4_view_password_requirement_general, null)
            }

            view.findViewById<TextView>(ViewIdResources.tv_requirement).text = requirementText

            // Depends on the container layout already being inflated, which readScreenType does
            // before calling this method.
            findViewById<LinearLayout>(ViewIdResources.ll_password_requirement).addView(view)
        }
    }

    @SuppressLint("Recycle")
    private fun readScreenType(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.PasswordRequirementsViewV4)
            // -1 marks the attribute as absent and makes it a hard error whenever attrs are
            // supplied.
            val screenTypeId = a.getInt(StyleableIds.PasswordRequirementsViewV4_screenType, -1)
            if (screenTypeId == -1) {
                "screenType is missing and is required for '${ViewUtils.getViewResourceName(this)}'! Add app:screenType inside the <com.lanrivo.v4.widgets.PasswordRequirementsViewV4 /> xml block".let {
                    throw IllegalStateException(it)
                }
            }

            // Any value other than 0, 1 or 2 falls back to Modify.
            screenType = ScreenType.fromValue(screenTypeId)

            a.recycle()
        }

        LayoutInflater.from(context).inflate(LayoutRes.view_v4_password_requirement, this, true)
        // isInEditMode is true only in the layout editor preview, so the business-logic lookup is
        // never called there.
        if (isInEditMode) {
            // Join gets the two-item list; Create, Reset and Modify all get the three-item list.
            if (screenType == ScreenType.Join) {
                addRequirementRows(fallbackJoinPasswordRequirements)
            } else {
                addRequirementRows(fallbackModifyResetPasswordRequirements)
            }
        } else {
            addRequirementRows(
                screenType.lookupPasswordRequirements(
                    fallbackJoinPasswordRequirements,
                    fallbackModifyResetPasswordRequirements
                )
            )
        }
    }

    enum class ScreenType {
        Join, Create, Reset, Modify;

        companion object ScreenTypeFactory {
            /**
             * For example, 1 gives Create, and 3 or 9 gives Modify.
             */
            fun fromValue(value: Int): ScreenType {
                return when (value) {
                    0 -> Join
                    1 -> Create
                    2 -> Reset
                    else -> Modify
                }
            }
        }
    }
}
