/*
 * Callback pair for an asynchronous call: onSuccess receives a result of type T, and onFailure
 * receives an error of type K.
 */
package com.garvavel.anotherwordgame.server.async;

public interface ResultHandler<T, K> {
  void onSuccess(T result);
  void onFailure(K error);
}
