/*
 * Lets the player change offline sound and language settings, all stored through PrefsStore.
 * onCreate first wires each control's listener, then loads the stored values into the controls.
 * Each of the five sound toggles flips its own state and saves it under its own key, while the
 * volume is saved only when the slider is released. The language flag is drawn in onCreate and
 * again on every resume, so it reflects a choice made in the language screen opened from here.
 */
package com.garvavel.anotherwordgame.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.backend.utility.sound.SoundPlayer;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.database.language.DatabaseLanguages;
import com.garvavel.anotherwordgame.visible.custom.CheckButton;

public class OfflineSettingsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_settings);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openContactLogin();
            }
        });
        // The volume slider's stored position is applied further down, only after its listener is
        // attached.
        AppCompatSeekBar sbVolume = (AppCompatSeekBar) findViewById(R.id.sbVolume);

        final CheckButton cbSoundCardSelection = (CheckButton) findViewById(R.id.cbSoundCardSelection);
        final CheckButton cbSoundTenSec = (CheckButton) findViewById(R.id.cbSoundTenSec);
        final CheckButton cbSoundScore = (CheckButton) findViewById(R.id.cbSoundScore);
        final CheckButton cbSoundEnded = (CheckButton) findViewById(R.id.cbSoundEnded);
        final CheckButton cbSoundIncorrect = (CheckButton) findViewById(R.id.cbSoundIncorrect);

        // Each toggle flips its state first and then saves the new value, so the stored boolean
        // matches what the button now shows. The key string must match the one used when loading
        // below, or the saved value will not be read back.
        cbSoundCardSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbSoundCardSelection.setBtnChecked(!cbSoundCardSelection.getChecked());
                PrefsStore.setBoolean(OfflineSettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_CARD_SELECTION", cbSoundCardSelection.getChecked());
            }
        });


        cbSoundTenSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbSoundTenSec.setBtnChecked(!cbSoundTenSec.getChecked());
                PrefsStore.setBoolean(OfflineSettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_10_SEC_ALERT", cbSoundTenSec.getChecked());
            }
        });


        cbSoundScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbSoundScore.setBtnChecked(!cbSoundScore.getChecked());
                PrefsStore.setBoolean(OfflineSettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_SCORE", cbSoundScore.getChecked());
            }
        });


        cbSoundEnded.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cbSoundEnded.setBtnChecked(!cbSoundEnded.getChecked());
                PrefsStore.setBoolean(OfflineSettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_MATCH_ENDED", cbSoundEnded.getChecked());
            }

        });

        cbSoundIncorrect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cbSoundIncorrect.setBtnChecked(!cbSoundIncorrect.getChecked());
                PrefsStore.setBoolean(OfflineSettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_WORD_INCORRECT", cbSoundIncorrect.getChecked());
            }

        });

        // Only the release of the slider is acted on; moves during a drag and the programmatic
        // setProgress below change nothing.
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the final position, then plays a sample effect so the player hears the new
                // level.
                PrefsStore.setSoundVolume(OfflineSettingsActivity.this, seekBar.getProgress());
                Logger.logDebug("setting volume to " + seekBar.getProgress());
                SoundPlayer.play(seekBar.getContext(), SoundPlayer.SoundEffect.TimeLow, 0);
            }
        });


        // Stored values are applied after all listeners are attached; setProgress only reaches the
        // empty onProgressChanged, so loading writes nothing back.
        sbVolume.setProgress(PrefsStore.getSoundVolume(this));
        // Each toggle is read with the same key its click listener writes.
        cbSoundCardSelection.setBtnChecked(PrefsStore.getBoolean(this, "SHARED_PREFS_SOUND_VOLUME_CARD_SELECTION"));
        cbSoundTenSec.setBtnChecked(PrefsStore.getBoolean(this, "SHARED_PREFS_SOUND_VOLUME_10_SEC_ALERT"));
        cbSoundScore.setBtnChecked(PrefsStore.getBoolean(this, "SHARED_PREFS_SOUND_VOLUME_SCORE"));
        cbSoundEnded.setBtnChecked(PrefsStore.getBoolean(this, "SHARED_PREFS_SOUND_VOLUME_MATCH_ENDED"));
        cbSoundIncorrect.setBtnChecked(PrefsStore.getBoolean(this, "SHARED_PREFS_SOUND_VOLUME_WORD_INCORRECT"));

        ImageView ivSelectedLanguage = (ImageView) findViewById(R.id.ivSelectedLanguage);
        TextView btnTutorial = (TextView) findViewById(R.id.btnTutorial);
        TextView btnLanguage = (TextView) findViewById(R.id.btnLanguage);

        // Shows the flag for the language currently stored as the match language.
        ivSelectedLanguage.setImageDrawable(DatabaseLanguages.getFlagDrawable(this, PrefsStore.getSelectedMatchLanguage(this)));
        btnLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the language screen; the flag is redrawn in onResume when this screen
                // comes back.
                ActivityLauncher.openLanguageSelect();
            }
        });

        btnTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tutorial again from the settings screen.
                ActivityLauncher.openTutorialAgain();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracked with ActivityTracker only between onResume and onPause.
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);

        // Redraws the flag so a language picked elsewhere shows on return; any failure is printed
        // and the rest of the screen is left as it was.
        try {
            ImageView ivSelectedLanguage = (ImageView) findViewById(R.id.ivSelectedLanguage);
            ivSelectedLanguage.setImageDrawable(DatabaseLanguages.getFlagDrawable(this, PrefsStore.getSelectedMatchLanguage(this)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
}
