/*
 * Compound header view that inflates a fixed layout into itself and fills an icon, a title and an
 * optional subtitle, taken either from XML attributes or from later setter calls. The
 * attribute-reading constructors copy attribute values into the fields first, and setupView then
 * copies the fields into the inflated child views. The setters update both the field and the
 * matching view, and an absent or empty subtitle hides its view entirely.
 */
package com.garvavel.anotherwordgame.activity.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;

public class HeaderButton extends LinearLayout {
	/**
	 * Fields hold attribute values until setupView copies them; they stay null when an attribute
	 * is missing or when the one-argument constructor runs, which leaves an empty icon and title
	 * and a hidden subtitle.
	 */
	private Drawable iconDrawable = null;
	private Drawable backgroundDrawable = null;
	private String title = null;
	private String subTitle = null;


	public HeaderButton(Context context) {
		super(context);
		setupView(context, this);
	}

	public HeaderButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes must be read before setupView, because setupView only copies whatever the
		// fields hold at that moment; readAttributes also recycles this array, so it is not
		// touched afterwards.
		final TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				R.styleable.HeaderButton);
		readAttributes(styledAttrs);

		setupView(context, this);
	}

	public HeaderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				R.styleable.HeaderButton);
		readAttributes(styledAttrs);

		setupView(context, this);
	}

	private void readAttributes(TypedArray styledAttrs) {
		// Attribute indices of the HeaderButton styleable
		iconDrawable = styledAttrs.getDrawable(R.styleable.HeaderButton_hbIcon);

		title = styledAttrs.getString(R.styleable.HeaderButton_hbTitle);
		subTitle = styledAttrs.getString(R.styleable.HeaderButton_hbSubTitle);

		backgroundDrawable = styledAttrs.getDrawable(R.styleable.HeaderButton_hbBackground);

		styledAttrs.recycle();
	}
	/**
	 * Inflates with attachToRoot true, so the layout's views become children of parent and
	 * findViewById on this view can reach them.
	 */
	public void setupView(Context context, HeaderButton parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.custom_view_header_button, parent, true);

		ImageView ivIcon = (ImageView) findViewById(R.id.ivIcon);
		ivIcon.setImageDrawable(iconDrawable);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		TextView tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
		// An absent or empty subtitle is set to GONE so it takes no space; otherwise the view
		// keeps the layout's own visibility.
		if(subTitle==null || subTitle.isEmpty()){
			tvSubTitle.setVisibility(GONE);
		}else{
			tvSubTitle.setText(subTitle);
		}

	}


	public void setSubTitleText(String text){
		subTitle = text;
		TextView tvSub = (TextView) findViewById(R.id.tvSubTitle);
		if(subTitle==null || subTitle.isEmpty()){
			tvSub.setVisibility(GONE);
		}else{
			tvSub.setText(subTitle);
			// Visibility is set back explicitly because an earlier null or empty value may have
			// left this view GONE.
			tvSub.setVisibility(VISIBLE);
		}
	}


	public void setTitleText(String text){
		title = text;
		TextView tvMain = (TextView) findViewById(R.id.tvTitle);
		tvMain.setText(title);
	}

}
