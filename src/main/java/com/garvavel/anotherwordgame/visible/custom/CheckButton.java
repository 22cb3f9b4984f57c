/*
 * Defines a toggle-style button whose icon, header label and background follow a checked flag. The
 * constructor reads the icon type and header text from XML, inflates the layout into itself and
 * caches the three child views, and every later setter relies on those cached views. setBtnChecked
 * swaps the icon between the sound-on and sound-off images, tints it white or red and switches the
 * background. setChecked only stores the flag and does not touch the views.
 */
package com.garvavel.anotherwordgame.visible.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;

public class CheckButton extends RelativeLayout {
    private ImageView iconView;
    private LinearLayout checkView;
    private TextView headerView;
    String headerText;

    /**
     * Held as a Boolean object, so setChecked(null) stores null and getChecked returns it.
     * setBtnChecked always stores a non-null value.
     */
    Boolean checked = false;

    String iconType;

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.CheckButton);
        readAttributes(attrsArray);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View button = inflater.inflate(R.layout.check_button, this, true);

        iconView = (ImageView) button.findViewById(R.id.ivIcon);
        checkView = (LinearLayout) button.findViewById(R.id.checkView);
        headerView = (TextView) button.findViewById(R.id.tvHeader);

        // headerText is null when the attribute is absent, and TextView shows an empty label for
        // null rather than hiding the view.
        headerView.setText(headerText);

        updateIcon();
    }

    /**
     * Any non-null icon type produces the same sound-on image and unchecked background, because
     * the type's value itself is not inspected. A null type leaves the views as the layout defines
     * them.
     */
    private void updateIcon() {
        if (iconType == null) return;

        iconView.setImageResource(R.drawable.ic_volume_on);

        checkView.setBackgroundResource(R.drawable.facility_filter_button);
    }

    private void readAttributes(TypedArray attrsArray) {
        iconType = attrsArray.getString(R.styleable.CheckButton_iconType);
        headerText = attrsArray.getString(R.styleable.CheckButton_headerText);

        attrsArray.recycle();
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setBtnChecked(boolean checked) {
        this.checked = checked;

        if (this.checked) {
            iconView.setImageResource(R.drawable.ic_volume_on);
            // A MULTIPLY tint with white leaves the drawable's colours unchanged, while the red
            // tint in the other branch shifts it toward red.
            iconView.setColorFilter(ContextCompat.getColor(iconView.getContext(), R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
            headerView.setTextColor(ContextCompat.getColor(iconView.getContext(), R.color.colorWhite));

            checkView.setBackgroundResource(R.drawable.facility_filter_button_checked);
        } else {
            iconView.setImageResource(R.drawable.ic_volume_off);
            headerView.setTextColor(ContextCompat.getColor(iconView.getContext(), R.color.colorWhite));
            iconView.setColorFilter(ContextCompat.getColor(iconView.getContext(), R.color.red), PorterDuff.Mode.MULTIPLY);

            checkView.setBackgroundResource(R.drawable.facility_filter_button);
        }
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    /**
     * Reapplying the type resets the icon to sound-on and the background to unchecked, even when
     * the button is checked. It does not clear a tint set earlier by setBtnChecked.
     */
    public void setIcon(String iconType) {
        this.iconType = iconType;

        updateIcon();
    }

    /**
     * GONE frees the icon's space in the layout rather than only hiding it.
     */
    public void setShowIcon(boolean show) {
        iconView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setText(String headerText) {
        headerView.setText(headerText);
    }
}
