/*
 * Lists the navigation choices as six fixed constants.
 */
package com.lanrivo.v4.viewmodels

enum class NavigationModel {
    SIGN_IN,
    JOIN,
    CONTINUE_AS_GUEST,
    SELECT_LANGUAGE,
    CANCEL,
    GIVE_GUEST_ACCESS
}
