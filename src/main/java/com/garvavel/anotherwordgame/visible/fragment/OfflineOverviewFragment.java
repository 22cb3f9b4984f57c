package com.garvavel.anotherwordgame.visible.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.FragmentNavigator;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.database.language.DatabaseLanguages;
import com.garvavel.anotherwordgame.visible.dialog.AppRater;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Main screen when not logged in. Online-only entries show a toast, and go online returns to the
 * login screen.
 */
public class OfflineOverviewFragment extends Fragment {

    /**
     * Kept as a field so onResume can refresh the flag after the player returns from language
     * selection.
     */
    private ImageButton languageButton;

    public OfflineOverviewFragment() {
        // Required empty public constructor
    }

    /*
    * returns a new instance of this fragment
    * */
    public static OfflineOverviewFragment newInstance() {
        return new OfflineOverviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate, set layout and return the fragment
        final View rootView = inflater.inflate(R.layout.fragment_offline_overview, container, false);
        // Menu Selection: Leaderboard
        ((LinearLayout) rootView.findViewById(R.id.menu_leaderboard)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaderboard and chat need the server, so offline they only show a toast.
                GameUtils.showToast(rootView.getContext(), R.string.error_only_online);
            }
        });

        // Menu Selection: Chat
        ((LinearLayout) rootView.findViewById(R.id.menu_chat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameUtils.showToast(rootView.getContext(), R.string.error_only_online);
            }
        });

        // Menu Selection: UserProfile
        ((LinearLayout) rootView.findViewById(R.id.menu_profile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openOfflineProfile();
            }
        });

        // Menu Selection: Settings
        ((LinearLayout) rootView.findViewById(R.id.menu_settings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openOfflineSettings();
            }
        });
        // Button: Go Online
        rootView.findViewById(R.id.btnGoOnline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentNavigator.getInstance().showLogin();
            }
        });
        // Button: Play Offline Match
        ((LinearLayout) rootView.findViewById(R.id.btnPlayNormal)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The two play buttons differ only in this flag: true here, false for
                // btnPlaySticky.
                ActivityLauncher.openOfflineMatch(true);
            }
        });

        ((LinearLayout) rootView.findViewById(R.id.btnPlaySticky)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ActivityLauncher.openOfflineMatch(false);
            }
        });

        //region Default Offline Language
        // Button: Language
        languageButton = (ImageButton) rootView.findViewById(R.id.btnSelectLanguage);
        ((LinearLayout) rootView.findViewById(R.id.btnLanguage)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ActivityLauncher.openLanguageSelect();
            }
        });
        // Shows the flag of the stored offline language. onResume repeats this so a changed choice
        // appears.
        languageButton.setImageDrawable(DatabaseLanguages.getFlagDrawable(rootView.getContext(), PrefsStore.getSelectedMatchLanguage(rootView.getContext())));
        //endregion

        //region Firebase Ads
        AdView adView = (AdView) rootView.findViewById(R.id.adView);
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device. e.g.
        // "Use AdRequest.Builder.addTestDevice("ABCDE0123") to get test ads on this device."
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        //endregion

        //region App Tipp
        //open the tutorial
        if (PrefsStore.consumeFirstRun(rootView.getContext())) {
            // Uses openTutorialAgain, unlike the online overview. The rating dialog appears only
            // when no tutorial opens.
            ActivityLauncher.openTutorialAgain();
        } else {
            //show rating dialog (based on setup)
            AppRater.showRatingIfDue(getContext());
        }
        //endregion
        return rootView;
    }

    @Override
    public void onResume() {
        // languageButton is null until onCreateView has run, so the refresh is skipped before
        // that.
        super.onResume();
        //update the language selection flag if possible
        if (languageButton != null)
            // load the drawable of the stored language
            languageButton.setImageDrawable(DatabaseLanguages.getFlagDrawable(languageButton.getContext(), PrefsStore.getSelectedMatchLanguage(languageButton.getContext())));

    }
}
