/*
 * Turns each call-lifecycle callback raised by PhonecallReceiver into a log entry carrying the
 * callback's name, written through Logger.logError. None of the context, number or timestamp
 * arguments reach the log.
 */
package com.garvavel.anotherwordgame.backend.utility;

import android.content.Context;

import com.garvavel.anotherwordgame.backend.utility.logging.Logger;

import java.util.Date;

/**
 * Overrides all five hooks of the base class, so every transition the base class detects ends up
 * logged.
 */
public class CallReceiver extends PhonecallReceiver {

    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start) {
        Logger.logError("onIncomingCallStarted");
    }
    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        Logger.logError("onIncomingCallEnded");
    }
    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
        Logger.logError("onOutgoingCallStarted");
    }
    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        Logger.logError("onOutgoingCallEnded");
    }
    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        Logger.logError("onMissedCall");
    }
}
