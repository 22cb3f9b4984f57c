/*
 * Lists chat conversations, one row per Chat, showing the other participant's name and avatar and
 * a relative last-active time. The other side is found by comparing the chat's player-one id with
 * the signed-in account's user id, ignoring case. A match means the local player is player one, so
 * player two's details are shown; otherwise player one's are. Both helpers make the same
 * comparison, so a row's name and avatar come from the same participant.
 */
package com.garvavel.anotherwordgame.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;
import com.garvavel.chatapi.model.Chat;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    private List<Chat> chats;

    public ChatAdapter(List<Chat> chats){
        this.chats = chats;
    }
    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChatViewHolder)holder, position);
    }

    /**
     * Returns the resource id of the other participant's avatar; the icon id is chosen the same
     * way as in getDisplayName.
     */
    private Integer getAvatarResource(Context context, Chat chat){
        Integer avatarId;

        // The comparison ignores case, so "abc" and "ABC" count as the same user. It needs a
        // signed-in player account and a non-null player-one id.
        if(chat.getP1Id().equalsIgnoreCase(PlayerSession.getPlayerAccount().getUserId())){
            avatarId = chat.getP2IconId();
        }else{
            avatarId = chat.getP1IconId();
        }

        return AvatarHelper.getAvatarResourceId(context, avatarId);
    }

    private String getDisplayName(Chat chat){
        if(chat.getP1Id().equalsIgnoreCase(PlayerSession.getPlayerAccount().getUserId())){
            return chat.getP2DisplayName();
        }else{
            return chat.getP1DisplayName();
        }
    }

    public ChatViewHolder inflateViewHolder(ViewGroup parent, int i){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_item, parent, false);
        return new ChatViewHolder(v);
    }


    public void bindViewHolder(ChatViewHolder holder, int position){
        Chat chat = chats.get(position);
        holder.name.setText(getDisplayName(chat));
        // The Integer from getAvatarResource is unboxed to int for setImageResource.
        holder.avatar.setImageResource(getAvatarResource(holder.avatar.getContext(), chat));
        holder.lastActive.setText(GameUtils.getRelativeTime(chat.getTimestamp()));
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        TextView  name;
        TextView  lastActive;

        ChatViewHolder(View itemView){
            super(itemView);
            avatar       = (ImageView) itemView.findViewById(R.id.ivAvatar);
            name         = (TextView) itemView.findViewById(R.id.tvPlayer);
            lastActive   = (TextView) itemView.findViewById(R.id.tvLastActive);
        }
    }
}
