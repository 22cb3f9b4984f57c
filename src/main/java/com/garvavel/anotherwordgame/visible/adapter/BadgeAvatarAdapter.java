/*
 * Fills a list or grid of avatar tiles, one per drawable resource id in the item list, and tints
 * each tile's card by its state. Row position p stands for avatar id p + 481. That id is compared
 * with selectedIndex to mark the chosen tile. Otherwise it is looked up in the session player's
 * unlocked-avatar list to choose between the unlocked and locked colors. A new selection set
 * through setSelectedIndex takes effect the next time getView runs.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.game.endpoint.player.model.Player;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.server.PlayerSession;

import java.util.ArrayList;
import java.util.List;

public class BadgeAvatarAdapter extends ArrayAdapter<Integer> {
    private Context context;
    private int layoutResId;
    private List<Integer> items = new ArrayList<>();
    /**
     * Holds an avatar id, not a list position, because getView compares it with position + 481.
     * The default of 0 therefore marks no tile as selected.
     */
    int selectedIndex = 0;
    int baseAvatarId = GameUtils.getBaseAvatarId();

    private Player player = null;

    /**
     * Caches the card and image views of one inflated tile in the tile's tag, so recycled tiles
     * skip the findViewById lookups.
     */
    static class AvatarViewHolder {
        CardView cardView;
        ImageView avatarView;
        View rootView;
    }




    // ***** OUTER CLASS - FUNCTIONS ****************************************************************

    public BadgeAvatarAdapter(Context context, int layoutResourceId, List<Integer> items, Player player) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
        this.player = player;
    }



    // ***** PRIVATE - FUNCTIONS ********************************************************************

    private boolean isUnlocked(int avatarId) {
        // Reads the unlocked list from the current session on every call, so tile colors follow
        // the account even if it changes after the adapter is built. A missing list counts as
        // nothing unlocked.
        if (PlayerSession.getPlayerAccount().getListUnlockedAvatars() == null) return false;

        // Linear scan: with unlocked ids [481, 490], id 490 returns true and 485 returns false.
        for (int u : PlayerSession.getPlayerAccount().getListUnlockedAvatars())
            if (u == avatarId)
                return true;

        return false;
    }



    // ***** PUBLIC - FUNCTIONS *********************************************************************

    public void setSelectedIndex(int index) {selectedIndex = index;}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        AvatarViewHolder holder;

        if (convertView == null) {
            // The context is cast to Activity to reach its inflater, so the adapter must be built
            // with an Activity context or this cast throws.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new AvatarViewHolder();
            holder.rootView = convertView;
            holder.avatarView = (ImageView)convertView.findViewById(R.id.image);
            holder.cardView = (CardView)convertView.findViewById(R.id.cardview);
            convertView.setTag(holder);
        }
        else holder = (AvatarViewHolder)convertView.getTag();
        // Enabled on every bind, recycled tiles included. The color checks below go selected, then
        // unlocked, then locked. At position 3 the id is 484, which gets the selected color when
        // selectedIndex is 484, even if that avatar is also unlocked.
        convertView.setEnabled(true);

        // Avatar ids start at 481
        if (selectedIndex == (position + 481)) holder.cardView.setCardBackgroundColor(holder.cardView.getResources().getColor(R.color.colorAvatarBackgroundSelected));
        else if (isUnlocked(position + 481)) holder.cardView.setCardBackgroundColor(holder.cardView.getResources().getColor(R.color.colorAvatarBackground));
        else holder.cardView.setCardBackgroundColor(holder.cardView.getResources().getColor(R.color.colorAvatarBackgroundLocked));

        // The item at this position is a drawable resource id, applied as the image view's
        // background rather than its image source.
        holder.avatarView.setBackgroundResource(items.get(position));

        return convertView;
    }
}
