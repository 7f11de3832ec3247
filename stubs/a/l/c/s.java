/*
 * Stand-in for the outside list view library that the project calls by its shrunk names: a
 * vertical list whose rows are made and bound by its adapter (e), each held by a row holder (z).
 */
package a.l.c;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class s extends ScrollView {

    public final LinearLayout rows;
    public e adapter;
    public final List<t> listeners = new ArrayList<>();

    public s(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(e adapter) {
        this.adapter = adapter;
        adapter.a_4.list = this;
        adapter.a_4.a();
    }

    /** Scrolls so that the row at position is at the top. */
    public void d(int position) {
        View row = rows.getChildAt(position);
        if (row != null) {
            scrollTo(0, row.getTop());
        }
    }

    /** Adds a listener told of every scroll of the list. */
    public void a(t listener) {
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        for (t listener : listeners) {
            listener.a(this, x - oldX, y - oldY);
        }
    }

    /** The rows' adapter. */
    public abstract static class e {
        public final f a_4 = new f(this);
        public final List<z> holders = new ArrayList<>();

        /** The row count. */
        public abstract int a();

        /** Makes the holder of a new row. */
        public abstract z a(ViewGroup parent, int viewType);

        /** Binds the row of holder to position. */
        public abstract void a(z holder, int position);

        /** Binds the row at position again. */
        public final void a(int position) {
            if (position >= 0 && position < holders.size()) {
                a(holders.get(position), position);
            }
        }
    }

    /** Tells the list that the adapter's rows changed. */
    public static class f {
        public final e adapter;
        public s list;

        public f(e adapter) {
            this.adapter = adapter;
        }

        /** Makes and binds every row again. */
        public void a() {
            if (list == null || list.adapter != adapter) {
                return;
            }
            list.rows.removeAllViews();
            adapter.holders.clear();
            for (int i = 0; i < adapter.a(); i++) {
                z holder = adapter.a(list.rows, 0);
                adapter.holders.add(holder);
                adapter.a(holder, i);
                list.rows.addView(holder.a_4);
            }
        }
    }

    /** Holds one row's view. */
    public static class z {
        public final View a_4;

        public z(View itemView) {
            a_4 = itemView;
        }
    }

    /** Told when the list scrolls. */
    public abstract static class t {
        public abstract void a(s list, int dx, int dy);
    }
}
