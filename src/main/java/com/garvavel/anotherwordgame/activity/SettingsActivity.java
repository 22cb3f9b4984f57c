/*
 * Runs the settings screen, where the player sets sound options, buys coins, shares an invite,
 * signs out, unblocks players and opens other screens. onCreate wires every view to a listener and
 * fills each control from PrefsStore and the PlayerSession account. A coin purchase runs in a
 * chain: the button starts the billing flow, the billing library calls onProductPurchased, and
 * purchaseCoins then asks the server for the updated player before consuming the purchase. The
 * activity registers with ActivityTracker in onResume and unregisters in onPause, and the unblock
 * buttons rely on that registration.
 */
package com.garvavel.anotherwordgame.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.game.endpoint.player.model.ErrorInfo;
import com.game.endpoint.player.model.Friend;
import com.game.endpoint.player.model.PlayerResponse;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.backend.utility.sound.SoundPlayer;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.database.language.DatabaseLanguages;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;
import com.garvavel.anotherwordgame.visible.dialog.DialogHelper;
import com.garvavel.anotherwordgame.visible.custom.CheckButton;

import java.lang.ref.WeakReference;

public class SettingsActivity extends AbstractActivity implements BillingProcessor.IBillingHandler
{
    /**
     * Created and initialized in onCreate with this activity as its handler, and released in
     * onDestroy, so billing callbacks arrive only while this screen exists.
     */
    BillingProcessor billingProcessor;

    /**
     * Set once the user denies the phone-state request and never reset, so later taps on that row
     * during this activity's life do not ask again.
     */
    private boolean phonePermissionDenied = false;

    private void onPurchaseCoinsClicked()
    {
        // The product id must match the one tested in onProductPurchased, or a finished purchase
        // would never be credited.
        billingProcessor.purchase(this, "purchase_coins_1500");
    }

