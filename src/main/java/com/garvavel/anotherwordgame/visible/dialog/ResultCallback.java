/*
 * A one-method callback through which the dialogs here return a result, such as an Integer button
 * code.
 */
package com.garvavel.anotherwordgame.visible.dialog;

public interface ResultCallback<T> {
    void onResult(T result);
}
