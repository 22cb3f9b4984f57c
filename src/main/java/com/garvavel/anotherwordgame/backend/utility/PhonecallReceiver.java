/*
 * Turns phone-state broadcasts into call-lifecycle hooks that subclasses override. onReceive maps
 * the broadcast's state string to a TelephonyManager constant and hands it to onCallStateChanged,
 * which compares it with the previous state to decide which hook fires. The previous state, the
 * direction flag and the start time are static, so every instance of every subclass shares them.
 */
package com.garvavel.anotherwordgame.backend.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

public abstract class PhonecallReceiver extends BroadcastReceiver {

    /**
     * Starts at 0, the same value as CALL_STATE_IDLE, so an idle broadcast before any call changes
     * nothing.
     */
    private static int callState;
    private static boolean incoming;
    private static String savedNumber;
    private static Date callStartTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        int state;

        // A state string matching none of the three constants becomes 0, which is CALL_STATE_IDLE,
        // so it is handled like the phone going idle.
        if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE))
            state = TelephonyManager.CALL_STATE_IDLE;
        else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING))
            state = TelephonyManager.CALL_STATE_RINGING;
        else
            state = 0;

        onCallStateChanged(context, state);
    }

    public void onCallStateChanged(Context context, int state) {

        //If state has not changed, just ignore it
        if (this.callState == state) {
            return;
        }

        switch (state) {

            // Ringing always marks the call incoming and restarts the clock, even if a call is
            // already in progress.
            case TelephonyManager.CALL_STATE_RINGING:
                incoming = true;
                callStartTime = new Date();
                // Incoming starts always receive an empty number.
                onIncomingCallStarted(context, "", callStartTime);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:

                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if (this.callState != TelephonyManager.CALL_STATE_RINGING) {
                    incoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                }

                break;

            case TelephonyManager.CALL_STATE_IDLE:

                //Went to idle-  this is the end of a call.
                if (this.callState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup-  a miss
                    onMissedCall(context, savedNumber, callStartTime);

                } else if (incoming) {
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());

                } else {
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }

                break;
        }

        // Stored only after the switch, so every branch above compares against the state from
        // before this change.
        this.callState = state;
    }

    protected void onIncomingCallStarted(Context ctx, String number, Date start) {
    }

    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
    }

    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    protected void onMissedCall(Context ctx, String number, Date start) {
    }
}
