/*
 * Checks two profile-page edits by reading the server's state back through ProfileScreens.standIn
 * rather than trusting the screen. The preference test clicks the email opt-in and polls the
 * communication preferences until account_summary is enabled. The card tests first add a second
 * card at the server, then open the payment page and find rows by the card number's last four
 * digits. A plain card's removal must empty it from both list and server, while the preferred
 * card's removal is refused with a dialog and both cards stay.
 */
package com.lanrivo.v4.account

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.PaymentActivityV4
import com.lanrivo.v4.activities.PreferenceActivityV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From the profile page the member changes an email preference, and removes a saved payment card. */
@RunWith(RobolectricTestRunner::class)
class PreferencesAndCardsJobTest {

    /** The member's saved cards as the stand-in holds them now. */
    private fun standInCards() = ProfileScreens.standIn("GET", "member/credit-cards", null).asJsonArray.map { it.asJsonObject }

    @Test
    fun emailPreferenceChoiceIsSavedToTheAccount() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val preferences = ProfileScreens.openFrom(main, R.id.preferencesItem)
        assertTrue(preferences is PreferenceActivityV4)

        // performClick on the radio button runs its listeners as a user's tap would, and the save
        // is then checked only at the server.
        preferences.findViewById<RadioButton>(R.id.rb_email_opt_in).performClick()

        // Polled, since the save happens after the click. An entry counts only when it is both
        // named account_summary and enabled.
        assertTrue(waitUntil {
            ProfileScreens.standIn("gp/preference/communication").getAsJsonArray("receive_communication")
                .any { it.asJsonObject.get("name").asString == "account_summary" && it.asJsonObject.get("enabled").asBoolean }
        })
    }

    /** The payment page, as the member opens it from the profile page, with a second card added at the stand-in. */
    private fun openPaymentWithTwoCards(): Activity {
        ProfileScreens.signInMember()
        // The card is added at the server before the payment page opens, so the page's first load
        // should list two cards.
        ProfileScreens.standIn("POST", "gp/add_card",
            """{"card_number":"5555555555554444","type":"MC","expiry_month":"10","expiry_year":"30"}""")
        val main = ProfileScreens.openAccountTab(3)
        val payment = ProfileScreens.openFrom(main, R.id.paymentItem)
        assertTrue(payment is PaymentActivityV4)
        // The result is not asserted. If fewer rows appear, a later row lookup or size check fails
        // instead.
        waitUntil { rows(payment).size == 2 }
        return payment
    }

    /**
     * Returns only the RecyclerView's attached child views, not every adapter item, so a row not
     * laid out would be missing.
     */
    private fun rows(screen: Activity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * first throws NoSuchElementException when no row's number ends with lastFour, which fails the
     * test at once.
     */
    private fun row(screen: Activity, lastFour: String): View =
        rows(screen).first { it.findViewById<TextView>(R.id.cardNumber).text.endsWith(lastFour) }

    @Test
    fun removedCardLeavesTheList() {
        val payment = openPaymentWithTwoCards()
        // The card ending 1111 carries the preferred marker, which is checked before the other
        // card is removed.
        assertEquals(View.VISIBLE, row(payment, "1111").findViewById<View>(R.id.preferred).visibility)

        row(payment, "4444").findViewById<View>(R.id.removeBtn).performClick()

        // The list shrinks only after the removal completes, so it is polled. Then both the
        // remaining row and the server must hold only 1111.
        assertTrue(waitUntil { rows(payment).size == 1 })
        assertTrue(rows(payment)[0].findViewById<TextView>(R.id.cardNumber).text.endsWith("1111"))
        assertEquals(listOf("1111"), standInCards().map { it.get("last_four").asString })
    }

    @Test
    fun preferredCardCannotBeRemovedWhileAnotherIsSaved() {
        val payment = openPaymentWithTwoCards()

        // Removing the preferred card while 4444 is still saved is refused.
        row(payment, "1111").findViewById<View>(R.id.removeBtn).performClick()

        val refused = RuntimeEnvironment.getApplication().getString(R.string.remove_card_error_msg)
        // The message argument is whatever dialog text is showing, so a different refusal shows in
        // the failure.
        assertTrue(latestDialogText().orEmpty(), waitUntil { latestDialogText()?.contains(refused) == true })
        // Neither the server nor the list loses a card.
        assertEquals(2, standInCards().size)
        assertEquals(2, rows(payment).size)
    }
}
