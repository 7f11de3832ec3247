/*
 * Binds each group of a ChannelList to one RecyclerView row that shows its name and marks the
 * group at ChannelListMenu.groupIndex. The highlight style depends on the static
 * ChannelListMenu.focusColumn, so any code that changes those statics must also notify this
 * adapter to rebind the affected rows. Row clicks are passed by position to the optional listener
 * field.
 */
package app.player.menu;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.player.model.ChannelGroup;
import app.player.model.ChannelList;

import com.player.xiaochuan.R;

public class ChannelGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ChannelList items;
    public ItemClickListener listener;

    public ChannelGroupAdapter(Context context, ChannelList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout0028, parent, false);
        return new ChannelGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelGroupViewHolder viewHolder = (ChannelGroupViewHolder) holder;
        ChannelGroup model = items.get(position);
        viewHolder.nameView.setText(model.name);
        // When the group column (0) has focus, the chosen group gets the draw0060 background and
        // normal text. When focus is elsewhere, the chosen group is marked only by the color0067
        // text. Both branches set the background explicitly because holders are recycled.
        if (ChannelListMenu.focusColumn == 0) {
            viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color0048));
            viewHolder.itemView.setBackground(position == ChannelListMenu.groupIndex ? ContextCompat.getDrawable(context, R.drawable.draw0060) : new ColorDrawable(Color.TRANSPARENT));
        } else {
            viewHolder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            viewHolder.nameView.setTextColor(position == ChannelListMenu.groupIndex ? ContextCompat.getColor(context, R.color.color0067) : ContextCompat.getColor(context, R.color.color0048));
        }

        // The lambda captures the position at bind time. The listener is read at click time, so it
        // may be set after binding, and a null listener ignores clicks.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    public static class ChannelGroupViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        /**
         * Sizes come from ScreenMetrics in raw pixels, so ScreenMetrics must be filled in before
         * the first holder is created.
         */
        public ChannelGroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.id0101);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.textSize);

            ViewGroup.LayoutParams layoutParams = nameView.getLayoutParams();
            layoutParams.height = ScreenMetrics.groupItemHeight;
            nameView.setLayoutParams(layoutParams);
        }
    }
}
