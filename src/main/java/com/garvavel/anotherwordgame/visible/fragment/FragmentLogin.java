/*
 * Runs the login screen, where the user either starts online sign-in through FirebaseUI's AuthUI
 * or switches to offline play. While the fragment is started, a ResponseReceiver registered on the
 * host activity listens for three login broadcasts and toggles a logging-in overlay. showLoggingIn
 * fades the overlay in, spins the loader icon and disables both buttons, and hideLoggingIn
 * reverses that. onCreateView must run before the other methods, because they use the views it
 * looks up.
 */
package com.garvavel.anotherwordgame.visible.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.ViewAnimations;
import com.garvavel.anotherwordgame.backend.utility.activity.FragmentNavigator;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.firebase.ui.auth.AuthUI;

import java.util.Arrays;
import java.util.List;

/**
 * Implementation of the login fragment.
 */
public class FragmentLogin extends Fragment {

    private ImageView loaderIcon;
    private LinearLayout loggingInView;
    private Button playOnlineButton;
    private Button playOfflineButton;
    /**
     * A new receiver is created in each onStart and cleared in onStop.
     */
    private ResponseReceiver responseReceiver;

    public static FragmentLogin newInstance() {
        return new FragmentLogin();
    }

    /*
     * OnClickListener. Starts the offline mode.
     */
    private void playOffline() {
        // Navigation to the offline overview is handed to the shared FragmentNavigator; this
        // fragment swaps no screens itself.
        FragmentNavigator.getInstance().showOfflineOverview(false);
    }

    /*
     * Registers the broadcast receiver.
     */
    private void registerResponseReceiver() {
        //Register for logged in broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        // These three action strings must match the cases in ResponseReceiver.onReceive. An action
        // added in only one place is either never delivered or silently ignored.
        intentFilter.addAction("IS_NOW_LOGGED_IN");
        intentFilter.addAction("COULD_NOT_LOGIN");
        intentFilter.addAction("IS_LOGGING_IN");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        responseReceiver = new ResponseReceiver();
        // With no attached activity the receiver is created but never registered, so no broadcasts
        // arrive until the next onStart.
        if (getActivity() != null) {
            getActivity().registerReceiver(responseReceiver, intentFilter);
        }
    }

    /**
     *  Hide the logging in overlay & shows the login options again.
     */
    public void hideLoggingIn() {
        ViewAnimations.hide(loggingInView);
        // Re-enables the buttons that showLoggingIn disabled.
        playOnlineButton.setEnabled(true);
        playOfflineButton.setEnabled(true);
        loggingInView.setVisibility(View.GONE);
    }

    /**
     *  Show the logging in overlay & hides the login options.
     */
    public void showLoggingIn() {
        ViewAnimations.fadeIn(loggingInView);

        //Set the loader icon animation
        final RotateAnimation rotateAnimation = new RotateAnimation(
                0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // The icon rotates from 0 to 359 degrees around its own centre (0.5 of its width and
        // height) in 1000 ms. With a linear interpolator and an infinite RESTART repeat, that is
        // about one turn per second at a steady speed.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loaderIcon.startAnimation(rotateAnimation);

        //Disable buttons
        playOnlineButton.setEnabled(false);
        // Keeps both buttons unusable while the overlay is showing.
        playOfflineButton.setEnabled(false);
    }

    //On fragment creation, displays the layout.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        // showLoggingIn, hideLoggingIn and onStop use these cached views, so they rely on this
        // method having run first.
        loaderIcon = rootView.findViewById(R.id.ivLoaderIcon);
        loggingInView = rootView.findViewById(R.id.cvLoggingIn);
        playOnlineButton = rootView.findViewById(R.id.btnPlayOnline);
        playOfflineButton = rootView.findViewById(R.id.btnPlayOffline);
        playOnlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These three provider configs are offered on the sign-in screen, in this order.
                List<AuthUI.IdpConfig> providers = Arrays.asList(
                        new AuthUI.IdpConfig.c().build(),
                        new AuthUI.IdpConfig.b().build(),
                        new AuthUI.IdpConfig.d().build());
                // Launches the FirebaseUI sign-in activity with Smart Lock enabled; its result
                // comes back to this fragment under request code 9321. The cast lets
                // setAvailableProviders be chained on the builder that setIsSmartLockEnabled
                // returns.
                startActivityForResult(
                        ((AuthUI.SignInIntentBuilder) AuthUI.getInstance()
                                .createSignInIntentBuilder()
                                .setIsSmartLockEnabled(true))
                                .setAvailableProviders(providers)
                                .build(),
                        9321);
            }
        });
        playOfflineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playOffline();
            }
        });
        final View tvDescriptionCannotLogin = rootView
                .findViewById(R.id.tvDescriptionCannotLogin);
        // Tapping the cannot-login text opens the login contact route through ActivityLauncher.
        tvDescriptionCannotLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openContactLogin();
            }
        });

        Logger.logDebug("package: " + rootView.getContext().getPackageName());
        return rootView;
    }

    //On fragment start, registers the broadcast receiver.
    @Override
    public void onStart() {
        // Each registration here is paired with one removal in onStop, so login broadcasts reach
        // the fragment only while it is started.
        super.onStart();
        //Register broadcast receiver.
        registerResponseReceiver();
    }

    /**
     * Called when fragment is stopped.
     * Unregister broadcast receiver
     */
    @Override
    public void onStop() {
        super.onStop();
        // The receiver is unregistered only if it exists and an activity is attached to unregister
        // it from.
        if (responseReceiver != null  && getActivity() != null) {
            getActivity().unregisterReceiver(responseReceiver);
        }
        // Cleared so that a later onStop with no matching onStart does not try to unregister it
        // again.
        responseReceiver = null;
        GameUtils.setEnabled(false);
        // Resets the screen to its idle state, so coming back to the fragment shows the login
        // options instead of a leftover logging-in overlay.
        ViewAnimations.hide(loggingInView);
        playOnlineButton.setEnabled(true);
        playOfflineButton.setEnabled(true);
        hideLoggingIn();
    }

    /**
     * Broadcast receiver
     */
    public class ResponseReceiver extends BroadcastReceiver {

        //When broadcast triggered.
        @Override
        public void onReceive(Context context, Intent intent) {
            // As an inner class, the receiver calls the fragment's own show and hide methods, so
            // it depends on the views set in onCreateView.
            final String action = intent.getAction();
            // A broadcast with no action is ignored, because switching on a null String would
            // throw a NullPointerException.
            if (action == null) {
                return;
            }

            // Any other action does nothing. Success and failure both just hide the overlay and
            // re-enable the buttons, so the screen shows no difference between them.
            switch (action) {
                case "IS_LOGGING_IN":
                    Logger.logDebug("IS_LOGGING_IN");
                    showLoggingIn();
                    break;
                case "IS_NOW_LOGGED_IN":
                    Logger.logDebug("IS NOW LOGGED IN");
                    hideLoggingIn();
                    break;
                case "COULD_NOT_LOGIN":
                    Logger.logDebug("COULD NOT LOGIN");
                    hideLoggingIn();
                    break;
            }

        }
    }
}
