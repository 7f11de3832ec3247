package com.player.views;

import a.l.c.s;

import android.content.Context;
import android.util.AttributeSet;

/** The list of the menus, inflatable from XML. */
public class RVListView extends s {

    public RVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
