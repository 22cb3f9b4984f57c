/*
 * Lets the player choose the match language from the ids in DatabaseLanguages, listed
 * alphabetically by display name. Tapping a row stores that id in preferences, invalidates the
 * match list cache and closes the screen.
 */
package com.garvavel.anotherwordgame.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.activity.adapter.LanguageSelectAdapter;
import com.garvavel.anotherwordgame.activity.adapter.RecyclerItemClicks;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.database.language.DatabaseLanguages;
import com.garvavel.anotherwordgame.server.messages.MatchListCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LanguageSelectActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The ids are copied into a new list, so the sort below reorders this copy and leaves
        // DatabaseLanguages.languageIds as it is.
        final ArrayList<Integer> languages = new ArrayList<Integer>();
        for (Integer language : DatabaseLanguages.languageIds) {
            languages.add(language);
        }

        // Sorted before the adapter is built, so adapter positions and this list's indexes follow
        // the same order.
        Collections.sort(languages, new LanguageComparator());

        RecyclerView languagesView = (RecyclerView) findViewById(R.id.listViewChallengeSelect);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.match_divider));
        languagesView.addItemDecoration(itemDecoration);
        languagesView.setNestedScrollingEnabled(false);
        languagesView.setLayoutManager(new LinearLayoutManager(this));
        final LanguageSelectAdapter languageAdapter = new LanguageSelectAdapter(languages);
        languagesView.setAdapter(languageAdapter);
        RecyclerItemClicks.from(languagesView).setOnItemClickListener(new RecyclerItemClicks.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // languages.get(position) matches the tapped row because the adapter displays this
                // same sorted list.
                PrefsStore.setSelectedMatchLanguage(LanguageSelectActivity.this, languages.get(position));
                // The cache is invalidated right after the new language is stored and before
                // finish, so both are updated by the time the previous screen returns.
                MatchListCache.getInstance().invalidate();
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);
    }

    // Sorts language ids by their display name
    private class LanguageComparator implements Comparator<Integer> {

        /**
         * Display names are looked up again for every comparison. String.compareTo orders by
         * UTF-16 code unit, so "Zulu" sorts before "english" because uppercase letters come first.
         */
        public int compareByName(Integer id1, Integer id2) {
            String name1 = DatabaseLanguages.getLanguageName(LanguageSelectActivity.this, id1);
            String name2 = DatabaseLanguages.getLanguageName(LanguageSelectActivity.this, id2);
            return name1.compareTo(name2);
        }

        @Override
        public int compare(Integer id1, Integer id2) {
            return compareByName(id1, id2);
        }
    }
}
