/*
 * Shows one RecyclerView row for each automatch entry in a list supplied by the caller. Rows are
 * inflated from one layout, then bound with a fixed avatar, a type marker chosen by match type, a
 * searching title, a relative time from the match timestamp and a flag picked by language code.
 * The constructor keeps the caller's list itself, so a caller that changes it must notify the
 * adapter. getMatch lets click handlers read an entry by position without an index exception.
 */
package com.garvavel.anotherwordgame.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.backend.matchqueue.model.MatchInfo;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;

import java.util.List;

public class AutomatchAdapter extends RecyclerView.Adapter {

    private List<MatchInfo> matches;
    private String placeholder = "";

    public AutomatchAdapter(List<MatchInfo> matches){
        this.matches = matches;
    }
    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AutomatchViewHolder instances.
        bindViewHolder((AutomatchViewHolder) holder, position);
    }

    /**
     * Maps language codes 10 to 18 to flag drawables. Any other code leaves the view's current
     * image as it is, which on a recycled row is whatever that row showed before.
     */
    private void setLanguageFlag(ImageView imageView, int language){
        try{
            switch (language){
                case 10:
                    imageView.setImageResource(R.drawable.flag_usa_circle);
                    break;
                case 11:
                    imageView.setImageResource(R.drawable.flag_sweden_circle);
                    break;
                case 12:
                    imageView.setImageResource(R.drawable.flag_norway_circle);
                    break;
                case 13:
                    imageView.setImageResource(R.drawable.flag_germany_circle);
                    break;
                case 14:
                    imageView.setImageResource(R.drawable.flag_denmark_circle);
                    break;
                case 15:
                    imageView.setImageResource(R.drawable.flag_italy_circle);
                    break;
                case 16:
                    imageView.setImageResource(R.drawable.flag_france_circle);
                    break;
                case 17:
                    imageView.setImageResource(R.drawable.flag_spain_circle);
                    break;
                case 18:
                    imageView.setImageResource(R.drawable.flag_portugal_circle);
                    break;
            }
        } catch(Exception e) {
            Log.e("BattleWordsException", "Error setting language in MatchListArrayAdapter");
        }
    }

    public AutomatchViewHolder inflateViewHolder(ViewGroup parent, int i){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_match_button_layout, parent, false);
        return new AutomatchViewHolder(v);
    }


    public void bindViewHolder(AutomatchViewHolder holder, int position){
        MatchInfo match = matches.get(position);

        // Every row gets the same avatar, looked up with the fixed id 330 rather than anything
        // from the match.
        holder.matchImage.setImageDrawable(AvatarHelper.getAvatarDrawable(holder.matchImage.getContext(), 330));
        // Match type 0 gets the normal marker, and any other value gets the sticky one.
        if(match.getMatchType() == 0){
            holder.matchTypeView.setBackgroundResource(R.drawable.match_type_circle_normal);
        }else{
            holder.matchTypeView.setBackgroundResource(R.drawable.match_type_circle_sticky);
        }

        holder.title.setText(R.string.automatch_searching);
        holder.lastUpdated.setText(GameUtils.getRelativeTime(match.getTimestamp()));
        setLanguageFlag(holder.languageView, match.getMatchLanguage());


        // Clears any animation left on the timestamp view from the row's previous use.
        holder.lastUpdated.clearAnimation();
    }

    /**
     * Returns null outside 0 to size-1. For example, -1 (RecyclerView.NO_POSITION) or
     * matches.size() both give null.
     */
    public MatchInfo getMatch(int position){
        if(position >= 0 && position < matches.size()) {
            return matches.get(position);
        }else{
            return null;
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does no view searches.
     */
    static class AutomatchViewHolder extends RecyclerView.ViewHolder{
        ImageView languageView;
        TextView  title;
        TextView lastUpdated;
        ImageView matchImage;
        View matchTypeView;

        AutomatchViewHolder(View itemView){
            super(itemView);
            languageView = (ImageView) itemView.findViewById(R.id.languageView);
            title        = (TextView) itemView.findViewById(R.id.buttonTitle);
            lastUpdated  = (TextView) itemView.findViewById(R.id.buttonLastUpdated);
            matchImage    = (ImageView) itemView.findViewById(R.id.matchImage);
            matchTypeView = itemView.findViewById(R.id.ivMatchType);
        }
    }

}
