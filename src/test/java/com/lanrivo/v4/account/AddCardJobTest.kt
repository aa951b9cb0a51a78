package com.lanrivo.v4.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.google.android.material.textfield.TextInputLayout
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.nextStartedActivity
import com.lanrivo.v4.account.AccountScreens.type
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.CreditCardActivityV4
import com.lanrivo.v4.activities.PaymentActivityV4
import com.lanrivo.v4.widgets.ProgressDialogV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The member adds a payment card from the profile's payment page; the card-token service tokenises it first. */
@RunWith(RobolectricTestRunner::class)
class AddCardJobTest {

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** The member's saved cards as the stand-in holds them now. */
    private fun standInCards() = ProfileScreens.standIn("GET", "member/credit-cards", null).asJsonArray.map { it.asJsonObject }

    /**
     * Gives only the children the RecyclerView has laid out, so the size counts visible rows, not
     * adapter items.
     */
    private fun rows(screen: Activity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The views under the given one (itself included). */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The payment page as the member opens it from the profile page, and the add-card screen its Add a card row opens. */
    private fun openAddCard(): Triple<Activity, Intent, Activity> {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val payment = ProfileScreens.openFrom(main, R.id.paymentItem)
        assertTrue(payment is PaymentActivityV4)
        // Waits for the member's one saved card, so that a second row can later be told apart as
        // the added card.
        assertTrue(waitUntil { rows(payment).size == 1 })

        assertEquals(emptyList<String>(), ScreenWalker.wordless(payment.window.decorView))
        AccountScreens.tapWord(payment, text(R.string.add_a_card))
        var started: Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so the first non-null one
        // is kept in started; asking again would give the next one or null.
        waitUntil { nextStartedActivity()?.also { started = it } != null }
        assertNotNull("the payment page opened nothing", started)
        assertEquals(CreditCardActivityV4::class.java.name, started!!.component!!.className)
        // The add-card screen is started on its own, apart from the payment page, so its result
        // reaches the page only when a test hands it over with receiveResult.
        return Triple(payment, started!!, ScreenWalker().start(started!!))
    }

    /** Picks the card type in the add-card screen's list, types number and expiry and taps Done in the toolbar. */
    private fun enterCard(screen: Activity, typeName: String, number: String, expiry: String) {
        val types = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The list of card types fills in after the screen opens, so the wanted type is waited for
        // before its row is tapped.
        assertTrue(waitUntil { all(types).any { it is TextView && it.text == typeName } })
        (0 until types.childCount).map { types.getChildAt(it) }
            .first { row -> all(row).any { it is TextView && it.text == typeName } }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Done is matched by its text and a click listener, so a plain label that reads Done is
        // not picked.
        val done = all(screen.window.decorView).first { it is TextView && it.text == text(R.string.done) && it.hasOnClickListeners() }
        // Done stays disabled until both the number and the expiry are typed.
        assertTrue("Done before the card is entered", !done.isEnabled)
        type(screen, R.id.creditCardNumber, number)
        type(screen, R.id.expirationDate, expiry)
        // the complete card enables Done, with no spinner over the form
        assertTrue(done.isEnabled && ShadowDialog.getShownDialogs().none { it is ProgressDialogV4 && it.isShowing })
        done.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addedCardIsTokenisedSavedAndListed() {
        val (payment, started, addCard) = openAddCard()

        enterCard(addCard, "Mastercard", "5555 5555 5555 4444", "10/30")

        val success = text(R.string.add_a_card_success_msg)
        assertTrue(latestDialogText().orEmpty(), waitUntil { latestDialogText()?.contains(success) == true })
        // The stand-in got the service's token, not the number: the card keeps its last four and type.
        val added = standInCards().filter { it.get("last_four").asString == "4444" }
        // Exactly one saved card ending in 4444 shows that the add was saved once and not twice.
        assertEquals(1, added.size)
        assertEquals("MC", added[0].get("card_type").asString)

        // The OK button is looked up in the success dialog that was waited for above.
        val ok = all(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it is TextView && it.text == text(R.string.dialog_ok) && it.hasOnClickListeners() }
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(addCard.isFinishing)
        // Hands the add screen's result code and intent to the payment page, as the system would
        // when the screen finishes; the page's list is then expected to grow to two rows.
        shadowOf(payment).receiveResult(started, shadowOf(addCard).resultCode, shadowOf(addCard).resultIntent)

        assertTrue(waitUntil { rows(payment).size == 2 })
        assertTrue(rows(payment).any { it.findViewById<TextView>(R.id.cardNumber).text.endsWith("4444") })
    }

    @Test
    fun cardNumberFailingTheCheckIsRefusedByTheTokenService() {
        val (_, _, addCard) = openAddCard()

        // Long enough for the screen's own rule, but its check digit is wrong.
        enterCard(addCard, "Mastercard", "5555555555554445", "10/30")

        val failed = text(R.string.add_credit_card_failed_msg)
        assertTrue(latestDialogText().orEmpty(), waitUntil { latestDialogText()?.contains(failed) == true })
        assertEquals(listOf("1111"), standInCards().map { it.get("last_four").asString })
        assertTrue(!addCard.isFinishing)
    }

    @Test
    fun backClosesTheAddCardScreen() {
        val (_, _, addCard) = openAddCard()
        // Idling the looper after onBackPressed lets the finish take effect before isFinishing is
        // checked.
        addCard.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(addCard.isFinishing)
    }

    @Test
    fun theCardNumberShowsNoErrorBeforeItIsTypedButAShortOneIsRefusedOnDone() {
        val (_, _, addCard) = openAddCard()
        // Reads the error from the first TextInputLayout under the number field; it gives null
        // while no error is set.
        val error = { all(addCard.findViewById(R.id.creditCardNumber)).filterIsInstance<TextInputLayout>().first().error?.toString() }
        val types = addCard.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { all(types).any { it is TextView && it.text == "Mastercard" } })
        (0 until types.childCount).map { types.getChildAt(it) }
            .first { row -> all(row).any { it is TextView && it.text == "Mastercard" } }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the number field shows, empty, with no error before the member types
        assertTrue(addCard.findViewById<View>(R.id.creditCardNumber).isShown)
        assertEquals(null, error())

        // Eight digits with a valid expiry, so the number is the only short field.
        type(addCard, R.id.creditCardNumber, "5555 5555")
        type(addCard, R.id.expirationDate, "10/30")
        all(addCard.window.decorView).first { it is TextView && it.text == text(R.string.done) && it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Done with the short number puts the card-number error under the field, and the screen
        // stays open.
        assertEquals(text(R.string.card_number_err_tips), error())
        assertTrue(!addCard.isFinishing)
    }
}
