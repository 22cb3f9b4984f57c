/*
 * Binds chat messages to rows whose layout holds a left and a right message container. Messages
 * from the signed-in player fill the left side and all others fill the right. Names and avatars
 * come from the current Chat state by matching a user id against player 1. Any id that does not
 * match is treated as player 2. No rows are bound until a state is set.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;
import com.garvavel.chatapi.model.Chat;
import com.garvavel.chatapi.model.ChatMessage;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<ChatMessage> {

    private List<ChatMessage> messages = null;
    private int layoutResId = 0;
    /**
     * Filled lazily from the player session on the first getView that has a state, then kept for
     * the adapter's lifetime.
     */
    private String localUserId = null;
    /**
     * Source of both players' ids, display names and icon ids. It can be replaced through
     * setState.
     */
    private Chat state = null;

    /**
     * Constructor for adapter
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param objects The objects to represent in the ListView.
     */
    public MessageAdapter(Context context, int resource, List<ChatMessage> objects, Chat state) {
        super(context, resource, objects);

        layoutResId = resource;
        messages = objects;
        this.state = state;
    }

    private String getDisplayName(String userId)
    {
        // The id is compared with player 1 without regard to case. Any other id, including an
        // unknown one, gets player 2's name.
        if (userId.equalsIgnoreCase(state.getP1Id()))
            return state.getP1DisplayName();
        else
            return state.getP2DisplayName();
    }

    private Integer getAvatarResId(String userId)
    {
        // Chooses player 1's or player 2's icon id with the same case-insensitive test, then
        // resolves it to a drawable resource.
        return AvatarHelper.getAvatarResourceId(getContext(), userId.equalsIgnoreCase(state.getP1Id())
                ? state.getP1IconId()
                : state.getP2IconId()
        );
    }

    public void setState(Chat state)
    {
        // Does not call notifyDataSetChanged, so names and avatars change only when rows are next
        // bound.
        this.state = state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without a chat state no names or avatars can be looked up, so the incoming view is
        // handed back unbound.
        if (state == null)
            return convertView;

        MessageHolder holder;

        // Setup Local User ID
        if (localUserId == null)
            this.localUserId = PlayerSession.getPlayerAccount().getUserId();


        // Inflate and get elements
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new MessageHolder();
            holder.rootView = convertView;

            // Get Containers
            holder.leftContainer = (FrameLayout) convertView.findViewById(R.id.llPlayerA);
            holder.rightContainer = (FrameLayout) convertView.findViewById(R.id.llPlayerB);

            // Get Avatars
            holder.leftAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.rightAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar2);

            // Get Arrows
            holder.leftArrow = convertView.findViewById(R.id.xmlArrow);
            holder.rightArrow = convertView.findViewById(R.id.xmlArrow2);

            // Get Text
            holder.leftMessage = (TextView) convertView.findViewById(R.id.tvMessage);
            holder.rightMessage = (TextView) convertView.findViewById(R.id.tvMessage2);
            holder.leftTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.rightTime = (TextView) convertView.findViewById(R.id.tvTime2);

            // Add to entry(view) for future usage
            convertView.setTag(holder);
        }
        else {
            holder = (MessageHolder) convertView.getTag();
        }

        ChatMessage message = messages.get(position);

        // Check if local or remote user
        if (localUserId.equals(message.getUserId())) {
            // Both containers are set each time because a recycled row may have shown a message
            // from the other side.
            holder.leftContainer.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.GONE);

            // The caption is the display name, a comma, then the lowercased relative time of the
            // message timestamp.
            holder.leftTime.setText(String.format("%s, %s",
                getDisplayName(message.getUserId()),
                GameUtils.getRelativeTime(message.getTimestamp()).toLowerCase()
            ));
            holder.leftAvatar.setImageResource(getAvatarResId(message.getUserId()));
            holder.leftMessage.setText(message.getMessage());
        } else {
            // The remote branch mirrors the local one but fills the right container's views.
            holder.leftContainer.setVisibility(View.GONE);
            holder.rightContainer.setVisibility(View.VISIBLE);

            holder.rightTime.setText(String.format("%s, %s",
                    getDisplayName(message.getUserId()),
                    GameUtils.getRelativeTime(message.getTimestamp()).toLowerCase()
            ));
            holder.rightAvatar.setImageResource(getAvatarResId(message.getUserId()));
            holder.rightMessage.setText(message.getMessage());
        }

        return convertView;
    }

    // region Holder Class
    /**
     * Holder class that stores view references
     */
    static class MessageHolder {
        View rootView;

        // Containers
        FrameLayout leftContainer;
        FrameLayout rightContainer;

        // Arrows
        View leftArrow;
        View rightArrow;

        // Images
        ImageView leftAvatar;
        ImageView rightAvatar;

        // Texts
        TextView leftMessage;
        TextView rightMessage;
        TextView leftTime;
        TextView rightTime;
    }
    // endregion

}
