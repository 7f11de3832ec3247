/*
 * Binds a list of titles to rows of a RecyclerView, using ChannelGroupAdapter's view holder.
 * focused() and selected() decide each row's style. Subclasses and ChannelListMenu's channel
 * column override them, so one class serves several columns. A click passes the row position to
 * clickListener.
 */
package app.player.menu;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.player.xiaochuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of plain titles, here the group column of the settings popup. As ChannelGroupAdapter
 * does, the selected row gets the background drawable while its column has focus, and otherwise
 * only the highlighted text colour.
 */
public class SettingsGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> titles;
    public ItemClickListener clickListener;

    /**
     * Collects the group titles in list order.
     */
    public SettingsGroupAdapter(Context context, SettingsGroupList groups) {
        // Starts from an empty mutable list, which the loop fills.
        this(context, new ArrayList<>());
        for (SettingsGroup group : groups) {
            titles.add(group.title);
        }
    }

    /**
     * The list itself is kept, not copied, so changes made to it show on the next rebind.
     */
    public SettingsGroupAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    /** Whether this column has focus. */
    public boolean focused() {
        // In the base class, a navMode of 1 means the group column has focus.
        return SettingsPopup.navMode == 1;
    }

    /** The selected row of this column. */
    public int selected() {
        return SettingsPopup.selectedGroup;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses R.layout.layout0028 inside ChannelGroupAdapter's holder, which is why the
        // cast in onBindViewHolder holds.
        return new ChannelGroupAdapter.ChannelGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.layout0028, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelGroupAdapter.ChannelGroupViewHolder viewHolder = (ChannelGroupAdapter.ChannelGroupViewHolder) holder;
        viewHolder.nameView.setText(titles.get(position));
        // A row can have three styles. Selected in the focused column, it gets the draw0060
        // background. Selected while the column lacks focus, it gets the color0067 text. Every
        // other row is transparent with color0048 text.
        boolean chosen = position == selected();
        viewHolder.itemView.setBackground(focused() && chosen ? ContextCompat.getDrawable(context, R.drawable.draw0060) : new ColorDrawable(Color.TRANSPARENT));
        viewHolder.nameView.setTextColor(ContextCompat.getColor(context, !focused() && chosen ? R.color.color0067 : R.color.color0048));
        // The position is captured when the row is bound. clickListener is read at click time, so
        // a listener set after binding is still used.
        viewHolder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }
}
