/*
 * Maps avatar icon ids to drawable resources named by number and lists the resource ids of
 * standard avatars (1 to 480) and premium avatars (481 to 544). It also decodes gzip-compressed
 * SVG raw resources and loads remote avatar images with the local drawable as placeholder. Name
 * lookups go through Resources.getIdentifier, which returns 0 when no resource has that name.
 */
package com.garvavel.anotherwordgame.visible.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public class AvatarHelper {

    /**
     * Resolves a drawable by name in this app's own package at runtime.
     */
    private static int findDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static Drawable getAvatarDrawable(Context context, int avatarIconId) {
        // Ids outside 1 to 544 fall back to avatar_1: 0 and 545 both give avatar_1, while 37 gives
        // avatar_37.
        String resName = avatarIconId > 544 || avatarIconId < 1 ? "avatar_1" : "avatar_" + avatarIconId;
        return ContextCompat.getDrawable(context, findDrawableId(context, resName));
    }

    public static int getAvatarResourceId(Context context, int avatarIconId) {
        String resName = avatarIconId > 544 || avatarIconId < 1 ? "avatar_1" : "avatar_" + avatarIconId;
        return findDrawableId(context, resName);
    }

    public static ArrayList<Integer> getStandardAvatarIds(Context context) {
        ArrayList<Integer> list = new ArrayList<>();
        // Index x - 1 holds avatar_x, giving 480 entries; a missing name adds 0 at its position.
        for (int x = 1; x <= 480; x++){
            list.add(context.getResources().getIdentifier("avatar_" + x, "drawable", context.getPackageName()));
        }

        return list;
    }

    public static ArrayList<Integer> getPremiumAvatarIds(Context context) {
        ArrayList<Integer> list = new ArrayList<>();
        // 64 entries, with index 0 holding avatar_481.
        for (int x = 481; x <= 544; x++){
            list.add(context.getResources().getIdentifier("avatar_" + x, "drawable", context.getPackageName()));
        }

        return list;
    }

    /**
     * drawableId must name a raw resource holding gzip-compressed SVG; a read or parse failure
     * returns a transparent ColorDrawable instead of throwing.
     */
    public static Drawable loadGzipDrawable(Context context, int drawableId) {
        SVG svg;
        // The raw resource is gzip-compressed, so unzip it before parsing
        try (InputStream inputStream = context.getResources().openRawResource(drawableId);
             GZIPInputStream stream = new GZIPInputStream(inputStream)) {
            svg = SVG.getFromInputStream(stream);
        } catch (IOException | SVGParseException e) {
            e.printStackTrace();
            return new ColorDrawable(0);
        }

        // Renders the parsed SVG once into a Picture at its own size.
        return new PictureDrawable(svg.renderToPicture());
    }

    public static void loadAvatarInto(ImageView image, Integer iconId) {
        // The local avatar resource is shown as placeholder while the remote image loads
        Context context = image.getContext();
        // The remote image is picked by iconId, and the placeholder uses getAvatarDrawable's
        // clamping, so an out-of-range id shows avatar_1 while loading; fit() sizes the image to
        // the view's measured bounds, and both callbacks do nothing.
        Picasso.with(context).load("https://cdn.example/avatars/avatar_" + iconId + ".png")
                .placeholder(AvatarHelper.getAvatarDrawable(context, iconId))
                .fit().into(image, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
    }

}
