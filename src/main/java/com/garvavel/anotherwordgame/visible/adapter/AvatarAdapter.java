/*
 * Shows a grid of avatar images, each Integer in the list being a drawable resource set as the
 * image's background. Each card's colour marks it as selected, locked or available. The selection
 * is 1-based: selectedPosition is compared with position + 1, so the default 0 matches no card.
 * Avatars whose 1-based number is above the unlocked count read at construction are shown as
 * locked.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends ArrayAdapter<Integer> {

    private List<Integer> items = new ArrayList<>();
    private int layoutResId;
    private Context context;
    /**
     * 1-based index of the selected avatar, set through setSelectedPosition. A caller must call
     * notifyDataSetChanged to redraw.
     */
    int selectedPosition = 0;

    /**
     * Constructor
     * @param context The current context.
     * @param resourceR The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param objects The objects to represent in the ListView.
     */
    public AvatarAdapter(Context context, int resourceR, List<Integer> objects) {
        super(context, resourceR, objects);

        this.layoutResId = resourceR;
        this.context = context;
        this.items = objects;
    }

    /**
     * This is an instance initializer, so it runs once while the adapter is built. Later unlocks
     * are not seen until a new adapter is made.
     */
    int unlockedCount = GameUtils.getUnlockedAvatarCount();

    public int getUnlockedCount()
    {
        return unlockedCount;
    }

    public void setSelectedPosition(int position)
    {
        this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AvatarHolder holder;

        // Setup holder
        if (convertView == null) {
            // Casting to Activity means the adapter must be built with an Activity context.
            convertView = ((Activity)context).getLayoutInflater().inflate(layoutResId, parent, false);

            holder = new AvatarHolder();
            holder.root = convertView;
            holder.image = (ImageView)convertView.findViewById(R.id.image);
            holder.card = (CardView)convertView.findViewById(R.id.cardview);

            convertView.setTag(holder);
        }
        else {
            holder = (AvatarHolder)convertView.getTag();
        }

        // Set Color (Selected, Locked, Default)
        convertView.setEnabled(true);
        // Selected takes priority over locked. For example, with 5 unlocked, positions 0 to 4 are
        // numbered 1 to 5 and use the default colour, while position 5 is number 6, which is above
        // 5, so it is locked unless it is the selected card.
        holder.card.setCardBackgroundColor(((selectedPosition == position + 1)
                ? holder.card.getResources().getColor(R.color.colorAvatarBackgroundSelected)
                : ((position + 1) > getUnlockedCount()
                    ? holder.card.getResources().getColor(R.color.colorAvatarBackgroundLocked)
                    : holder.card.getResources().getColor(R.color.colorAvatarBackground))));

        // Set Image
        holder.image.setBackgroundResource(items.get(position));

        return convertView;
    }

    // region Holder Class
    /**
     * Holder class that stores view references
     */
    static class AvatarHolder {
        View root;
        ImageView image;
        CardView card;
    }

    // endregion
}
