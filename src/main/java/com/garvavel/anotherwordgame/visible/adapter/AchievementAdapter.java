/*
 * Adapts a list of Achievement objects into list rows inflated from one entry layout, reusing rows
 * through a view holder stored in each row's tag. For each row getView picks the text colours, the
 * XP and coin labels and, for unfinished entries that track progress, a progress wheel in place of
 * the icon. Unachieved entries are drawn with a grayscale layer paint on the icon and have no
 * click listener. A switch on the achievement id chooses the icon, title and description, and ids
 * it does not list hide the row. isOddRow alternates the row backgrounds.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.endpoint.player.model.Achievement;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.visible.custom.ProgressWheel;

import java.util.List;
import java.util.Locale;

/**
 * Adapter for items in achievement list. Uses a unique
 * entry layout.
 *
 */
public class AchievementAdapter extends ArrayAdapter<Achievement> {

    /**
     * Holds the same list that was passed to the ArrayAdapter constructor, so getView reads the
     * adapter's own backing items.
     */
    private List<Achievement> achievements = null;
    /**
     * Checked inside the click listener that achieved rows receive. It is set only in the
     * constructor.
     */
    private boolean clickable = true;

    /**
     * Constructor for new adapter
     *
     * @param context context
     *
     * @param resource layout resource
     *
     * @param objects items
     */
    public AchievementAdapter(Context context, int resource, List<Achievement> objects, boolean clickable) {
        super(context, resource, objects);

        // Keeping the list reference lets getView check positions against the current list size.
        achievements = objects;
        this.clickable = clickable;
    }

    /**
     * Used to pick the row background color based on row index.
     *
     * @param index current
     * @return true if odd
     */
    private boolean isOddRow(int index) {
        // Tests the lowest bit, so index 5 (binary 101) is odd and index 4 (binary 100) is even.
        return (index & 1) != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AchievementHolder holder;

        // Rows are inflated only when the list has no recycled row to offer. Otherwise the holder
        // saved in the tag avoids repeated findViewById lookups.
        if (convertView == null) {
            // Inflate and get elements
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.achievement_entry, parent, false);

            holder = new AchievementHolder();
            holder.title = convertView.findViewById(R.id.txtAchievementTitle);
            holder.score = convertView.findViewById(R.id.txtAchievementScore);
            holder.description = convertView.findViewById(R.id.txtAchievementDescription);
            holder.coins = convertView.findViewById(R.id.txtAchievementCoins);
            holder.icon = convertView.findViewById(R.id.ivAchievementIcon);
            holder.progress = convertView.findViewById(R.id.pbAchievement);

            // Add to entry(view) for future usage
            convertView.setTag(holder);
        } else
            holder = (AchievementHolder) convertView.getTag();


