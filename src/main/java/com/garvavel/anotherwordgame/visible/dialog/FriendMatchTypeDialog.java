/*
 * A dialog offering a normal match, a sticky match or a friend action, which reports the choice as
 * an int code through the callback and then dismisses. The constructor inflates the layout and
 * routes all three buttons to this class's onClick. The setters return this, so a caller can chain
 * setAddFriendAction or setRemoveFriendAction and hideStickyOption before show. Until one of the
 * two friend setters runs, the friend button shows whatever the layout gives it.
 */
package com.garvavel.anotherwordgame.visible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;

public class FriendMatchTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * The codes handed to the callback; NORMAL and STICKY use the same numbers as in
     * MatchTypeDialog.
     */
    public static final int NORMAL = 100;
    public static final int STICKY = 200;
    public static final int FRIEND_ACTION = 300;

    private ResultCallback<Integer> callback;

    public FriendMatchTypeDialog(Context context, ResultCallback<Integer> callback) {
        super(context, R.style.HcpDialog);
        this.callback = callback;
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_match_type_friend);

        Window window = getWindow();
        if(window != null) {
            // A transparent window background lets the layout's own shape show without the theme's
            // frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Button btnFriendAction = findViewById(R.id.btnFriendAction);
        Button btnNormal = findViewById(R.id.btnNormal);
        Button btnSticky = findViewById(R.id.btnSticky);

        btnNormal.setOnClickListener(this);
        btnSticky.setOnClickListener(this);
        btnFriendAction.setOnClickListener(this);
    }

    public FriendMatchTypeDialog setRemoveFriendAction() {
        TextView tvFriendAction = findViewById(R.id.tvFriendAction);
        Button btnFriendAction = findViewById(R.id.btnFriendAction);

        tvFriendAction.setText(R.string.remove_player_as_friend);
        btnFriendAction.setText(R.string.button_remove_friend);

        return this;
    }

    public FriendMatchTypeDialog setAddFriendAction() {
        TextView tvFriendAction = findViewById(R.id.tvFriendAction);
        Button btnFriendAction = findViewById(R.id.btnFriendAction);

        tvFriendAction.setText(R.string.add_player_as_friend);
        btnFriendAction.setText(R.string.button_add_friend);

        return this;
    }

    public FriendMatchTypeDialog hideStickyOption() {
        View vStickyDivider = findViewById(R.id.vStickyDivider);
        LinearLayout cvStickyIndicator = findViewById(R.id.cvStickyIndicator);
        TextView tvStickyDescription = findViewById(R.id.tvStickyDescription);
        Button btnSticky = findViewById(R.id.btnSticky);

        // The listener is removed as well as the views being hidden, so the sticky code can no
        // longer be reported.
        btnSticky.setOnClickListener(null);
        tvStickyDescription.setVisibility(View.GONE);
        btnSticky.setVisibility(View.GONE);
        cvStickyIndicator.setVisibility(View.GONE);
        // The divider is made INVISIBLE, which keeps its space, while the other sticky views are
        // GONE and collapse.
        vStickyDivider.setVisibility(View.INVISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Without a callback, any button just closes the dialog.
        if(callback == null) {
            dismiss();
            return;
        }

        int id = v.getId();

        // Each known button reports its code before dismissing; a click from any other view
        // reaches only the final dismiss.
        switch(id) {
            case R.id.btnNormal:
                callback.onResult(NORMAL);
                dismiss();
                break;
            case R.id.btnSticky:
                callback.onResult(STICKY);
                dismiss();
                break;
            case R.id.btnFriendAction:
                callback.onResult(FRIEND_ACTION);
                dismiss();
                break;
        }

        dismiss();
    }
}
