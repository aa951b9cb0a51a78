package com.lanrivo.v4.workers

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import androidx.work.WorkManager
import androidx.work.impl.background.systemjob.SystemJobService
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.network.StandInSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Reservation refresh: the main screen schedules the two-hourly ReservationWorker through
 * WorkManager (set up with the injected worker factory); when the system runs the job, the worker
 * fetches the signed-in member's reservations from the server into the reservations repository.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationWorkerJobTest {

    private fun reservations() =
        StandInSession.app.reservationsRepository.reservationList.map { it.reservationInfo.confirmationNumber }

    @Test
    fun scheduledWorkerRefreshesTheMembersReservations() {
        // Signed in with the account summary, as the sign-in screen leaves the member.
        StandInSession.signIn()
        val app = StandInSession.app
        runBlocking { app.accountRepository.requestAccountInfo(null) }
        // On the contact tab; the main screen loads the stays once itself.
        val intent = Intent(app, MainActivityV4::class.java).putExtra("convert_fragment", StringIds2.contact_hyatt_menu)
        Robolectric.buildActivity(MainActivityV4::class.java, intent).setup()
        StandInSession.waitFor { reservations() == listOf("40000001") }

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("HyattReservation").get()
        assertEquals(1, work.size)
        assertTrue(work[0].tags.contains(ReservationWorker::class.java.name))

        // Later the stays held in memory are gone, and the system runs the job WorkManager scheduled.
        app.reservationsRepository.clearReservations()
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs
            .single { it.extras.getString("EXTRA_WORK_SPEC_ID") == work[0].id.toString() }
        val service = Robolectric.buildService(SystemJobService::class.java).create().get()
        service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0,
            false, false, false, null, null, null))

        StandInSession.waitFor {
            reservations() == listOf("40000001") && ShadowLog.getLogs().any {
                it.msg?.contains("Worker result SUCCESS") == true && it.msg.contains(ReservationWorker::class.java.name)
            }
        }
    }
}
