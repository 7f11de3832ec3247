/*
 * Gives every list a vertical LinearLayoutManager at construction, so callers only need to set an
 * adapter. ChannelListMenu builds it in code with null attrs.
 */
package com.player.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.util.AttributeSet;

/** The vertical list of the menus, inflatable from XML. */
public class RVListView extends RecyclerView {

    public RVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
