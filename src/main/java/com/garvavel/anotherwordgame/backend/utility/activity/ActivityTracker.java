/*
 * Tracks which activities are alive and which one registered last, so code without its own Context
 * (broadcasts, session storage) can reach one. Registering adds the activity's local class name to
 * a set and makes it current. The current activity is held only through a weak reference.
 */
package com.garvavel.anotherwordgame.backend.utility.activity;

import android.app.Activity;

import com.garvavel.anotherwordgame.backend.utility.logging.Logger;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class ActivityTracker {
  /**
   * Keyed by local class name, so two live instances of one class share an entry, and
   * unregistering either of them removes it.
   */
  public static HashSet<String> activeActivities = new HashSet<>();
  private static WeakReference<Activity> currentActivity;

  synchronized public static WeakReference<Activity> getCurrentActivity() {
    return currentActivity;
  }

  public static void  registerActivity(Activity activity) {
    Logger.logDebug("Local class name: " + activity.getLocalClassName());
    activeActivities.add(activity.getLocalClassName());
    setCurrentActivity(activity);
  }

  /**
   * Only the name set changes here; the current reference stays until another activity registers
   * or the activity is collected.
   */
  public static void unregisterActivity(Activity activity) {
    Logger.logDebug("Local class name: " + activity.getLocalClassName());
    if (activeActivities.contains(activity.getLocalClassName())) {
      activeActivities.remove(activity.getLocalClassName());
    }
  }

  public static boolean hasActiveActivities() {
    return activeActivities != null && !activeActivities.isEmpty();
  }

  private static void setCurrentActivity(Activity activity) {
    currentActivity = new WeakReference<>(activity);
  }
}
