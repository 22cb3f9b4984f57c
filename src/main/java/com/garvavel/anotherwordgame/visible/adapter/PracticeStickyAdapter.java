/*
 * Shows one row per UserInfo. The user id goes in the first text view and the user name in the
 * score view. For enabled entries only, the id is repeated in a second text view. Rows reuse their
 * views through a holder in the tag and alternate background colors by position.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.data.UserInfo;

import java.util.List;

public class PracticeStickyAdapter extends ArrayAdapter<UserInfo> {
    /**
     * Shared with the superclass and read directly by position in getView.
     */
    private List<UserInfo> items = null;

    public PracticeStickyAdapter(Context context, int textViewResourceId, List<UserInfo> listOfItems) {
        super(context, textViewResourceId, listOfItems);
        this.items = listOfItems;
    }

    private boolean isOddPosition(int pos) {
        return (pos & 1) != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PracticeStickyViewHolder holder;

        if (convertView == null) {
            holder = new PracticeStickyViewHolder();
            LayoutInflater vi = LayoutInflater.from(getContext());
            convertView = vi.inflate(R.layout.practice_score_sticky_list_item, parent, false);
            convertView.setTag(holder);
            holder.wordView = (TextView) convertView.findViewById(R.id.txtWord);
            holder.wordView2 = (TextView) convertView.findViewById(R.id.txtWord2);
            holder.scoreView = (TextView) convertView.findViewById(R.id.txtScore);
        }
        else holder = (PracticeStickyViewHolder) convertView.getTag();

        holder.wordView.setText(items.get(position).getUserId());
        // Concatenating with the empty string gives setText a String, so a null name would show as
        // the text null.
        holder.scoreView.setText(""+items.get(position).getUserName());

        // Disabled entries hide the second line with INVISIBLE, which keeps its layout space, so
        // rows keep the same height either way.
        if (items.get(position).getEnabled() == true) {
            holder.wordView2.setVisibility(View.VISIBLE);
            holder.wordView2.setText(items.get(position).getUserId());
        } else {
            holder.wordView2.setVisibility(View.INVISIBLE);
        }

        // Parity striping as in the other list adapters: even rows are lighter and odd rows are
        // light.
        convertView.setBackgroundResource(isOddPosition(position) ? R.color.colorPrimaryLight : R.color.colorPrimaryLighter);

        return convertView;
    }

    static class PracticeStickyViewHolder{
        TextView wordView;
        TextView wordView2;
        TextView scoreView;
    }
}
