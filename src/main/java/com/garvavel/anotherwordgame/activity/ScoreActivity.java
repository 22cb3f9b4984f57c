/*
 * Shows the score screen for one match, looked up by id in the shared MatchCategories. It fills in
 * the players' names and avatars, each round's score and word count, a bar whose position compares
 * the two scores, and a status area whose play button depends on the match status. loadMatch is
 * the single entry point: it fetches the match, prepareMatch maps the local user onto the player1
 * fields and fills the rounds, then updateStatus and the block and chat buttons are bound. A
 * receiver registered in onStart and unregistered in onStop reloads the screen when a list-update
 * broadcast names this match, and onStop sets needsReload so onStart reloads after the activity
 * comes back. Block and rematch requests report their results through dialogs bound to weak
 * references to this activity.
 */
package com.garvavel.anotherwordgame.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.Card;
import com.dorvara.match.endpoint.model.ErrorInfo;
import com.dorvara.match.endpoint.model.Match;
import com.dorvara.match.endpoint.model.MatchResponse;
import com.dorvara.match.endpoint.model.TurnStats;
import com.game.endpoint.player.model.PlayerResponse;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.messages.ErrorCode;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;
import com.garvavel.anotherwordgame.visible.dialog.DialogHelper;
import com.garvavel.anotherwordgame.visible.dialog.MessageDialog;
import com.garvavel.anotherwordgame.visible.dialog.ResultCallback;
import com.garvavel.anotherwordgame.visible.custom.DialogHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class ScoreActivity extends AbstractActivity {

	/**
	 * The player1 fields always describe the local user and the player2 fields the opponent,
	 * whichever side of the match each is on; prepareMatch sets all four before the rest of the
	 * screen reads them.
	 */
	private String player2Id;
	private String player1Id;
	private String player2Name;

	private String player1Name;
	private ResponseReceiver matchListReceiver;
	/**
	 * Once a round's flag is set, animateRound skips that round for the life of this instance, so
	 * reloads from broadcasts or onStart do not replay the bar.
	 */
	private boolean round1Animated = false;
	private boolean round2Animated = false;
	private boolean round3Animated = false;
	/**
	 * Replaced on every loadMatch with the instance from MatchCategories, and set to null when the
	 * lookup fails, which stops both the receiver and the onStart reload from acting.
	 */
	private Match match = null;
	/**
	 * Set in onStop and consumed in onStart, so updates broadcast while the receiver was
	 * unregistered are still picked up.
	 */
	private boolean needsReload = false;
	private static WeakReference<ScoreActivity> currentActivity;

	public class ResponseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(ActivityTracker.getCurrentActivity() == null ||ActivityTracker.getCurrentActivity().get() == null ) {
				Logger.logDebug("Activity is dead, aborting task");
				return;
			}
			// getId returns a Long that is unboxed in the comparison below, so the match must be
			// loaded and have an id before any intent is checked.
			if (!(match != null && match.getId() != null && intent != null)) {
				Logger.logDebug("Activity is dead, aborting task");
				return;
			}
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			if (action.equals("SERVICE_MATCH_LIST_UPDATE")) {
				// An intent without a matchId extra yields 0, so it only reloads a match whose id
				// is 0.
				if (intent.getLongExtra("matchId", 0) == match.getId()) {
					loadMatch(match.getId());
				}
			}
		}
	}

	/**
	 * Joins the labels of the first 16 cards in a round's deck, using a 0-based round index: 2
	 * takes turn 3's cards, 1 takes turn 2's cards, and any other value takes turn 1's cards. The
	 * deck needs at least 16 cards, or subList throws.
	 */
	private String buildRoundSummary(int round) {
		StringBuilder builder = new StringBuilder();

		if (round == 2) {
			for (Card card : match.getTurn3Cards().getCardList().subList(0, 16)) {
				builder.append(card.getLabel());
			}
		}
		else if (round == 1) {
			for (Card card : match.getTurn2Cards().getCardList().subList(0, 16)) {
				builder.append(card.getLabel());
			}
		}
		else {
			for (Card card : match.getTurn1Cards().getCardList().subList(0, 16)) {
				builder.append(card.getLabel());
			}
		}

		return builder.toString();
	}

	private void blockPlayer(final Context context, final String opponentId) {
		final WeakReference<ScoreActivity> activityRef = new WeakReference<ScoreActivity>(this);
		// On success, the session's player account is replaced with the one returned. Any failure
		// shows the no-connection message, whatever errorInfo holds.
		new ServerCommands.AddPlayerBlockTask(this, opponentId).setListener(new ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo>() {
			@Override
			public void onSuccess(PlayerResponse result) {
				PlayerSession.setPlayerAccount(result.getPlayer());
				DialogHelper.showSuccess(activityRef, R.string.block_player_success);
			}

			@Override
			public void onFailure(com.game.endpoint.player.model.ErrorInfo errorInfo) {
				DialogHelper.showError(activityRef, R.string.error_no_connection);
			}
		});
	}

	/**
	 * round is a 0-based index into the three score views. Its flag is set before any view is
	 * touched, so a second call for the same round returns at once. Scores are truncated to int
	 * for the counters. view must have ConstraintLayout.LayoutParams, or the cast below throws.
	 */
	private void animateRound(final View view, int duration, float score1, float score2, int round) {
		if ((round1Animated && round == 0) || (round2Animated && round == 1) || (round3Animated && round == 2)) {
			return;
		}

		if (round == 0) {
			round1Animated = true;
		}
		else if (round == 1) {
			round2Animated = true;
		}
		else if (round == 2) {
			round3Animated = true;
		}

		TextView[] p1Scores = new TextView[]{
			(TextView) findViewById(R.id.tvScoreP1R1),
			(TextView) findViewById(R.id.tvScoreP1R2),
			(TextView) findViewById(R.id.tvScoreP1R3),
		};

		TextView[] p2scores = new TextView[]{
			(TextView) findViewById(R.id.tvScoreP2R1),
			(TextView) findViewById(R.id.tvScoreP2R2),
			(TextView) findViewById(R.id.tvScoreP2R3),
		};

		animateScoreCount(p1Scores[round], (int) score1);
		animateScoreCount(p2scores[round], (int) score2);

		// The same params object is changed on every frame and set again, so the view is laid out
		// with the new horizontalBias.
		final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

		// The bar position is half the ratio of this round's two scores, clamped to 0.2..0.8. For
		// example, 30 vs 20 gives 0.75; 60 vs 20 gives 1.5, clamped to 0.8; 10 vs 40 gives 0.125,
		// raised to 0.2. A positive score1 against a zero score2 gives float Infinity, which also
		// clamps to 0.8. Equal scores, 0 against 0 included, give 0.5.
		float target = score1 == score2 ? 0.5f : 0.5f * (score1 / score2);
		if (target > 0.8) {
			target = .8f;
		}
		else if (target < 0.2) {
			target = .2f;
		}

		// The bar always starts centred at 0.5 and decelerates toward the target. With 30 against
		// 20 it slides right to 0.75 over the given duration.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, target);
		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator.setDuration(duration);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				params.horizontalBias = (Float) animator.getAnimatedValue();
				view.setLayoutParams(params);
			}
		});
		valueAnimator.start();
	}

	private void startRematch(final Button button, final Match match, String opponentId) {
		// For this opponent id, a new invitation is sent through StartMatchActivity instead of a direct
		// rematch request.
		if (opponentId.equals("bw-custom-id-oojjojo")) {
			// The button is disabled and the match flagged before the activity check, so the flag
			// is stored even when no activity is current.
			button.setEnabled(false);
			PrefsStore.setFlagForId(this, match.getId());
			if(ActivityTracker.getCurrentActivity() == null ||ActivityTracker.getCurrentActivity().get() == null ) {
				Logger.logDebug("Activity is dead, aborting task");
				return;
			}
			StartMatchActivity.sendMatchInvitation(ActivityTracker.getCurrentActivity(), match.getMatchLanguage(), match.getMatchType());
		}
		else {
			// The progress dialog is dismissed in both callbacks, so it never outlives the
			// request's answer.
			final Dialog dialog = DialogHolder.showDialog(this, R.string.description_sending_rematch);
			dialog.show();
			final WeakReference<ScoreActivity> activityRef = new WeakReference<ScoreActivity>(this);
			new ServerCommands.CreateMatchTask(this, match.getMatchLanguage(), match.getMatchType(), opponentId).setListener(new ResultHandler<MatchResponse, ErrorInfo>() {
				@Override
				public void onSuccess(MatchResponse result) {
					dialog.dismiss();
					Match newMatch = result.getMatch();
					// A success with no match dismisses the dialog only; the button stays enabled
					// and no flag is stored, so the user can try again.
					if (newMatch == null) {
						return;
					}
					button.setEnabled(false);
					// The flag is keyed by the finished match's id, not the new match's, which is
					// what showFinishedState checks to keep the rematch button disabled on later
					// visits.
					PrefsStore.setFlagForId(ScoreActivity.this, match.getId());
					MatchCategories.getInstance().updateMatch(newMatch);
				}

				@Override
				public void onFailure(ErrorInfo errorInfo) {
					dialog.dismiss();
					// A block by the opponent gets its own message; every other failure, including
					// a null errorInfo, shows the no-connection message.
					if (errorInfo != null && errorInfo.getErrorCode() == ErrorCode.PlayerBlockedByRemote.code) {
						DialogHelper.showError(activityRef, R.string.you_are_blocked_by_remote);
					}
					else {
						DialogHelper.showError(activityRef, R.string.error_no_connection);
					}
				}
			});
		}
	}

	/**
	 * Counts the text from 0 to target over 1500 ms. Locale.ENGLISH keeps the digits ASCII
	 * whatever the device locale, and a negative target counts down.
	 */
	private void animateScoreCount(final TextView textView, int target) {
		ValueAnimator animator = ValueAnimator.ofInt(0, target);
		animator.setDuration(1500);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				textView.setText(String.format(Locale.ENGLISH, "%d", (Integer) animator.getAnimatedValue()));
			}
		});
		animator.start();
	}

	private void dismissMatch(final Match match) {
		// Asks for confirmation before leaving the match through MainActivity; the MessageDialog's
		// boolean argument is passed as true here, as at every other use in this class.
		MessageDialog tmpDialog = new MessageDialog(this, new ResultCallback<Integer>() {
			@Override
			public void onResult(Integer result) {
				// Only the result 100 leaves the match through MainActivity; any other result
				// leaves it as it is.
				if (result == 100) {
					if(ActivityTracker.getCurrentActivity() == null ||ActivityTracker.getCurrentActivity().get() == null ) {
						Logger.logDebug("Activity is dead, aborting task");
						return;
					}
					MainActivity.leaveMatch(ActivityTracker.getCurrentActivity(), match);
				}
			}
		}, true);

		tmpDialog
			.withTitle(R.string.title_action_required)
			.withMessage(R.string.dismiss_match_warning)
			.withYesNoButtons()
			.show();
	}

	private void loadMatch(Long matchId) {
		MatchCategories categories = MatchCategories.getInstance();
		// The field is assigned before the checks, so a failed lookup leaves match null while the
		// views keep whatever an earlier load put there.
		match = categories.findMatch(matchId);
		if (match == null) {
			return;
		}
		if (match.getP1PersistentId() == null) {
			return;
		}
		if (match.getP2PersistentId() == null) {
			return;
		}

		// Exceptions while filling players and rounds are only printed, so the status area and
		// buttons are still bound even if the rounds are only partly filled.
		try {
			prepareMatch();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		updateStatus();
		bindBlockPlayerButton();

		// Each load sets this listener again, replacing the old one; it reads the opponent fields
		// set by prepareMatch.
		findViewById(R.id.ibChat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityLauncher.openChat(player2Id, player2Name);
			}
		});
	}

	/**
	 * Fills three rounds, with the local player's stats on the P1 side. A round shows the local
	 * player's score only if they have played it, and the opponent's score only if both have
	 * played it. For example, with the local player on turn 3 and the opponent on turn 1, round 0
	 * gets the bar animation, rounds 1 and 2 only count up the local score, and the opponent's
	 * total covers round 0 alone. The totals add up exactly the rounds shown.
	 */
	private void populateRounds(boolean isPlayer1) throws JSONException {
		int totalP1 = 0, totalP2 = 0;

		int numberOfRoundsCurrentPlayer;
		int numberOfRoundsOtherPlayer;
		// The current-turn values act as counts of rounds played; a side on turn 2 has rounds 0
		// and 1.
		if (isPlayer1) {
			numberOfRoundsCurrentPlayer = match.getP1CurrentTurn();
			numberOfRoundsOtherPlayer = match.getP2CurrentTurn();
		}
		else {
			numberOfRoundsCurrentPlayer = match.getP2CurrentTurn();
			numberOfRoundsOtherPlayer = match.getP1CurrentTurn();
		}

		List<TurnStats> currentPlayerStats = new ArrayList<>();
		List<TurnStats> otherPlayerStats = new ArrayList<>();
		if (isPlayer1) {
			currentPlayerStats.add(match.getTurnP1T1());
			currentPlayerStats.add(match.getTurnP1T2());
			currentPlayerStats.add(match.getTurnP1T3());

			otherPlayerStats.add(match.getTurnP2T1());
			otherPlayerStats.add(match.getTurnP2T2());
			otherPlayerStats.add(match.getTurnP2T3());
		}
		else {
			currentPlayerStats.add(match.getTurnP2T1());
			currentPlayerStats.add(match.getTurnP2T2());
			currentPlayerStats.add(match.getTurnP2T3());

			otherPlayerStats.add(match.getTurnP1T1());
			otherPlayerStats.add(match.getTurnP1T2());
			otherPlayerStats.add(match.getTurnP1T3());
		}

		TextView txtwP1 = (TextView) findViewById(R.id.txtScoreP1);
		TextView txtwP2 = (TextView) findViewById(R.id.txtScoreP2);

		final LinearLayout[] llP1Rounds = new LinearLayout[]{
			(LinearLayout) findViewById(R.id.llP1R1),
			(LinearLayout) findViewById(R.id.llP1R2),
			(LinearLayout) findViewById(R.id.llP1R3),
		};

		final ConstraintLayout[] llP2Rounds = new ConstraintLayout[]{
			(ConstraintLayout) findViewById(R.id.ctP2R1),
			(ConstraintLayout) findViewById(R.id.ctP2R2),
			(ConstraintLayout) findViewById(R.id.ctP2R3),
		};

		final TextView[] tvP1Rounds = new TextView[]{
			(TextView) findViewById(R.id.tvScoreP1R1),
			(TextView) findViewById(R.id.tvScoreP1R2),
			(TextView) findViewById(R.id.tvScoreP1R3),
		};

		final TextView[] tvP1Words = new TextView[]{
			(TextView) findViewById(R.id.tvWordsP1R1),
			(TextView) findViewById(R.id.tvWordsP1R2),
			(TextView) findViewById(R.id.tvWordsP1R3),
		};

		final TextView[] tvP2Words = new TextView[]{
			(TextView) findViewById(R.id.tvWordsP2R1),
			(TextView) findViewById(R.id.tvWordsP2R2),
			(TextView) findViewById(R.id.tvWordsP2R3),
		};

		for (int i = 0; i < currentPlayerStats.size(); i++) {
			Long seed = match.getDeckSeed().get(i);

			if (i < numberOfRoundsCurrentPlayer) {
				totalP1 += currentPlayerStats.get(i).getScore();

				tvP1Words[i].setText(getString(R.string.score_words_found, currentPlayerStats.get(i).getAmountOfWords()));
				tvP1Words[i].setVisibility(View.VISIBLE);
				final int current = i;
				// The listener reads the match field when clicked, so it uses the most recently
				// loaded match. Type 0 opens the plain word list; any other type also passes the
				// round's 16-card summary.
				llP1Rounds[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (match.getMatchType() == 0) {
							ActivityLauncher.openWordList(currentPlayerStats.get(current).toString(), player1Name);
						}
						else {
							ActivityLauncher.openStickyWordList(currentPlayerStats.get(current).toString(), buildRoundSummary(current), match.getMatchLanguage(), player1Name);
						}
					}
				});

				if (i < numberOfRoundsOtherPlayer) {
					totalP2 += otherPlayerStats.get(i).getScore();
					tvP2Words[i].setText(getString(R.string.score_words_found, otherPlayerStats.get(i).getAmountOfWords()));
					tvP2Words[i].setVisibility(View.VISIBLE);

					final int current2 = i;
					llP2Rounds[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (match.getMatchType() == 0) {
								ActivityLauncher.openWordList(otherPlayerStats.get(current2).toString(), player2Name);
							}
							else {
								ActivityLauncher.openStickyWordList(otherPlayerStats.get(current2).toString(), buildRoundSummary(current2), match.getMatchLanguage(), player2Name);
							}
						}
					});
					// The bar animated is the local player's row, moved by the ratio of local to
					// opponent score.
					animateRound(llP1Rounds[i], 1500, currentPlayerStats.get(i).getScore(), otherPlayerStats.get(i).getScore(), i);
				}
				else {
					// With no opponent score for this round, only the local count runs and no
					// round flag is set, so the bar stays centred.
					animateScoreCount(tvP1Rounds[i], currentPlayerStats.get(i).getScore());
				}
			}
		}

		txtwP1.setText(String.format(Locale.ENGLISH, "%d", totalP1));
		txtwP2.setText(String.format(Locale.ENGLISH, "%d", totalP2));
	}

	/**
	 * After confirmation, the opponent is chosen by matching the session user against the match's
	 * two ids; if the user matches neither, no block is sent.
	 */
	private void bindBlockPlayerButton() {
		findViewById(R.id.ibBlockPlayer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MessageDialog(ScoreActivity.this, new ResultCallback<Integer>() {
					@Override
					public void onResult(Integer result) {
						if (result == 100) {
							String opponent;
							if (PlayerSession.getPlayerAccount().getUserId().equals(match.getP1PersistentId())) {
								opponent = match.getP2PersistentId();
								blockPlayer(ScoreActivity.this, opponent);
							}
							else if (PlayerSession.getPlayerAccount().getUserId().equals(match.getP2PersistentId())) {
								opponent = match.getP1PersistentId();
								blockPlayer(ScoreActivity.this, opponent);
							}
						}
					}
				}, true)
					.withYesNoButtons()
					.withQuestionIcon()
					.withTitle(R.string.title_action_required)
					.withMessage(R.string.block_player_info)
					.show();
			}
		});
	}

	/**
	 * The play button is disabled and its listener cleared, so a listener left from an earlier
	 * your-turn state cannot fire; resigning stays available.
	 */
	private void showWaitingState() {
		TextView txtMatchStatus = (TextView) findViewById(R.id.txtMatchStatus);
		Button btnOption = (Button) findViewById(R.id.btnPlayOption);
		Button buttonResign = (Button) findViewById(R.id.btnResign);
		buttonResign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMatch(match);
			}
		});

		txtMatchStatus.setText(getResources().getString(R.string.opponents_turn));
		btnOption.setEnabled(false);
		btnOption.setText(getResources().getString(R.string.general_waiting));
		btnOption.setOnClickListener(null);
	}

	private void showYourTurnState() {
		TextView txtMatchStatus = (TextView) findViewById(R.id.txtMatchStatus);
		Button btnOption = (Button) findViewById(R.id.btnPlayOption);
		Button buttonResign = (Button) findViewById(R.id.btnResign);
		buttonResign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMatch(match);
			}
		});

		// The match type is captured when the button is bound, not when it is clicked.
		final boolean isNormal = match.getMatchType() == 0;

		txtMatchStatus.setText(getResources().getString(R.string.your_turn));
		btnOption.setEnabled(true);
		btnOption.setText(getResources().getString(R.string.play_next_round));
		btnOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The score screen closes after opening the round, so returning from play does not
				// come back to it.
				ActivityLauncher.openMatch(match.getId(), isNormal);
				finish();
			}
		});
	}

	private void bindPlayers() {
		TextView p1DisplayName = (TextView) findViewById(R.id.p1DisplayName);
		TextView p2DisplayName = (TextView) findViewById(R.id.p2DisplayName);

		ImageView imageViewP1 = (ImageView) findViewById(R.id.iconP1);
        ImageView imageViewP2 = (ImageView) findViewById(R.id.iconP2);

		p1DisplayName.setText(player1Name);
		p2DisplayName.setText(player2Name);

		// player1Id equals the match's P1 id exactly when prepareMatch took its first branch, so
		// the avatars are swapped the same way as the names. This must run after prepareMatch has
		// set player1Id.
		boolean localIsP1 = player1Id.equals(match.getP1PersistentId());
		AvatarHelper.loadAvatarInto(imageViewP1, localIsP1 ? match.getP1IconId() : match.getP2IconId());
		AvatarHelper.loadAvatarInto(imageViewP2, localIsP1 ? match.getP2IconId() : match.getP1IconId());

		imageViewP1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityLauncher.openRemoteProfileById(player1Id);
			}
		});

		imageViewP2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityLauncher.openRemoteProfileById(player2Id);
			}
		});
	}

	private void prepareMatch() {
		boolean isPlayer1 = false;
		if (PlayerSession.getPlayerAccount().getUserId().equals(match.getP1PersistentId())) {
			isPlayer1 = true;
			player1Id = match.getP1PersistentId();
			player1Name = match.getP1DisplayName();
			player2Id = match.getP2PersistentId();
			player2Name = match.getP2DisplayName();
		}
		else {
			player1Id = match.getP2PersistentId();
			player1Name = match.getP2DisplayName();
			player2Id = match.getP1PersistentId();
			player2Name = match.getP1DisplayName();
		}

		bindPlayers();
		try {
			populateRounds(isPlayer1);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void updateStatus() {
		// Status values not listed below leave the status text and buttons as the layout or an
		// earlier load left them.
		switch (match.getStatus()) {
			// turn in progress for one of the players
			case 1000:
			case 1001:
			case 1002: {
				if (GameUtils.isFromCurrentPlayer(match) == true) {
					showYourTurnState();
				}
				else {
					showWaitingState();
				}
			}
			break;
			// finished matches
			case 1030:
			case 1031:
			case 1032:
			case 1034: {
				showFinishedState();
			}
			break;
			// invitation pending
			case 1020: {
				showInvitedState();
			}
			break;
		}
	}

	private void showInvitedState() {
		TextView txtMatchStatus = (TextView) findViewById(R.id.txtMatchStatus);
		Button btnOption = (Button) findViewById(R.id.btnPlayOption);

		// The invitee's name comes from the match's P2 field, not from player2Name, so it does not
		// follow the local-player swap.
		txtMatchStatus.setText(String.format(Locale.ENGLISH, "%s %s", match.getP2DisplayName(), getResources().getString(R.string.was_invited)));
		btnOption.setEnabled(false);
		btnOption.setText(getResources().getString(R.string.general_waiting));
	}

	private void showFinishedState() {
		Button buttonResign = (Button) findViewById(R.id.btnResign);
		buttonResign.setEnabled(false);

		TextView txtRankP1 = (TextView) findViewById(R.id.p1RankDifference);
		TextView txtRankP2 = (TextView) findViewById(R.id.p2RankDifference);
		TextView txtMatchStatus = (TextView) findViewById(R.id.txtMatchStatus);
		final Button playOption = (Button) findViewById(R.id.btnPlayOption);

		// The local player's rank change goes on the left. Positive values get a plus sign and
		// others print as is, so +12 and -12 show as "+12" and "-12". Without a winner, status
		// 1034 reads as expired and any other finished status as a tie, and no rank changes are
		// shown.
		if (match.getWinnerId() != null) {
			if (match.getP1PersistentId().equalsIgnoreCase(PlayerSession.getPlayerAccount().getUserId())) {
				txtRankP1.setText(String.format(Locale.ENGLISH, "%d", match.getRankDifferenceP1()));
				txtRankP2.setText(String.format(Locale.ENGLISH, "%d", match.getRankDifferenceP2()));
				if (match.getRankDifferenceP1() > 0) {
					txtRankP1.setText(String.format(Locale.ENGLISH, "%s%d", "+", match.getRankDifferenceP1()));
				}
				if (match.getRankDifferenceP2() > 0) {
					txtRankP2.setText(String.format(Locale.ENGLISH, "%s%d", "+", match.getRankDifferenceP2()));
				}
			}
			else {
				txtRankP1.setText(String.format(Locale.ENGLISH, "%d", match.getRankDifferenceP2()));
				txtRankP2.setText(String.format(Locale.ENGLISH, "%d", match.getRankDifferenceP1()));
				if (match.getRankDifferenceP2() > 0) {
					txtRankP1.setText(String.format(Locale.ENGLISH, "%s%d", "+", match.getRankDifferenceP2()));
				}
				if (match.getRankDifferenceP1() > 0) {
					txtRankP2.setText(String.format(Locale.ENGLISH, "%s%d", "+", match.getRankDifferenceP1()));
				}
			}
			txtMatchStatus.setText(String.format(Locale.ENGLISH, "%s %s", match.getWinnerDisplayName(), getResources().getString(R.string.title_won)));
			txtRankP1.setVisibility(View.VISIBLE);
			txtRankP2.setVisibility(View.VISIBLE);
		}
		else {
			if (match.getStatus() == 1034) {
				txtMatchStatus.setText(getResources().getString(R.string.finished_expired));
			}
			else {
				txtMatchStatus.setText(getResources().getString(R.string.finished_tie));
			}
		}

		playOption.setText(getResources().getString(R.string.rematch));
		// Confirming sends the rematch to player2Id, the opponent, whichever side of the match
		// they were on.
		playOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageDialog tmpDialog = new MessageDialog(ScoreActivity.this, new ResultCallback<Integer>() {
					@Override
					public void onResult(Integer result) {
						if (result == 100) {
							startRematch(playOption, match, player2Id);
						}
					}
				}, true);

				tmpDialog
					.withTitle(R.string.title_invitation)
					.withMessage(R.string.description_send_rematch)
					.withYesNoButtons()
					.show();
			}
		});

		// The flag stored by startRematch keeps the button disabled on every later load of this
		// match.
		if (PrefsStore.getFlagForId(this, match.getId())) {
			playOption.setEnabled(false);
		}
		else {
			playOption.setEnabled(true);
		}
	}

	/**
	 * A new receiver is created on each onStart and stored in the field, which onStop then
	 * unregisters.
	 */
	private void registerMatchReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("SERVICE_MATCH_LIST_UPDATE");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		matchListReceiver = new ScoreActivity.ResponseReceiver();
		registerReceiver(matchListReceiver, filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);

		findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent ourIntent = getIntent();

		// Without a matchId extra only the back button works; match stays null, so broadcasts and
		// restarts never load anything.
		if(!ourIntent.hasExtra("matchId")) {
			return;
		}
		loadMatch(ourIntent.getLongExtra("matchId", 0));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Between onResume and onPause this activity is registered with ActivityTracker, whose
		// current activity the callbacks above check before acting.
		ActivityTracker.unregisterActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.registerActivity(this);
		currentActivity = new WeakReference<>(this);
	}

	@Override
	public void onStart() {
		Logger.logError("Score onStart");
		super.onStart();
		registerMatchReceiver();
		// needsReload is false on the first start, so the load in onCreate is not repeated; it is
		// only true after an onStop.
		if (needsReload && match != null) {
			needsReload = false;
			loadMatch(match.getId());
		}
	}

	@Override
	public void onStop() {
		Logger.logError("Score onStop");
		super.onStop();
		if (matchListReceiver != null) {
			unregisterReceiver(matchListReceiver);
		}
		// Set on every stop, so the next onStart reloads the match even if no broadcast arrived.
		needsReload = true;
	}
}
