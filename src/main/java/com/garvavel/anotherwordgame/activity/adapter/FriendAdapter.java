/*
 * Shows a friends list with one row per Friend holding the user name and an avatar loaded by its
 * id. The constructor keeps the caller's list itself; after the caller changes it, refresh redraws
 * every row.
 */
package com.garvavel.anotherwordgame.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.endpoint.player.model.Friend;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter {
    private List<Friend> friends;

    public FriendAdapter(List<Friend> friends){
        this.friends = friends;
    }
    /**
     * notifyDataSetChanged rebinds all visible rows and gives no per-item change animations.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         bindViewHolder((FriendViewHolder) holder, position);
    }

    public FriendViewHolder inflateViewHolder(ViewGroup parent, int i){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_button_layout, parent, false);
        return new FriendViewHolder(v);
    }


    public void bindViewHolder(FriendViewHolder holder, int position){
        Friend friend = friends.get(position);
        holder.name.setText(friend.getUserName());
        // Avatar loading is left to the helper, keyed only by the friend's avatar id.
        AvatarHelper.loadAvatarInto(holder.avatar, friend.getAvatarId());
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        TextView  name;

        FriendViewHolder(View itemView){
            super(itemView);
            avatar       = (ImageView) itemView.findViewById(R.id.ivAvatar);
            name         = (TextView) itemView.findViewById(R.id.tvPlayerName);
        }
    }
}
