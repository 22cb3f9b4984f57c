/*
 * Lists words played in practice with their points, one row per PlayedWord in the list handed in.
 * Rows are reused through a holder kept in the view's tag. Each is filled from the item at its
 * position and striped by position parity.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.data.GameState.PlayedWord;

import java.util.List;
import java.util.Locale;

public class PracticeAdapter extends ArrayAdapter<PlayedWord> {
    /**
     * The same list the superclass holds. getView indexes it by position, so every requested
     * position must lie within its size.
     */
    private List<PlayedWord> items = null;

    public PracticeAdapter(Context context, int textViewResourceId, List<PlayedWord> listOfItems) {
        super(context, textViewResourceId, listOfItems);
        this.items = listOfItems;
    }

    private boolean isOddPosition(int pos) {
        // A set low bit means odd: row 1 gets the light color and row 2 the lighter one.
        return (pos & 1) != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PracticeViewHolder holder;

        if (convertView == null) {
            holder = new PracticeViewHolder();
            LayoutInflater vi = LayoutInflater.from(getContext());
            convertView = vi.inflate(R.layout.practice_score_list_item, parent, false);
            convertView.setTag(holder);
            holder.wordView = (TextView) convertView.findViewById(R.id.txtWord);
            holder.scoreView = (TextView) convertView.findViewById(R.id.txtScore);
        }
        else holder = (PracticeViewHolder) convertView.getTag();

        holder.wordView.setText(items.get(position).getWord());
        // Points are formatted with the English locale, so the digits do not change with the
        // device language.
        holder.scoreView.setText(String.format(Locale.ENGLISH, "%d", items.get(position).getPoints()));

        convertView.setBackgroundResource(isOddPosition(position) ? R.color.colorPrimaryLight : R.color.colorPrimaryLighter);
        return convertView;
    }

    static class PracticeViewHolder{
        TextView wordView;
        TextView scoreView;
    }
}
