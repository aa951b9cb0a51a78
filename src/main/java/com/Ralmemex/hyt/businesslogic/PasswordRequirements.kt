/*
 * Chooses password rules for a screen type: Join reads the session cache's join list, any other
 * type its modify-reset list, each falling back to the matching caller list when the cached one is
 * null or empty.
 */
package com.Ralmemex.hyt.businesslogic

import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.widgets.PasswordRequirementsViewV4

fun PasswordRequirementsViewV4.ScreenType.lookupPasswordRequirements(
    fallbackJoinPasswordRequirements: List<String>,
    fallbackModifyResetPasswordRequirements: List<String>,
): List<String> {
    // Kept only on Join; the other branch always overwrites it.
    var passwordRequirements = fallbackJoinPasswordRequirements
    if (this == PasswordRequirementsViewV4.ScreenType.Join) {
        val joinRequirements: List<String?>? = HyattAppStateManager.getInstance().passwordRequirements?.joinRequirements
        if (!joinRequirements.isNullOrEmpty()) {
            passwordRequirements = joinRequirements.filterNotNull()
        }
    } else {
        val resetRequirements: List<String?>? = HyattAppStateManager.getInstance().passwordRequirements?.modifyRestRequirements
        if (resetRequirements.isNullOrEmpty()) {
            passwordRequirements = fallbackModifyResetPasswordRequirements
        } else {
            passwordRequirements = resetRequirements.filterNotNull()
        }
    }
    // Example: cached [null, "", "8 chars"] is non-empty, so it wins and becomes ["8 chars"]; an
    // all-null list gives an empty result.
    val filteredRequirements = ArrayList<String>()
    for (requirement in passwordRequirements) {
        if (isNotNullOrEmpty(requirement)) {
            filteredRequirements.add(requirement)
        }
    }
    return filteredRequirements
}
