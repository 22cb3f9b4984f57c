package com.garvavel.anotherwordgame.visible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.Card;
import com.daimajia.androidanimations.library.YoYo;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.visible.custom.CardAnimation;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Adapter class used to provide a custom implementation for
 * the GridView that displays letters for users to select.
 *
 */
public class LetterCardAdapter extends BaseAdapter {

    // Private card stack
    private final ArrayList<Card> cards;
    private LayoutInflater inflater;
    private Context context;

    private static Random random = new Random();

    // Region Helpers
    private void animateEntrance(View element) {
        // Each card starts after a random delay below 800, so the cards do not animate in unison.
        YoYo.with(new CardAnimation()).delay(new Random().nextInt(800)).playOn(element);
    }

    /**
     * Returns generic drawable reference to the proper card resource
     * based on the type of card (TW, DW, DL, TL, T). The image is then
     * set as a background to the specific TextView instance.
     * @param type the card type
     * @return the drawable resource, or 0 for an unknown type
     */
    private int getTypeDrawable(String type) {
        // An unknown type returns 0, which removes the type background. A null type throws when
        // switched on.
        int result = 0;

        switch (type) {
            case "TW":
                result = R.drawable.match_card_type_tw;
                break;

            case "DW":
                result = R.drawable.match_card_type_dw;
                break;

            case "DL":
                result = R.drawable.match_card_type_dl;
                break;

            case "TL":
                result = R.drawable.match_card_type_tl;
                break;

            case "T":
                result = R.drawable.match_card_type_time;
                break;
        }

        return result;
    }

    /**
     * Returns the card type if it is one of the known
     * types, otherwise null.
     *
     * @param type the raw type
     * @return known type or null
     */
    private String normalizeType(String type) {
        // An unknown type gives null, which leaves the type label empty. A null type throws here
        // as well.
        String result = null;

        switch (type) {
            case "TW":
                result = "TW";
                break;

            case "DW":
                result = "DW";
                break;

            case "DL":
                result = "DL";
                break;

            case "TL":
                result = "TL";
                break;

            case "T":
                result = "T";
                break;
        }

        return result;
    }

    // Region Overrides

    /**
     * Main constructor for new card list
     *
     * @param context activity context
     * @param cards initial cards
     */
    public LetterCardAdapter(Context context, final ArrayList<Card> cards) {
        // Setup reference of available cards
        this.context = context;
        // The list is kept by reference, not copied.
        this.cards = cards;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    public Card getCard(int position){
        return cards.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when cards are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LetterCardHolder holder;

        if (convertView == null) {
            // Create new holder and inflate view into it
            holder = new LetterCardHolder();
            convertView = inflater.inflate(R.layout.card_layout, parent, false);
            convertView.setTag(holder);
            holder.root = convertView;

            // Get references to texts
            holder.letter = (TextView)convertView.findViewById(R.id.txtLetter);
            holder.value = (TextView)convertView.findViewById(R.id.txtValue);
            holder.type = (TextView)convertView.findViewById(R.id.txtType);
        } else {
            // Retrieve from view
            holder = (LetterCardHolder) convertView.getTag();
        }

        // Ended cards replay the entrance animation on every bind and skip the pressed/normal
        // background, keeping whatever background the recycled view had. Only cards that are not
        // ended clear their animation below.
        if (this.cards.get(position).getEnded()) {
            animateEntrance(convertView);
        } else {
            // Set background based on selection state (default, pressed)
            holder.letter.setBackgroundResource((this.cards.get(position).getPressed()) ? R.drawable.match_card_selected : R.drawable.match_card_normal);
        }

        // Setup type card type and letter/value
        holder.type.setBackgroundResource(getTypeDrawable(this.cards.get(position).getCardType()));
        holder.type.setText(normalizeType(this.cards.get(position).getCardType()));
        // Locale.ENGLISH keeps the label and value formatting the same on every device locale.
        holder.letter.setText(String.format(Locale.ENGLISH, "%s", this.cards.get(position).getLabel()));
        holder.value.setText(String.format(Locale.ENGLISH, "%d", this.cards.get(position).getValue()));

        // Cleanup animations on update only
        if ((convertView.getAnimation() != null) && !this.cards.get(position).getEnded())
            convertView.clearAnimation();

        convertView.requestLayout();

        return convertView;
    }

    // region holder class
    private static class LetterCardHolder {
        TextView letter;
        TextView value;
        TextView type;
        View root;
    }
    // endregion
}