    private void shareApp() {
        // The default text uses no account data, so sharing still works when no player is signed
        // in.
        String inviteMessage = "Do you think you can beat me in Another Word Game? Download the game here: https://play.google.com/store/apps/details?id=" + MainActivity.getInstance().get().getPackageName();

        if(PlayerSession.getPlayerAccount() != null)
        {
            // A signed-in player's display name is added so the recipient knows whom to challenge.
            inviteMessage = "My name in Another Word Game is '" + PlayerSession.getPlayerAccount().getDisplayName() + "'. Do you think you can beat me? Download the game here: https://play.google.com/store/apps/details?id=" + MainActivity.getInstance().get().getPackageName();
        }

        try
        {
            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_SEND);
            myIntent.putExtra(Intent.EXTRA_TEXT, inviteMessage);
            myIntent.setType("text/plain");
            startActivity(myIntent);
        }
        catch (Exception ex)
        {
            // A failure here, such as no app accepting the send intent, is only logged and the
            // screen stays open.
            Log.e("ShareApp",ex.getMessage());
        }
    }

    private void requestPhoneStatePermission()
    {
        // Once denied, this returns at once for the rest of this activity's life.
        if(phonePermissionDenied) return;

        // Ask for runtime permission
        if(ActivityCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            // Permission is not granted
            ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{ Manifest.permission.READ_PHONE_STATE }, 7001);
        }
    }

    //------- In app billing ------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The billing library gets the first chance at the result, and only results it does not
        // handle reach the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void purchaseCoins(final int attempt, final String productId)
    {
        // A weak reference is passed to the dialog helper so a pending error dialog does not keep
        // a finished activity in memory.
        final WeakReference context = new WeakReference<>(this);

        if(PlayerSession.getPlayerAccount() == null)
        {
            DialogHelper.showError(context, R.string.billing_error_adding_1500_coins);
            return;
        }

        // Attempts are numbered from 0, so up to four server requests are made (0, 1, 2, 3); the
        // failure of attempt 3 calls back with 4, which shows this error and stops.
        if(attempt > 3)
        {
            DialogHelper.showError(context, R.string.billing_error_adding_1500_coins);
            return;
        }

        // The results arrive as a PlayerResponse on success or as an ErrorInfo on failure, and
        // each callback below handles one outcome.
        new ServerCommands.FetchIntTaskA(this, 3000).setListener(new ResultHandler<PlayerResponse, ErrorInfo>()
        {
            @Override
            public void onSuccess(PlayerResponse obj)
            {
                // A success without a player object does nothing, so the purchase stays unconsumed
                // and no toast appears.
                if(obj.getPlayer() != null)
                {
                    // The server's player copy replaces the local account, so the new coin balance
                    // comes from the server and not from a local addition.
                    PlayerSession.setPlayerAccount(obj.getPlayer());

                    // The purchase is consumed only after the server has confirmed it, so a
                    // purchase whose credit never arrived stays on record with the store.
                    billingProcessor.consumePurchase(productId);

                    GameUtils.showToast(SettingsActivity.this, R.string.billing_added_1500_coins);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo)
            {
                // Retry until the attempt limit is reached
                purchaseCoins(attempt + 1, productId);
            }
        });
    };
    // --------------------------

    // IN APP BILLING
    @Override
    public void onProductPurchased(String productId, TransactionDetails details)
    {
        Logger.logDebug("onProductPurchased: " + productId);
        // The comparison ignores case, and product ids matching neither branch are only logged
        // above.
        if(productId.equalsIgnoreCase("purchase_coins_1500"))
        {
            // The retry count starts at 0 for every new purchase.
            purchaseCoins(0, productId);
        }
        else if(productId.equalsIgnoreCase("ad_free_upgrade"))
        {
            Logger.logDebug("productId equals ad free");
        }
    }

    @Override
    public void onBillingInitialized()
    {
        // Runs once the library is ready; a recorded ad-free purchase turns ads off in
        // preferences, and its absence turns them back on.
        boolean adsRemoved = billingProcessor.isPurchased("ad_free_upgrade");

        PrefsStore.setAdsEnabled(SettingsActivity.this, Boolean.valueOf(!adsRemoved));
    }

    @Override
    public void onPurchaseHistoryRestored()
    {

    }

    @Override
    public void onBillingError(int i, Throwable throwable)
    {

    }
    // --------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Setup billing
        billingProcessor = BillingProcessor.newBillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
        // Must run before any purchase, consume or isPurchased call on this processor.
        billingProcessor.initialize();

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SettingsActivity.this.finish();
            }
        });

        final ImageView ivSelectedLanguage = (ImageView) findViewById(R.id.ivSelectedLanguage);
        final LinearLayout blockedPlayersList = (LinearLayout) findViewById(R.id.blockedPlayersList);

        // Hide "Request permisson to read phone state" if permission already granted
        if(ActivityCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
        {
            findViewById(R.id.llRequestPhoneState).setVisibility(View.GONE);
        }
        else
        {
            // Ask for permission to read phone state
            findViewById(R.id.llRequestPhoneState).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    requestPhoneStatePermission();
                }
            });
        }

        final AppCompatSeekBar sbVolume = (AppCompatSeekBar) findViewById(R.id.sbVolume);
        final CheckButton cbSoundCardSelection = (CheckButton) findViewById(R.id.cbSoundCardSelection);
        final CheckButton cbSoundTenSec = (CheckButton) findViewById(R.id.cbSoundTenSec);
        final CheckButton cbSoundScore = (CheckButton) findViewById(R.id.cbSoundScore);
        final CheckButton cbSoundEnded = (CheckButton) findViewById(R.id.cbSoundEnded);
        final CheckButton cbSoundIncorrect = (CheckButton) findViewById(R.id.cbSoundIncorrect);

        // Sound settings
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // The volume is saved only when the user lets go of the slider, so dragging does
                // not write on every step.
                PrefsStore.setSoundVolume(SettingsActivity.this, seekBar.getProgress());
                Logger.logDebug("setting volume to " + seekBar.getProgress());

                // A sample effect plays at the new volume so the user hears the result.
                SoundPlayer.play(seekBar.getContext(), SoundPlayer.SoundEffect.TimeLow, 0);
            }
        });

        // Setting the progress in code does not fire onStopTrackingTouch, so opening the screen
        // neither saves nor plays anything.
        sbVolume.setProgress(PrefsStore.getSoundVolume(SettingsActivity.this));

        cbSoundCardSelection.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each toggle flips the button first and then saves the button's new state, so the
                // stored value always matches what is shown.
                cbSoundCardSelection.setBtnChecked(!cbSoundCardSelection.getChecked());
                PrefsStore.setBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_CARD_SELECTION", cbSoundCardSelection.getChecked());
            }
        });

        cbSoundTenSec.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cbSoundTenSec.setBtnChecked(!cbSoundTenSec.getChecked());
                PrefsStore.setBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_10_SEC_ALERT", cbSoundTenSec.getChecked());
            }
        });

        cbSoundScore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cbSoundScore.setBtnChecked(!cbSoundScore.getChecked());
                PrefsStore.setBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_SCORE", cbSoundScore.getChecked());
            }
        });

        cbSoundEnded.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cbSoundEnded.setBtnChecked(!cbSoundEnded.getChecked());
                PrefsStore.setBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_MATCH_ENDED", cbSoundEnded.getChecked());
            }
        });

        cbSoundIncorrect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cbSoundIncorrect.setBtnChecked(!cbSoundIncorrect.getChecked());
                PrefsStore.setBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_WORD_INCORRECT", cbSoundIncorrect.getChecked());
            }
        });

        // Saved states are loaded after the listeners are set; setBtnChecked does not pass through
        // the onClick handlers, so nothing is written back here.
        cbSoundCardSelection.setBtnChecked(PrefsStore.getBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_CARD_SELECTION"));
        cbSoundTenSec.setBtnChecked(PrefsStore.getBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_10_SEC_ALERT"));
        cbSoundScore.setBtnChecked(PrefsStore.getBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_SCORE"));
        cbSoundEnded.setBtnChecked(PrefsStore.getBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_MATCH_ENDED"));
        cbSoundIncorrect.setBtnChecked(PrefsStore.getBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_WORD_INCORRECT"));

        // Purchase coins
        findViewById(R.id.btnPurchaseCoins).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onPurchaseCoinsClicked();
            }
        });

        findViewById(R.id.btnInviteFriends).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shareApp();
            }
        });

        findViewById(R.id.btnSelectAvatar).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityLauncher.openAvatarSelect();
            }
        });

        // The flag shows the stored match language and is read again in onResume.
        Drawable flagIcon = DatabaseLanguages.getFlagDrawable(this, PrefsStore.getSelectedMatchLanguage(this));
        ivSelectedLanguage.setImageDrawable(flagIcon);

        // Feedback button
        findViewById(R.id.btnFeedback).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityLauncher.openContacts();
            }
        });

        // Language button
        findViewById(R.id.btnLanguage).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityLauncher.openLanguageSelect();
            }
        });

        // Sign out button
        findViewById(R.id.btnSignOut).setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The session is cleared before the screen closes.
                PlayerSession.signOut(SettingsActivity.this);

                SettingsActivity.this.finish();
            }
        });

        //  Tutorial button
        findViewById(R.id.btnTutorial).setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ActivityLauncher.openTutorial();
            }
        });

        // Player info
        // Avatar
        try
        {
            // If no account is signed in, getPlayerAccount() returns null, the calls below throw,
            // and the catch hides the blocked-players section.
            ImageView ivAvatar = (ImageView) this.findViewById(R.id.ivAvatar);
            ivAvatar.setImageDrawable(AvatarHelper.getAvatarDrawable(this, PlayerSession.getPlayerAccount().getIconId()));

            // Blocked players
            if(PlayerSession.getPlayerAccount().getListBlockedPlayers() != null)
            {
                // The rows are counted so that an empty but non-null list also hides the section.
                int playersCount = 0;

                for(final Friend friend : PlayerSession.getPlayerAccount().getListBlockedPlayers())
                {
                    // Each blocked player gets a fresh row from its own layout, and its views are
                    // looked up inside that row, not in the activity.
                    final LinearLayout playerRow = (LinearLayout) SettingsActivity.this.getLayoutInflater().inflate(R.layout.player_blocked_layout, null);

                    // Unblock player
                    final ImageView btnUnblockOption = (ImageView) playerRow.findViewById(R.id.btnPlayerOption);
                    btnUnblockOption.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Unblocking is skipped if ActivityTracker has no live activity, for
                            // example after onPause has unregistered this screen.
                            if(ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null)
                            {
                                Logger.logDebug("Activity is dead, aborting task");
                                return;
                            }

                            // The unblock uses the tracked activity reference and the captured
                            // friend's user id, and the row is removed right away without waiting
                            // for a reply.
                            MainActivity.unblockPlayer(ActivityTracker.getCurrentActivity(), friend.getUserId());

                            blockedPlayersList.removeView(playerRow);
                        }
                    });

                    // Player avatar
                    final ImageView ivBlockedAvatar = (ImageView) playerRow.findViewById(R.id.ivBlockedAvatarId);
                    // Player name
                    final TextView tvName = (TextView) playerRow.findViewById(R.id.buttonTitle);

                    tvName.setText(friend.getUserName());

                    // Blocked players are shown by avatar resource id, while the own avatar above
                    // uses a drawable from the player's icon id.
                    ivBlockedAvatar.setImageResource(AvatarHelper.getAvatarResourceId(this, friend.getAvatarId()));

                    blockedPlayersList.addView(playerRow);

                    playersCount += 1;
                }

                if(playersCount == 0)
                {
                    findViewById(R.id.layoutBlockedPlayers).setVisibility(View.GONE);
                }
            }
            else
            {
                findViewById(R.id.layoutBlockedPlayers).setVisibility(View.GONE);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure while building the player section hides the blocked list, and the rest
            // of the screen keeps working.
            findViewById(R.id.layoutBlockedPlayers).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy()
    {
        if (billingProcessor != null)
        {
            // The null check covers the case where onCreate failed before the processor was
            // created.
            billingProcessor.release();
        }

        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Unregistering here is what makes the unblock handler's check fail while this screen is
        // paused.
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantRessults)
    {
        switch (requestCode)
        {
            // This code must match the one passed in requestPhoneStatePermission.
            case 7001:
                // If request is denied, the result arrays are empty
                if(grantRessults.length > 0 && grantRessults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                {
                    // On a grant, this call finds the permission already held and asks nothing
                    // more; an empty or denied result blocks any further requests.
                    requestPhoneStatePermission();
                }
                else
                {
                    // Permission is not granted
                    phonePermissionDenied = true;
                }

                return;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registration happens on every resume, pairing with the unregister in onPause.
        ActivityTracker.registerActivity(this);
        
        // Show the selected language flag
        try
        {
            ImageView ivSelectedLanguage = (ImageView) findViewById(R.id.ivSelectedLanguage);
            Drawable flagIcon = DatabaseLanguages.getFlagDrawable(this, PrefsStore.getSelectedMatchLanguage(this));
            ivSelectedLanguage.setImageDrawable(flagIcon);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
