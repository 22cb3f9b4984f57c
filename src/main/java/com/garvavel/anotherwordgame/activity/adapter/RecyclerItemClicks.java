/*
 * Adds item-click support to a RecyclerView, which has no item-click listener of its own. One
 * instance is kept per RecyclerView in a view tag, so later calls to from return the same helper.
 * Each child view gets one shared click listener as it attaches. A click is turned into the
 * holder's adapter position and passed to the registered ItemClickListener.
 */
package com.garvavel.anotherwordgame.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvavel.anotherwordgame.R;

public class RecyclerItemClicks {
    private final RecyclerView recyclerView;
    private ItemClickListener listener;

    public static RecyclerItemClicks from(RecyclerView recyclerView){
        // The tag under item_click_support ties at most one helper to each RecyclerView.
        RecyclerItemClicks itemClicks = (RecyclerItemClicks) recyclerView.getTag(R.id.item_click_support);

        if(itemClicks == null){
            itemClicks = new RecyclerItemClicks(recyclerView);
        }
        return itemClicks;
    }

    private RecyclerItemClicks(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        // The tag is set in the constructor so that a second call to from finds this instance
        // instead of adding another attach listener.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Children get the click listener only if a listener is already set when they
                // attach. Call setOnItemClickListener right after from, before rows are laid out.
                if(listener != null) {
                    view.setOnClickListener(clickListener);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    /**
     * Returns this so the call can be chained onto from.
     */
    public RecyclerItemClicks setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
        return this;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(listener != null){
                // getAdapterPosition can return -1 (NO_POSITION) while the item is being removed
                // or updated; the listener receives that value unchanged.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                listener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };

    public interface ItemClickListener{
        void onItemClick(RecyclerView recyclerView, int position, View view);
    }
}
