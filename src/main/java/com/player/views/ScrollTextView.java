/*
 * isFocused always returns true, so focus-dependent TextView behaviour acts as if the view had
 * focus.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view whose marquee runs without focus. */
public class ScrollTextView extends TextView {

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // The marquee also needs ellipsize set to marquee and single-line text, which the layout
        // must set.
        return true;
    }
}
