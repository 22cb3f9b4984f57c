/*
 * Shows WordScore items as list rows holding a word and its integer score, with alternating
 * background colours by row parity. It uses a view holder: on first inflation the two text views
 * are looked up once and stored in the row's tag. Recycled rows read the holder back instead of
 * searching the layout again.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.WordScore;
import com.garvavel.anotherwordgame.R;

import java.util.List;
import java.util.Locale;

public class ScoreAdapter extends ArrayAdapter<WordScore> {

    /**
     * Caches one row's word and score views; each row view built by getView carries one of these
     * as its tag.
     */
    private static class ViewHolder {
        private TextView wordView;
        private TextView scoreView;
    }

    private List<WordScore> scores = null;
    private Context context;

    /**
     * Constructor.
     *
     * @param context The current context.
     * @param resourceId The resource ID for a layout file containing a TextView to use when
     * instantiating views.
     * @param scores The objects to represent in the ListView.
     */
    public ScoreAdapter(Context context, int resourceId, List<WordScore> scores) {
        super(context, resourceId, scores);
        this.context = context;
        this.scores = scores;
    }

    /**
     * Tests the lowest bit: position 3 gives 3 & 1 = 1, so the row is odd, while position 0 is
     * even. The test is meant for the non-negative positions a list passes in.
     */
    private boolean isOddRow(int positon) {
        return (positon & 1) != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled view always has a holder, because every view created here gets its tag set
        // before it is returned.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.practice_score_list_item, parent, false);
            convertView.setTag(viewHolder);

            viewHolder.wordView = convertView.findViewById(R.id.txtWord);
            viewHolder.scoreView = convertView.findViewById(R.id.txtScore);
        }

        viewHolder.wordView.setText(scores.get(position).getWord());
        // Locale.ENGLISH keeps the score's digits ASCII on any device locale.
        viewHolder.scoreView.setText(String.format(Locale.ENGLISH, "%d", scores.get(position).getValue()));
        // Set on every call because a recycled view may come from a row of the other parity; odd
        // rows get the light colour and even rows the lighter one.
        convertView.setBackgroundResource(isOddRow(position) ? R.color.colorPrimaryLight : R.color.colorPrimaryLighter);
        return convertView;
    }
}
