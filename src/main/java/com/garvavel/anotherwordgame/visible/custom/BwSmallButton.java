/*
 * Builds a compact button view from XML attributes: the constructor reads an optional header text
 * and an icon type, inflates its layout into itself, then shows or hides the header and picks an
 * icon for the type. All configuration happens once at construction, and there are no setters, so
 * the header and icon reflect only the attribute values present when the view was inflated.
 */
package com.garvavel.anotherwordgame.visible.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;

public class BwSmallButton extends RelativeLayout {

    private String headerText;
    private String iconType;

    public BwSmallButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attributes must be read before the views are configured below, because the header
        // and icon decisions depend on the fields that readAttributes fills in.
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.BwSmallButton);
        readAttributes(attrsArray);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate attaches the layout to this view and returns this view,
        // so the lookups below search the newly inflated children.
        View button = inflater.inflate(R.layout.custom_small_button, this, true);


        RelativeLayout rootLayout = (RelativeLayout) button.findViewById(R.id.bwSmallButtonRootLayout);
        ImageView icon = (ImageView) button.findViewById(R.id.ivIcon);
        TextView header = (TextView) button.findViewById(R.id.tvHeaderLone);

        // A missing headerText attribute yields null, and GONE removes the header from the layout
        // so it takes no space.
        if (headerText == null) {
            // hide the header text element
            header.setVisibility(GONE);
        } else {
            header.setText(headerText);
        }

        if (iconType != null)  {
            // Matching is exact and case-sensitive, so "Gplus" falls through to the default. Each
            // of the six known types shows its own drawable and gives the root layout the same
            // dark background.
            switch (iconType) {
                case "custom":
                    icon.setVisibility(VISIBLE);
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.battlewords_login_icon));

                    rootLayout.setBackgroundResource(R.drawable.button_background_black_light);

                    break;
                case "gplus":
                    icon.setVisibility(VISIBLE);
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.google_button));

                    rootLayout.setBackgroundResource(R.drawable.button_background_black_light);

                    break;
                case "facebook":
                    icon.setVisibility(VISIBLE);
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.facebook_button));

                    rootLayout.setBackgroundResource(R.drawable.button_background_black_light);

                    break;
                case "twitter":
                    icon.setVisibility(VISIBLE);
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.twitter_button));

                    rootLayout.setBackgroundResource(R.drawable.button_background_black_light);

                    break;
                case "mail":
                    icon.setVisibility(VISIBLE);
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mail_button));

                    rootLayout.setBackgroundResource(R.drawable.button_background_black_light);

                    break;
                case "offline":
                    icon.setVisibility(VISIBLE);
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.offline_button));

                    rootLayout.setBackgroundResource(R.drawable.button_background_black_light);

                    break;
                // An unknown type hides the icon with INVISIBLE, which keeps its space, unlike
                // GONE. It also leaves the root layout background as the layout file defines it.
                default:
                    icon.setVisibility(INVISIBLE);
                    break;
            }
        } else {
            icon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Recycles the array after reading, so the caller must not touch attrsArray after this call.
     */
    private void readAttributes(TypedArray attrsArray) {

        iconType = attrsArray.getString(R.styleable.BwSmallButton_iconType);
        headerText = attrsArray.getString(R.styleable.BwSmallButton_headerText);

        attrsArray.recycle();
    }

}
