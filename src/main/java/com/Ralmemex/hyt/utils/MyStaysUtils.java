package com.Ralmemex.hyt.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.lanrivo.v4.fragments.CheckInDateComparator;
import com.lanrivo.v4.models.reservation.ReservationInfo;
import com.lanrivo.v4.models.reservation.ReservationV4Item;
import com.lanrivo.v4.models.stay.StayViewInfo;

import java.util.ArrayList;
import java.util.List;

import com.Ralmemex.resources.HyattBaseApplication;

/**
 * The member's stays: one StayViewInfo for each reservation that ReservationsRepository holds, in
 * check-in order (earliest first), and the refresh of that list from the server, announced by the
 * "com.Ralmemex.hyt.before.update.data" / "com.Ralmemex.hyt.finish.update.data" broadcasts that
 * the main and home screens listen to.
 */
public class MyStaysUtils {

    /**
     * Result of a reservations or account request; the error strings are never null.
     */
    public interface AccountActionListener {
        void onSuccess();

        void onError(String errorCode, String errorMessage);
    }

    private final MemberRepository memberRepository;
    private final AccountRepository accountRepository;
    private final ReservationsRepository reservationsRepository;

    public MyStaysUtils(MemberRepository memberRepository, AccountRepository accountRepository,
                        ReservationsRepository reservationsRepository) {
        this.memberRepository = memberRepository;
        this.accountRepository = accountRepository;
        this.reservationsRepository = reservationsRepository;
    }

    public List<StayViewInfo> getStays() {
        List<StayViewInfo> stays = new ArrayList<>();
        for (ReservationV4Item reservation : reservationsRepository.getReservationList()) {
            stays.add(new StayViewInfo(reservation));
        }
        stays.sort(CheckInDateComparator.INSTANCE);
        return stays;
    }

    /**
     * The first stay that is in house or due in today, or null.
     */
    public StayViewInfo getCurrentStay() {
        for (StayViewInfo stay : getStays()) {
            if (stay.isCurrent()) {
                return stay;
            }
        }
        return null;
    }

    /**
     * The stay whose reservation name id or confirmation number matches, ignoring case.
     */
    public StayViewInfo findStayInfo(String reservationNameId, String confirmationNumber) {
        for (StayViewInfo stay : getStays()) {
            ReservationInfo info = stay.getReservationInfo();
            if ((reservationNameId != null && reservationNameId.equalsIgnoreCase(info.getReservationNameId()))
                    || (confirmationNumber != null && confirmationNumber.equalsIgnoreCase(info.getConfirmationNumber()))) {
                return stay;
            }
        }
        return null;
    }

    // The names other screens call the two lists and the current stay by.
    public List<StayViewInfo> getStayViews() { return getStays(); }
    public List<StayViewInfo> getMyStays() { return getStays(); }
    public List<StayViewInfo> getStayViewInfoList() { return getStays(); }
    public List<StayViewInfo> h() { return getStays(); }
    public StayViewInfo getCurrentStayInfo() { return getCurrentStay(); }
    public StayViewInfo getStayViewInfo() { return getCurrentStay(); }
    public StayViewInfo stayViewInfo() { return getCurrentStay(); }
    public StayViewInfo stayInfo() { return getCurrentStay(); }
    public StayViewInfo currentStay() { return getCurrentStay(); }
    public StayViewInfo currentStayViewInfo() { return getCurrentStay(); }
    public StayViewInfo currentStayInfo() { return getCurrentStay(); }
    public StayViewInfo f() { return getCurrentStay(); }

    /**
     * Loads the stays of the session that just began: the stored copy first, then the server's.
     */
    public void refreshSession() {
        reservationsRepository.loadReservationsFromPref();
        requestStays();
    }

    /**
     * Forgets the stays held in memory (after a sign-out or a new account).
     */
    public void reset() {
        reservationsRepository.clearReservations();
    }

    /**
     * Requests the reservations and the account of a signed-in member; each finish broadcast goes out
     * on success and on failure alike, so the screens stop their refresh indicators.
     */
    public void requestStays() {
        if (!SessionCache.getInstance().isLoggedIn()) {
            sendBroadcast("com.Ralmemex.hyt.finish.update.data");
            return;
        }
        sendBroadcast("com.Ralmemex.hyt.before.update.data");
        reservationsRepository.requestReservations(new AccountActionListener() {
            @Override
            public void onSuccess() {
                sendBroadcast("com.Ralmemex.hyt.finish.update.data");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                sendBroadcast("com.Ralmemex.hyt.finish.update.data");
            }
        });
        // The account (its points) is fetched with the stays, so a booking, a cancel or a check-out shows in it.
        accountRepository.fetchAccountInfoFromServer(new AccountActionListener() {
            @Override
            public void onSuccess() {
                sendBroadcast("com.Ralmemex.hyt.finish.update.account");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                sendBroadcast("com.Ralmemex.hyt.finish.update.account");
            }
        });
    }

    private static void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(HyattBaseApplication.getAppContext()).sendBroadcast(new Intent(action));
    }

    public static void refreshData(ServiceFactory factory) {
        factory.create().requestStays();
    }

    public static void refreshStays(ServiceFactory factory) {
        refreshData(factory);
    }

    public static void refresh(ServiceFactory factory) {
        refreshData(factory);
    }

    public static void refreshMyStays(ServiceFactory factory) {
        refreshData(factory);
    }

    /**
     * A checked-out stay leaves the list, so the reservations are fetched again.
     */
    public static void refreshAfterCheckOut(ServiceFactory factory) {
        refreshData(factory);
    }

    /**
     * Add-ons and upgrades come with the reservations, so booked ones show once they are fetched
     * again.
     */
    public static void clearUpsellCache(ServiceFactory factory) {
        refreshData(factory);
    }

    /**
     * Drops the stored copy of the reservations (a new language or a sign-out).
     */
    public static void clearCache() {
        SessionCache.getInstance().putGlobalString("save_reservations_v4", "");
    }

    /**
     * After the member signs out: the stays of that account go.
     */
    public static void performAccountAction(MyStaysUtils myStaysUtils) {
        myStaysUtils.reset();
        clearCache();
    }
}
