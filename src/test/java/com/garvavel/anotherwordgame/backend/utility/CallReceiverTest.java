/*
 * Sends a scripted sequence of phone-state broadcasts to the app and reads the receiver's
 * reactions back from the log under one tag. The test idles after each broadcast, before the next
 * state is sent. The collected messages that start with "on" must form the expected call events in
 * order.
 */
package com.garvavel.anotherwordgame.backend.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.garvavel.anotherwordgame.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    @Test
    public void phoneStatesBecomeMissedOutgoingAndIncomingCalls() {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is the manifest's; each broadcast names the new phone state.
        for (String state : new String[]{
                TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE,
                TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE,
                TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE}) {
            // Traced: the eight states give six events. OFFHOOK with no ringing before it is an
            // outgoing call, and the IDLE after it ends that call. In the last three states,
            // RINGING starts an incoming call, OFFHOOK adds no event, and IDLE ends the call.
            context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
            TestServer.idle();
        }

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BATTLEWORDS_ERROR")) {
            // Only messages beginning with "on" count, so other lines logged under the same tag do
            // not affect the comparison.
            if (item.msg.startsWith("on")) events.add(item.msg);
        }
        // A repeated state is ignored; ringing then idle is a missed call.
        assertEquals(Arrays.asList("onIncomingCallStarted", "onMissedCall", "onOutgoingCallStarted", "onOutgoingCallEnded",
                "onIncomingCallStarted", "onIncomingCallEnded"), events);
    }
}