        // Setup an entry if valid
        if (position < achievements.size()) {
            // Positions at or past the list size fall outside this block, and the row is returned
            // without being bound. This check returns early for an empty list.
            if (achievements.isEmpty())
                return convertView;

            Achievement achievement = achievements.get(position);

            // Create color filter (grayscale)
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 removes all colour from a matrix that starts as identity, which gives
            // grayscale.
            matrix.setSaturation(0);
            ColorMatrixColorFilter grayscale = new ColorMatrixColorFilter(matrix);
            Paint paint = new Paint();
            // This paint is used as the icon's layer paint for unachieved entries, so the filter
            // is applied when the layer is drawn and the drawable itself is not changed.
            paint.setColorFilter(grayscale);

            // Check for progress
            if (achievement.getHasProgress() && !achievement.getAchieved()) {
                // Setup progress bar
                Float progress = ((float) achievement.getCurrentProgress() / (float) achievement.getTargetProgress()) * 360;
                // Only unfinished entries with progress reach this point. The ratio is scaled to
                // 0..360 for the wheel and back to a whole percentage for the label. For example,
                // current 3 and target 4 give 0.75 * 360 = 270, and the label becomes (270 / 360)
                // * 100 = 75, shown as "75%".
                String progressText = ((int) ((progress / 360) * 100)) + "%";
                holder.progress.setVisibility(View.VISIBLE);
                // intValue truncates, so a ratio that gives 269.9 degrees is drawn as 269.
                holder.progress.setProgress(progress.intValue());
                holder.progress.setText(progressText);
                holder.progress.setPadding(0, 0, 0, 0);
                // The wheel takes the icon's place. The else branch swaps them back, because a
                // recycled row may still show the wheel from an earlier entry.
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.progress.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
            }

            // Setup Text Color, make unachieved gray
            if (achievement.getAchieved()) {
                // Colours are set in both branches because a recycled row keeps the colours of the
                // entry it showed before.
                holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                holder.description.setTextColor(ContextCompat.getColor(getContext(), R.color.colorDimWhite));
                holder.score.setTextColor(ContextCompat.getColor(getContext(), R.color.colorButtonGreen));
            } else {
                holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                holder.description.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                holder.score.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
            }
            // Coins follow the same green or gray choice as the score, based only on the achieved
            // flag.
            holder.coins.setTextColor(ContextCompat.getColor(getContext(), (achievement.getAchieved() ? R.color.colorButtonGreen : R.color.colorGray)));
            holder.score.setText(String.format(Locale.ENGLISH, "%d XP", achievement.getPoints()));
            // Coins are points / 25 with integer division. For example, 60 points give 2 coins and
            // 20 points give 0.
            holder.coins.setText(String.format(Locale.ENGLISH, "%d", (achievement.getPoints() / 25)));

            // Set resource
            Drawable resource = null;

            // Setup visuals based on achieved state
            if (!achievement.getAchieved()) {
                // Apply grayscale
                holder.icon.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
                // Removes any listener that an achieved entry left on this recycled row.
                convertView.setOnClickListener(null);
            } else {
                // Reset
                holder.icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // A recycled row may still carry the grayscale layer paint, so the layer paint and
                // any direct colour filter are both cleared here.
                holder.icon.clearColorFilter();

                // Achieved rows get a listener that returns at once when clickable is false.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!clickable) {
                            return;
                        }
                    }
                });
            }

            // Setup text for various achievements
            convertView.setVisibility(View.VISIBLE);

            // The row is made visible just before this switch because the default branch may have
            // hidden it while it showed an earlier entry. Each case sets the icon, title and
            // description, and some descriptions take a number such as 20 or 500 as their format
            // argument.
            switch (achievement.getId()) {
                case 1000000:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_ranked_newbie);
                    holder.title.setText(getContext().getString(R.string.achievement_ranked_newbie));
                    holder.description.setText(getContext().getString(R.string.achievement_description_win_matches_in_row));
                    break;

                case 1000001:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_ranked_adept);
                    holder.title.setText(getContext().getString(R.string.achievement_ranked_adept));
                    holder.description.setText(getContext().getString(R.string.achievement_description_win_matches_in_row));
                    break;

                case 1000002:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_ranked_pro);
                    holder.title.setText(getContext().getString(R.string.achievement_ranked_pro));
                    holder.description.setText(getContext().getString(R.string.achievement_description_win_matches_in_row));
                    break;

                case 1000016:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_twenty_words);
                    holder.title.setText(getContext().getString(R.string.achievement_twenty_words));
                    holder.description.setText(getContext().getString(R.string.achievement_description_make_words, 20));
                    break;

                case 1000017:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_thirty_words);
                    holder.title.setText(getContext().getString(R.string.achievement_thirty_words));
                    holder.description.setText(getContext().getString(R.string.achievement_description_make_words, 30));
                    break;

                case 1000018:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_forty_words);
                    holder.title.setText(getContext().getString(R.string.achievement_forty_words));
                    holder.description.setText(getContext().getString(R.string.achievement_description_make_words, 40));
                    break;

                case 1000019:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_fifty_words);
                    holder.title.setText(getContext().getString(R.string.achievement_fifty_words));
                    holder.description.setText(getContext().getString(R.string.achievement_description_make_words, 50));
                    break;

                case 1000020:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_sixty_words);
                    holder.title.setText(getContext().getString(R.string.achievement_sixty_words));
                    holder.description.setText(getContext().getString(R.string.achievement_description_make_words, 60));
                    break;

                case 1000010:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_amazing_score);
                    holder.title.setText(getContext().getString(R.string.achievement_amazing_score));
                    holder.description.setText(getContext().getString(R.string.achievement_description_amazing_score));
                    break;

                case 1000005:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_clever);
                    holder.title.setText(getContext().getString(R.string.achievement_clever));
                    holder.description.setText(getContext().getString(R.string.achievement_description_word_over_points, 500));
                    break;

                case 1000007:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_brainiac);
                    holder.title.setText(getContext().getString(R.string.achievement_brainiac));
                    holder.description.setText(getContext().getString(R.string.achievement_description_word_over_points, 2000));
                    break;

                case 1000006:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_wordsmith);
                    holder.title.setText(getContext().getString(R.string.achievement_wordsmith));
                    holder.description.setText(getContext().getString(R.string.achievement_description_word_over_points, 1000));
                    break;

                case 1000008:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_bonus_freak);
                    holder.title.setText(getContext().getString(R.string.achievement_bonus_freak));
                    holder.description.setText(getContext().getString(R.string.achievement_description_bonus_freak));
                    break;

                case 1000024:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_omniscient);
                    holder.title.setText(getContext().getString(R.string.achievement_omniscient));
                    holder.description.setText(getContext().getString(R.string.achievement_description_omniscient));
                    break;

                case 1000009:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_speedy_gonzales);
                    holder.title.setText(getContext().getString(R.string.achievement_speedy_gonzales));
                    holder.description.setText(getContext().getString(R.string.achievement_description_speedy_gonzales));
                    break;

                case 1000013:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_sharpshooter);
                    holder.title.setText(getContext().getString(R.string.achievement_sharpshooter));
                    holder.description.setText(getContext().getString(R.string.achievement_description_sharpshooter));
                    break;

                case 1000021:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_ace);
                    holder.title.setText(getContext().getString(R.string.achievement_ace));
                    holder.description.setText(getContext().getString(R.string.achievement_description_win_matches_in_row, 3));
                    break;

                case 1000023:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_petty);
                    holder.title.setText(getContext().getString(R.string.achievement_petty));
                    holder.description.setText(getContext().getString(R.string.achievement_description_petty));
                    break;

                case 1000022:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_monster);
                    holder.title.setText(getContext().getString(R.string.achievement_monster));
                    holder.description.setText(getContext().getString(R.string.achievement_description_win_matches_in_row, 10));
                    break;

                case 1000003:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_battlewords_addict);
                    holder.title.setText(getContext().getString(R.string.achievement_battlewords_addict));
                    holder.description.setText(getContext().getString(R.string.achievement_description_win_matches, 500));
                    break;

                case 1000004:
                    resource = ContextCompat.getDrawable(getContext(), R.drawable.achievement_domination);
                    holder.title.setText(getContext().getString(R.string.achievement_domination));
                    holder.description.setText(getContext().getString(R.string.achievement_description_domination));
                    break;

                default:
                    // Ids not listed here leave resource null, so the row is hidden and its icon
                    // cleared. The background colour is still set.
                    convertView.setVisibility(View.GONE);
                    break;
            }

            // Set color based on row index
            convertView.setBackgroundResource(isOddRow(position) ? R.color.colorPrimaryLight :  R.color.colorPrimaryLighter);

            // Set Image
            holder.icon.setImageDrawable(resource);
        }

        // The alternating background is applied after the switch for every bound row, including
        // hidden ones.
        return convertView;
    }

    /**
     * Holder class for additional information.
     * No getter/setter needed.
     */
    private static class AchievementHolder {
        TextView title;
        TextView score;
        TextView description;
        TextView coins;
        ImageView icon;
        ProgressWheel progress;
    }
}
