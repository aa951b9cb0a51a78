package com.Ralmemex.hyt.mobilekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;

import com.Ralmemex.hyt.fcm.CloudMessagingService;
import com.Ralmemex.hyt.ScreenWalker;
import com.lanrivo.v4.stays.StaysScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J21 and J20: a push that the guest's room is ready (gss type "available") reaches the signed-in
 * guest's phone with the mobile key set up; the key service that it enqueues puts the stay in the
 * key table and asks the server for the room's key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenWalker.KeptWork.class)
public class RoomReadyPushJobTest {

    @Test
    public void roomReadyPushEndsInAKeyRequest() {
        MobileKeyScreens.INSTANCE.codeAccepted(MobileKeyScreens.INSTANCE.myRoom("Harbor Dock Boston", "444000222D", "Hopper#1906"), "444000222D");
        assertTrue(TextUtils.isEmpty(MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000005").uuid));
        ScreenWalker.KeptWork.work().clear();

        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("body", "Your room is ready")
                .putExtra("gss", "{\"type\":\"available\",\"reservation_name_id\":\"N40000005\",\"vendor\":\"KABA\",\"room_number\":\"517\",\"spirit_code\":\"bosdk\"}");
        Robolectric.buildService(CloudMessagingService.class, push).create().startCommand(0, 1);

        // The system runs the enqueued work in the key service, then the key service it starts.
        assertEquals(1, ScreenWalker.KeptWork.work().size());
        assertTrue(StaysScreens.INSTANCE.waitUntil(() -> {
            MobileKeyScreens.INSTANCE.runKeyServices();
            return !TextUtils.isEmpty(MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000005").uuid);
        }));
        String uuid = MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000005").uuid;
        assertTrue(server.MobileKeyRoutes.KEYS.stream().anyMatch(key -> key.get("uuid").getAsString().equals(uuid)
                && key.get("vendor").getAsString().equals("KABA")));
    }
}
