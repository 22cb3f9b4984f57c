/*
 * Runs the main online screen: an expandable match list grouped into five fixed categories, a
 * header holding the automatch queue and a find-match button, a menu bar, a refresh button and an
 * ad banner. Match and queue data live in the MatchCategories and MatchQueue singletons; two
 * server requests fill them, and the adapters here are only told to redraw. Three Boolean flags
 * let the two requests finish in either order and stop the refresh indicator once both have
 * answered. A broadcast receiver, registered in onStart and removed in onStop, redraws the list or
 * the queue and marks unread chat when the matching actions arrive.
 */
package com.garvavel.anotherwordgame.visible.fragment;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.ErrorInfo;
import com.dorvara.match.endpoint.model.MatchesResponse;
import com.app.backend.matchqueue.model.MatchInfo;
import com.app.backend.matchqueue.model.QueueList;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.activity.adapter.AutomatchAdapter;
import com.garvavel.anotherwordgame.activity.adapter.RecyclerItemClicks;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;
import com.garvavel.anotherwordgame.visible.adapter.MatchListAdapter;
import com.garvavel.anotherwordgame.visible.dialog.AppRater;
import com.garvavel.anotherwordgame.visible.dialog.MessageDialog;
import com.garvavel.anotherwordgame.visible.dialog.ResultCallback;
import com.garvavel.anotherwordgame.visible.custom.MatchUpdatingIndicatorButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Main screen with navigation buttons/menu
 */
public class FragmentOverview extends Fragment {

    private ExpandableListView matchListView;
    private MatchListAdapter listAdapter;

    /**
     * Header section holding the automatch list; it is hidden whenever MatchQueue is empty.
     */
    private LinearLayout automatchContainer;
    /**
     * Reads straight from the MatchQueue singleton passed to it in onCreateView, so changes to the
     * queue only need notifyDataSetChanged.
     */
    private AutomatchAdapter automatchAdapter;

    /**
     * Shows whether a fetch is running, and through isUpdateSlow and isUpdateOverdue decides when
     * a new fetch is allowed or due.
     */
    private MatchUpdatingIndicatorButton refreshButton;
    /**
     * Set by either callback of the match-list request. Together with matchQueueFetched it tells
     * whichever callback answers second that it must stop the refresh indicator.
     */
    private Boolean matchListFetched = false;
    private Boolean matchQueueFetched = false;
    /**
     * Starts true and is reset to true before each fetch. Only a failed match-list request sets it
     * false, and it is the value handed to setIsFinishedUpdating.
     */
    private Boolean matchListSucceeded = true;

    /**
     * Non-null only between onStart and onStop; onStop sets it back to null after unregistering.
     */
    private ResponseReceiver responseReceiver;

    /**
     * Kept so updateChatIndicator and onPause can look up views after onCreateView has run; it is
     * null before the first onCreateView.
     */
    private View rootView;

    public FragmentOverview() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance of this fragment.
     *
     * @return A new instance of this fragment.
     */
    public static FragmentOverview newInstance() {
        return new FragmentOverview();
    }

    /**
     * expands all groups of the listAdapter
     **/
    private void expandAllGroups() {
        // The count is read once. With the five groups built in onCreateView this expands
        // positions 0 to 4, and it must run after the adapter is set on matchListView.
        for (int position = 0, count = listAdapter.getGroupCount(); position < count; position++)
            matchListView.expandGroup(position);
    }

    private void openTutorial() {
        // opens the tutorial
        ActivityLauncher.openTutorial();
    }

