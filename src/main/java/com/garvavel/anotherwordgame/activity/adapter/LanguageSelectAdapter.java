/*
 * Lists the match languages to choose from. Each row shows the name and flag looked up by language
 * id, plus a selected or unselected marker. The selected id is read from stored preferences each
 * time a row view is inflated, not when it is bound. Recycled rows are therefore compared against
 * the value read at the latest inflation.
 */
package com.garvavel.anotherwordgame.activity.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.database.language.DatabaseLanguages;

import java.util.ArrayList;

public class LanguageSelectAdapter extends RecyclerView.Adapter {
    private ArrayList<Integer> languageIds;
    /**
     * Holds the preference value read in inflateViewHolder; RecyclerView creates a holder before
     * binding one, so the value is set before bindViewHolder first reads it.
     */
    private int selectedLanguageId;

    public LanguageSelectAdapter(ArrayList<Integer> languageIds){
        this.languageIds = languageIds;
    }
    @Override
    public int getItemCount() {
        return languageIds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LanguageViewHolder) holder, position);
    }

    public LanguageViewHolder inflateViewHolder(ViewGroup parent, int i){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_select_entry, parent, false);
        selectedLanguageId = PrefsStore.getSelectedMatchLanguage(v.getContext());
        return new LanguageViewHolder(v);
    }

    public void bindViewHolder(LanguageViewHolder holder, int position){
        Integer languageId = languageIds.get(position);
        String language    = DatabaseLanguages.getLanguageName(holder.name.getContext(), languageId);
        Drawable flag      = DatabaseLanguages.getFlagDrawable(holder.name.getContext(), languageId);

        holder.name.setText(language);
        holder.flag.setImageDrawable(flag);

        // languageId is unboxed here, so the check compares numbers, not Integer references.
        if(selectedLanguageId == languageId){
            // Both icons are set on every bind because holders are reused, so exactly one marker
            // shows per row.
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedIcon.setVisibility(View.GONE);
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
            holder.unselectedIcon.setVisibility(View.VISIBLE);
        }
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        ImageView flag;
        ImageView unselectedIcon;
        ImageView selectedIcon;

        LanguageViewHolder(View itemView){
            super(itemView);
            name         = (TextView) itemView.findViewById(R.id.txtLanguageSelectDescription);
            flag         = (ImageView) itemView.findViewById(R.id.imgLanguageSelectDescription);
            unselectedIcon = (ImageView) itemView.findViewById(R.id.ivUnselectedLanguage);
            selectedIcon = (ImageView) itemView.findViewById(R.id.ivSelectedLanguage);
        }
    }
}
