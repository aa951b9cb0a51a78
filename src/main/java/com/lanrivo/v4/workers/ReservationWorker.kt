package com.lanrivo.v4.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.utils.ChildWorkerFactory
import javax.inject.Inject
import javax.inject.Provider

/**
 * Periodic refresh of the member's reservations (scheduled every two hours by MainActivityV4).
 * The request runs on the repository's own coroutine; the repository caches the new list and
 * updates the Zalbetia parameters, so the worker only starts it.
 */
class ReservationWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val reservationsRepository: ReservationsRepository
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        // Only a signed-in member has reservations to refresh.
        if (!SessionCache.getInstance().isLoggedIn) {
            return Result.success()
        }
        reservationsRepository.requestReservations(null)
        return Result.success()
    }

    /**
     * Registered in the application's worker factory map under ReservationWorker::class.java.
     */
    class Factory @Inject constructor(
        private val reservationsRepository: Provider<ReservationsRepository>
    ) : ChildWorkerFactory {
        override fun create(context: Context, workerParameters: WorkerParameters): ListenableWorker =
            ReservationWorker(context, workerParameters, reservationsRepository.get())
    }
}