    /**
     * Updates the UI by checking the stored status flag
     **/
    private void updateChatIndicator() {
        // Each pass recolors the chat label. While the unread flag stays set, the shake's end
        // callback calls this method again, so the label shakes about every 2.3 seconds (1500 ms
        // delay plus 800 ms). The loop ends when the flag is cleared and the label turns white.
        try {
            if (MainActivity.getInstance() == null) return;
            if (MainActivity.getInstance().get() == null) return;
            // rootView is null until onCreateView has run, so a broadcast or resume before that
            // does nothing here.
            if (rootView == null) return;
            final TextView chatText = (TextView) rootView.findViewById(R.id.tv_menu_chat);
            if (PrefsStore.getChatHasUnread(getContext())) {
                chatText.setTextColor(getResources().getColor(R.color.orange_dark));
                YoYo.with(Techniques.Shake)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                updateChatIndicator();
                            }
                        })
                        .duration(800)
                        .delay(1500)
                        .repeat(0)
                        .playOn(chatText);
            } else {
                chatText.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        } catch (Exception e) {
            // Any exception while restyling or animating is printed and not rethrown, so callers
            // such as onResume and the receiver carry on.
            e.printStackTrace();
        }
    }

    /**
     * Listens for three actions, one per case in ResponseReceiver.onReceive, and creates a new
     * receiver on each call.
     */
    private void registerResponseReceiver() {
        // Sets up the Broadcastreceiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SERVICE_MATCH_LIST_UPDATE");
        intentFilter.addAction("MATCH_QUEUE_LIST_UPDATED");
        intentFilter.addAction("CHATMESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        responseReceiver = new ResponseReceiver();
        if (getActivity() != null)
            getActivity().registerReceiver(responseReceiver, intentFilter);
    }

    private void updateAutomatchVisibility() {
        // Shows the automatch section only when the queue holds at least one entry, then redraws
        // its rows either way.
        automatchContainer.setVisibility(MatchQueue.getInstance().size() > 0 ? View.VISIBLE : View.GONE);
        automatchAdapter.notifyDataSetChanged();
    }

    /**
     * The list's content lives in MatchCategories, so a redraw is all that is needed after that
     * data changes.
     */
    private void refreshMatchList() {
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Callbacks only update the flags and the shared data; whichever of this request and
     * requestMatchQueue answers second stops the indicator. Example: if this one answers first,
     * matchQueueFetched is still false and nothing stops; when the queue answers, it sees
     * matchListFetched true and calls setIsFinishedUpdating(matchListSucceeded).
     */
    public void requestMatchList() {
        if (MainActivity.getInstance() == null) return;
        if (MainActivity.getInstance().get() == null) return;
        Logger.logError("updating match list");
        new ServerCommands.GetMatchListTask(MainActivity.getInstance().get()).setListener(new ResultHandler<MatchesResponse, ErrorInfo>() {
            @Override
            public void onSuccess(MatchesResponse response) {
                matchListFetched = true;
                if (matchQueueFetched)
                    refreshButton.setIsFinishedUpdating(matchListSucceeded);
                // A null list leaves MatchCategories as it was, but the adapter is still redrawn
                // below.
                if (response.getMatchList() != null) {
                    MatchCategories.getInstance().loadMatches(response.getMatchList(), false);

                }
                refreshMatchList();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                matchListFetched = true;
                // Marks the whole refresh as failed, so the indicator gets false whether this
                // callback or the queue's callback finishes last.
                matchListSucceeded = false;
                if (matchQueueFetched)
                    refreshButton.setIsFinishedUpdating(matchListSucceeded);
                Logger.logError("Could not fetch match list...");
                refreshMatchList();
            }
        });
    }

    /**
     * Same pairing as requestMatchList with the flags swapped. The value passed to the indicator
     * is matchListSucceeded, so only the match-list outcome decides it.
     */
    public void requestMatchQueue() {
        if (MainActivity.getInstance() == null) return;
        if (MainActivity.getInstance().get() == null) return;
        new ServerCommands.GetMatchQueuesTask(getActivity()).setListener(new ResultHandler<QueueList, com.app.backend.matchqueue.model.ErrorInfo>() {
            @Override
            public void onSuccess(QueueList queueList) {
                matchQueueFetched = true;
                if (matchListFetched)
                    refreshButton.setIsFinishedUpdating(matchListSucceeded);
                // Queue entries are added to the existing MatchQueue. A null list adds nothing,
                // but section visibility is still recomputed.
                if (queueList.getQueueList() != null) {
                    MatchQueue.getInstance().addMatches(queueList.getQueueList());
                }
                updateAutomatchVisibility();
            }

            @Override
            public void onFailure(com.app.backend.matchqueue.model.ErrorInfo errorInfo) {
                matchQueueFetched = true;
                if (matchListFetched)
                    refreshButton.setIsFinishedUpdating(matchListSucceeded);
                // Visibility is recomputed from whatever the queue already holds.
                updateAutomatchVisibility();
                Logger.logError("Could not fetch match queue list...");
            }
        });
    }

    /**
     * Creates the fragment and sets up the match list
     *
     * @return the created view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the field before anything else, because the helper methods and later lifecycle
        // callbacks read views from it.
        rootView = inflater.inflate(R.layout.fragment_overview, container, false);

        //region AppBar
        // Menu Selection: Chat
        rootView.findViewById(R.id.menu_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openChatList();
            }
        });

        // Menu Selection: Leaderboard
        rootView.findViewById(R.id.menu_leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openLeaderboard();
            }
        });

        // Menu Selection: Profile Fragment
        rootView.findViewById(R.id.menu_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openProfile();
            }
        });

        // Menu Selection: Settings Fragment
        rootView.findViewById(R.id.menu_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openSettings();
            }
        });
        //endregion

        //region Match List DataSource & Adapter
        //create the data source
        ArrayList<String> groups = new ArrayList<>();
        // The order here gives the adapter's group positions 0 to 4, and the strings are handed to
        // MatchListAdapter as they are.
        groups.add("OTHER_INVITATIONS");
        groups.add("MY_INVITATIONS");
        groups.add("MY_TURN");
        groups.add("OPPONENTS_TURN");
        groups.add("FINISHED");

        // Header and footer are inflated without a parent and attached to the list below. The
        // automatch section and the find-match button live in the header, so they are found
        // through header rather than rootView.
        View header = getLayoutInflater().inflate(R.layout.overview_header, null);
        View footer = getLayoutInflater().inflate(R.layout.overview_footer, null);
        //Load subviews
        automatchContainer = (LinearLayout) header.findViewById(R.id.llMatch_Automatch);

        //init listview for automatch
        DividerItemDecoration automatchDecoration = new DividerItemDecoration(rootView.getContext(), DividerItemDecoration.VERTICAL);
        automatchDecoration.setDrawable(ContextCompat.getDrawable(rootView.getContext(), R.drawable.match_divider));

        RecyclerView automatch = (RecyclerView) header.findViewById(R.id.rvMatch_Automatch);
        automatch.addItemDecoration(automatchDecoration);
        // Nested scrolling is off because this list sits inside the header of the outer match
        // list.
        automatch.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        automatch.setLayoutManager(layoutManager);
        // The adapter gets the MatchQueue singleton itself, which the request callbacks then fill.
        automatchAdapter = new AutomatchAdapter(MatchQueue.getInstance());
        automatch.setAdapter(automatchAdapter);

        //match list click events
        RecyclerItemClicks.from(automatch).setOnItemClickListener(new RecyclerItemClicks.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, final int position, View v) {
                // A null match for the clicked position skips the dialog entirely.
                final MatchInfo match = automatchAdapter.getMatch(position);
                if (match != null)
                    new MessageDialog(rootView.getContext(), new ResultCallback<Integer>() {
                        @Override
                        public void onResult(Integer result) {
                            // Only a result of 100 from the yes/no dialog deletes the queued match
                            // by its id; any other result does nothing.
                            if (result == 100) {
                                if (MainActivity.getInstance() == null) {
                                    Logger.logDebug("Activity is dead, aborting task");
                                    return;
                                }
                                if (MainActivity.getInstance().get() == null) {
                                    Logger.logDebug("Activity is dead, aborting task");
                                    return;
                                }
                                MainActivity.deleteMatch(ActivityTracker.getCurrentActivity(), match.getId());
                            }
                        }
                    }, true).withMessage(R.string.dialog_stop_waiting)
                            .withTitle(R.string.title_automatch)
                            .withYesNoButtons()
                            .withQuestionIcon()
                            .show();
            }
        });

        // Built with the five group names; its rows come from data held outside this fragment.
        listAdapter = new MatchListAdapter(rootView.getContext(), groups);

        //init listview
        matchListView = (ExpandableListView) rootView.findViewById(R.id.elvMatchList);
        //define custom view for group headers
        matchListView.setGroupIndicator(null);
        //define custom view for child elements
        matchListView.setChildIndicator(null);

        //add header and footer
        matchListView.addHeaderView(header);
        // Header and footer are added before setAdapter is called below.
        matchListView.addFooterView(footer);

        //assign adapter to listview
        matchListView.setAdapter(listAdapter);
        // Returning true consumes every group click, so groups cannot be collapsed and stay as
        // expandAllGroups left them.
        matchListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });

        //expand all group views (there should not be collapsed views)
        expandAllGroups();
        //endregion

        //region Ad Views & FindMatch Button
        Button btnFindMatch = (Button) header.findViewById(R.id.btnFindMatch);
        btnFindMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openStartMatch();
            }
        });
        //endregion


        /**
         * refresh button
         * fetches the match list and combines the data with the match categories
         **/
        refreshButton = (MatchUpdatingIndicatorButton) rootView.findViewById(R.id.ivMatchListRefresh);
        //use a hardware layer
        refreshButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A manual refresh resets the three flags before starting both requests, so the two
        // callbacks pair up correctly. When isUpdateSlow() is false, a toast is shown and no
        // request is made.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.getInstance() == null) {
                    Logger.logDebug("Activity is dead, aborting task");
                    return;
                }
                if (MainActivity.getInstance().get() == null) {
                    Logger.logDebug("Activity is dead, aborting task");
                    return;
                }
                if (refreshButton.isUpdateSlow()) {
                    //reset flags
                    matchListSucceeded = true;
                    matchQueueFetched = false;
                    matchListFetched = false;
                    //request data
                    refreshButton.startUpdating();
                    requestMatchList();
                    requestMatchQueue();
                } else {
                    GameUtils.showToast(getContext(), R.string.toast_matches_updating_too_soon);
                }
            }
        });

        //region Firebase Ads
        AdView adView = (AdView) rootView.findViewById(R.id.adView);
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device. e.g.
        // "Use AdRequest.Builder.addTestDevice("ABCDE0123") to get test ads on this device."
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        //endregion

        //region Tutorial & Rating
        //open the tutorial
        if (PrefsStore.consumeFirstRun(rootView.getContext())) {
            // When consumeFirstRun returns true the tutorial opens and the rating prompt is
            // skipped for this view; otherwise AppRater decides whether to prompt.
            openTutorial();
        } else {
            //show rating dialog (based on setup)
            AppRater.showRatingIfDue(getContext());
        }
        //endregion

        //update badges
        if (PrefsStore.getChatHasUnread(getContext()))
            if (MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
                ((MainActivity) MainActivity.getInstance().get()).updateChatBadge(PrefsStore.getChatHasUnread(getContext()));

        // return the finished rootView
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checks for the activity and rootView before touching views; any exception is printed and
        // not rethrown.
        try {
            if (MainActivity.getInstance() == null) return;
            if (MainActivity.getInstance().get() == null) return;
            if (rootView == null) return;
            rootView.findViewById(R.id.iv_menu_chat).clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // On each resume the chat label is restyled first, then the screen either fetches fresh
        // data or redraws from what is already held.
        super.onResume();
        // Update the chat indicator
        updateChatIndicator();
        if (MainActivity.getInstance() == null) return;
        if (MainActivity.getInstance().get() == null) return;
        // The flag is read and cleared at once, before the account check below, so it is used up
        // even when this resume returns early.
        boolean updatedDuringSleep = PrefsStore.getMatchOrQueueUpdatedDuringSleep(MainActivity.getInstance().get());
        if (updatedDuringSleep) {
            Logger.logDebug("requesting a match re-update");
            PrefsStore.setMatchOrQueueUpdatedDuringSleep(MainActivity.getInstance().get(), false);
        }
        //only update once the player account details are available
        if (PlayerSession.getPlayerAccount() == null) {
            return;
        } else if (PlayerSession.getPlayerAccount().getUserId() == null) {
            return;
        }
        // An overdue update, or one told of by a push while the app was away, triggers a full
        // fetch. Otherwise the screen is redrawn from the data already held.
        if (refreshButton.isUpdateOverdue() || updatedDuringSleep) {
            //reset flags
            matchListSucceeded = true;
            // Reset the same way as a manual refresh, so the two callbacks pair up again.
            matchListFetched = false;
            matchQueueFetched = false;
            //show the updating state
            refreshButton.startUpdating();
            //request data
            requestMatchList();
            requestMatchQueue();
        } else {
            //update match list
            refreshMatchList();
            //update Automatch queue
            updateAutomatchVisibility();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so broadcasts are handled only while the fragment
        // is started.
        registerResponseReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregisters the Broadcastreceiver
        if (responseReceiver != null)
            if (getActivity() != null)
                getActivity().unregisterReceiver(responseReceiver);
        // Cleared so the next onStart works from a new receiver.
        responseReceiver = null;
    }

    /**
     * This class handles the broadcast messages for match list, match queue and chat updates
     */
    public class ResponseReceiver extends BroadcastReceiver {
        /**
         * Runs for each broadcast of the three registered actions; a null or unlisted action is
         * ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "SERVICE_MATCH_LIST_UPDATE":
                    refreshMatchList();
                    break;
                case "MATCH_QUEUE_LIST_UPDATED":
                    updateAutomatchVisibility();
                    break;
                case "CHATMESSAGE":
                    // set flag for later recognition
                    if (ActivityTracker.getCurrentActivity() != null && ActivityTracker.getCurrentActivity().get() != null) {
                        PrefsStore.setChatHasUnread(ActivityTracker.getCurrentActivity().get(), true);
                        updateChatIndicator();
                    }
                    break;
            }
        }
    }
}
