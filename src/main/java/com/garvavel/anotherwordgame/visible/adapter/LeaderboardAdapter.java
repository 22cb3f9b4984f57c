/*
 * Binds leaderboard entries to rows that show the display name, score, a rank number and the
 * player's avatar icon. getView reuses rows through a holder stored in the tag and fills each row
 * from the entry at its position. It also makes the whole row open that user's remote profile and
 * stripes rows by parity. Ranks are offset so that the first row reads 4.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.backend.leaderboard.model.LeaderboardEntry;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;

import java.util.List;
import java.util.Locale;

public class LeaderboardAdapter extends ArrayAdapter<LeaderboardEntry> {
    /**
     * The same list handed to the ArrayAdapter superclass; getView reads entries from this
     * reference directly.
     */
    private List<LeaderboardEntry> items = null;



    // ***** OUTER CLASS - FUNCTIONS ****************************************************************

    public LeaderboardAdapter(Context context, int textViewResourceId, List<LeaderboardEntry> listOfItems)
    {
        super(context, textViewResourceId, listOfItems);
        this.items = listOfItems;
    }



    // ***** PRIVATE - FUNCTIONS *******************************************************************

    private boolean isOddPosition(int pos) {
        // Low-bit test: 0, 2 and 4 are even, while 1 and 3 are odd.
        return (pos & 1) != 0;
    }



    // ***** PUBLIC - FUNCTIONS ********************************************************************

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LeaderboardViewHolder holder;

        if (convertView == null) {
            holder = new LeaderboardViewHolder();
            LayoutInflater vi = LayoutInflater.from(getContext());
            convertView = vi.inflate(R.layout.leaderboard_entry, parent, false);
            // The tag is set before the holder's fields are filled. It is the same object, so
            // later getTag reads still see the views.
            convertView.setTag(holder);
            holder.playerName = (TextView) convertView.findViewById(R.id.txtPlayer);
            holder.score = (TextView) convertView.findViewById(R.id.txtScore);
            holder.position = (TextView) convertView.findViewById(R.id.txtPosition);
            holder.playerIcon = (ImageView) convertView.findViewById(R.id.ivPlayerIcon);
            holder.goToIcon = (ImageView) convertView.findViewById(R.id.ivGoToIcon);
        }
        else holder = (LeaderboardViewHolder) convertView.getTag();

        // With no entries the row is returned without binding.
        if (items.size() <= 0) return convertView;
        final LeaderboardEntry entry = items.get(position);
        // A null entry also returns the row unbound, so it keeps whatever it showed in its
        // previous use.
        if (entry == null) return convertView;

        holder.playerName.setText(entry.getDisplayName());
        // The English locale keeps the score's digits the same whatever the device language.
        holder.score.setText(String.format(Locale.ENGLISH, "%d", entry.getScore()));
        // Rank is position + 4: row 0 shows 4 and row 6 shows 10.
        holder.position.setText(String.format(Locale.ENGLISH, "%d", (1 + position + 3)));
        holder.playerIcon.setImageResource(AvatarHelper.getAvatarResourceId(this.getContext(), entry.getIconId()));

        // A new listener is set on every bind, so a recycled row opens the profile of the entry it
        // shows now. The entry is final so the anonymous class can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openRemoteProfileById(entry.getUserId());
            }
        });

        // Odd rows get the light color and even rows the lighter one; for example row 0 is lighter
        // and row 1 is light.
        convertView.setBackgroundResource(isOddPosition(position) ? R.color.colorPrimaryLight : R.color.colorPrimaryLighter);

        return convertView;
    }



    // ***** INNER CLASS - FIELDS *******************************************************************

    static class LeaderboardViewHolder
    {
        TextView position;
        TextView playerName;
        TextView score;
        ImageView playerIcon;
        ImageView goToIcon;
    }
}
