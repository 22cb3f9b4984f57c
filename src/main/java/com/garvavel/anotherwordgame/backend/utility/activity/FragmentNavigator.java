/*
 * Swaps the fragment shown in the main activity's content area and decides where the back action
 * leads. Each show method builds a fragment and passes it with a string tag to replaceFragment,
 * which records that tag in currentTag. popBackStack later switches on the tag to pick the next
 * screen. Transactions are not added to the fragment back stack, so back navigation depends on
 * currentTag alone. Every path checks that the main activity reference still holds an instance,
 * and otherwise only logs.
 */
package com.garvavel.anotherwordgame.backend.utility.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.server.messages.BroadcastSender;
import com.garvavel.anotherwordgame.visible.fragment.AccountCreationFragment;
import com.garvavel.anotherwordgame.visible.fragment.FragmentLogin;
import com.garvavel.anotherwordgame.visible.fragment.FragmentOverview;
import com.garvavel.anotherwordgame.visible.fragment.OfflineOverviewFragment;

public class FragmentNavigator {
  /**
   * Starts at a sentinel that matches no case in popBackStack, so a back action before any
   * replacement falls to the default branch.
   */
  public String currentTag = "NO_FRAGMENT_REGISTERED";

  private static FragmentNavigator instance;
  public static synchronized FragmentNavigator getInstance() {
    if(instance == null){
      instance = new FragmentNavigator();
    }
    return instance;
  }

  /**
   * Lets the activity itself pop or finish; the top-level screens use this.
   */
  private void navigateToMain() {
    if (MainActivity.getInstance() == null || MainActivity.getInstance().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }
    MainActivity.getInstance().get().popFragmentOrExit();
  }

  public void replaceFragment(Fragment fragment, String tag) {
    if (MainActivity.getInstance() == null || MainActivity.getInstance().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }
    // Returning here also leaves currentTag unchanged, so the tag keeps naming the screen actually
    // shown.
    if (MainActivity.getInstance().get().isFinishing()) return;

    // Set before the commit, which the fragment manager carries out later, so getCurrentTag
    // reports the new screen at once.
    currentTag = tag;

    FragmentTransaction fragmentTransaction =
        MainActivity.getInstance().get().getSupportFragmentManager().beginTransaction();

    // Replace removes whatever fragment sits in the container, and without addToBackStack the old
    // one is not kept for a system back press.
    fragmentTransaction.replace(R.id.replacable_content, fragment);
    fragmentTransaction.commit();
  }

  public void showOfflineOverview(boolean clearStack) {
    if (MainActivity.getInstance() == null || MainActivity.getInstance().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }

    String tag = "OFFLINE_OVERVIEW_ACTIVITY";
    Fragment fragment = OfflineOverviewFragment.newInstance();

    replaceFragment(fragment, tag);
  }

  public void popBackStack() {
    if (MainActivity.getInstance() == null || MainActivity.getInstance().get() == null) {
      Logger.logDebug("Activity is dead, popping back stack");
      // navigateToMain repeats the same liveness check, so this path only logs.
      navigateToMain();
      return;
    }

    // The tag must not be null, since a switch on a String throws NullPointerException for null.
    // Example: after showLogin the tag is LOGIN_ACTIVITY, which shares the default branch and pops
    // or exits. After an account screen tag passed to replaceFragment by a caller, back leads to
    // the login screen.
    switch (currentTag) {
      case "OVERVIEW_ACTIVITY":
      case "LOGIN_ACTIVITY":
      default: navigateToMain(); break;

      // A running offline match is not replaced here; the broadcast with error code 0 asks
      // listeners to end it.
      case "OFFLINE_MATCH_ACTIVITY": BroadcastSender.broadcastMatchForceEnd(0); break;

      case "OFFLINE_SETTINGS_ACTIVITY":
      case "OFFLINE_ACHIEVEMENTS_ACTIVITY":
      case "OFFLINE_STATS_ACTIVITY":
      case "OFFLINE_SCORE_PRACTICE_ACTIVITY": showOfflineOverview(true); break;

      case "OFFLINE_OVERVIEW_ACTIVITY":
      case "ACCOUNT_CREATION_FRAGMENT":
      case "ACCOUNT_CUSTOM_CREATION_FRAGMENT":
      case "ACCOUNT_CUSTOM_LOGIN_FRAGMENT": showLogin(); break;
    }
  }

  public void showLogin() {
    if (MainActivity.getInstance() == null || MainActivity.getInstance().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }

    String tag = "LOGIN_ACTIVITY";
    Fragment fragment = FragmentLogin.newInstance();

    replaceFragment(fragment, tag);
  }

  public void showOverview() {
    // No liveness check here; replaceFragment performs it before touching the activity.
    String tag = "OVERVIEW_ACTIVITY";
    Fragment fragment = FragmentOverview.newInstance();

    replaceFragment(fragment, tag);
  }

  public void showAccountCreation() {
    if (MainActivity.getInstance() == null || MainActivity.getInstance().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }

    String tag = "ACCOUNT_CREATION_FRAGMENT";
    Fragment fragment = AccountCreationFragment.newInstance();

    replaceFragment(fragment, tag);
  }

  public String getCurrentTag() {
    return currentTag;
  }
}
