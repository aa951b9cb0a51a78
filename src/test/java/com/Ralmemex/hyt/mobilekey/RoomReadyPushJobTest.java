package com.Ralmemex.hyt.mobilekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.Ralmemex.hyt.R;
import com.Ralmemex.hyt.ScreenWalker;
import com.Ralmemex.hyt.fcm.CloudMessagingService;
import com.Ralmemex.hyt.repository.AppInitRepository;
import com.lanrivo.v4.network.StandInSession;
import com.lanrivo.v4.stays.StaysScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A push that the guest's room is ready (gss type "available") reaches the signed-in
 * guest's phone with the mobile key set up; the key service that it enqueues puts the stay in the
 * key table and asks the server for the room's key. The notification's tap opens the screen it names,
 * whose room-ready dialog says so in words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenWalker.KeptWork.class)
public class RoomReadyPushJobTest {

    /** The push that the room of Hopper's Boston stay (N40000005, KABA) is ready, as the phone gets it. */
    private static void deliverRoomReadyPush() {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("body", "Your room is ready")
                .putExtra("gss", "{\"type\":\"available\",\"reservation_name_id\":\"N40000005\",\"vendor\":\"KABA\",\"room_number\":\"517\",\"spirit_code\":\"bosdk\"}");
        Robolectric.buildService(CloudMessagingService.class, push).create().startCommand(0, 1);
    }

    /** The work kept for the key service; the device log's upload, which a timer may enqueue at any time, aside. */
    private static long keyServiceWork() {
        return ScreenWalker.KeptWork.work().stream()
                .filter(work -> work.getKey().getService().getClassName().equals(BgMobileKeyIntentService.class.getName())).count();
    }

    @Test
    public void roomReadyPushEndsInAKeyRequest() {
        MobileKeyScreens.INSTANCE.codeAccepted(MobileKeyScreens.INSTANCE.myRoom("Harbor Dock Boston", "444000222D", "Hopper#1906"), "444000222D");
        assertTrue(TextUtils.isEmpty(MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000005").uuid));
        ScreenWalker.KeptWork.work().clear();

        deliverRoomReadyPush();

        // The system runs the enqueued work in the key service, then the key service it starts.
        assertEquals(1, keyServiceWork());
        assertTrue(StaysScreens.INSTANCE.waitUntil(() -> {
            MobileKeyScreens.INSTANCE.runKeyServices();
            return !TextUtils.isEmpty(MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000005").uuid);
        }));
        String uuid = MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000005").uuid;
        assertTrue(server.MobileKeyRoutes.KEYS.stream().anyMatch(key -> key.get("uuid").getAsString().equals(uuid)
                && key.get("vendor").getAsString().equals("KABA")));
    }

    @Test
    public void roomReadyNotificationOpensTheDialogWithItsWords() {
        // a guest who has used the app before, signed in
        new AppInitRepository(RuntimeEnvironment.getApplication()).setFirstInV4(false);
        StandInSession.INSTANCE.signIn("444000222D", "Hopper#1906");
        deliverRoomReadyPush();
        // the key service's work is kept for this app's system, as in the test before
        assertEquals(1, keyServiceWork());

        Context app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        new ScreenWalker().start(shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent());
        String words = StaysScreens.INSTANCE.dialogText();
        assertTrue(words, words.contains(app.getString(R.string.room_ready_dialog_title)) && words.contains(app.getString(R.string.room_ready_dialog_msg)));
    }
}
