/*
 * AsyncTask base that takes no input and reports no progress; subclasses supply doInBackground to
 * produce a Result.
 */
package com.garvavel.anotherwordgame.server.async;

import android.os.AsyncTask;

public abstract class ServerTask<Result> extends AsyncTask<Void, Void, Result> {}
