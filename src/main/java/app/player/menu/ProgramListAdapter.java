/*
 * Binds each Program of a ProgramList to a row that shows its time range and title, with a live
 * label on the program at items.getLiveIndex(). onBindViewHolder styles each row in two passes.
 * The first pass applies live or normal colors. The second runs only when
 * ChannelListMenu.focusColumn is 2 and gives the row at ChannelListMenu.programIndex a focus style
 * that overrides the first pass. Every branch sets text, colors, label visibility, background and
 * ellipsize, so a recycled holder carries nothing over from its previous row.
 */
package app.player.menu;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.player.model.Program;
import app.player.model.ProgramList;

import com.player.views.ScrollTextView;
import com.player.xiaochuan.R;

public class ProgramListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ProgramList items;

    public ProgramListAdapter(Context context, ProgramList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout0027, parent, false);
        return new ProgramViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramViewHolder viewHolder = (ProgramViewHolder) holder;

        Program model = items.get(position);

        // A program with an empty startTime is shown as a blank row. startTime must be non-null,
        // since isEmpty is called on it. Otherwise the title line reads start-end, for example
        // 19:00-19:30.
        if (!model.startTime.isEmpty()) {
            viewHolder.titleView.setText(model.startTime + "-" + model.endTime);
            viewHolder.subtitleView.setText(model.title);
        } else {
            viewHolder.titleView.setText("");
            viewHolder.subtitleView.setText("");
        }

        // 设置主标题和副标题的样式
        if (items.getLiveIndex() == position) { // 正在播放节目
            // Only the row whose position equals the live index gets the label and the color0067
            // text. The else branch hides the label with GONE so a reused holder does not keep it.
            viewHolder.liveLabel.setText("直播");
            viewHolder.liveLabel.setVisibility(View.VISIBLE);

            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color0067)); // 主标题变色
            viewHolder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color0067)); // 副标题变色
        } else {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color0048)); // 主标题恢复颜色
            viewHolder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color0048)); // 副标题恢复颜色
            viewHolder.liveLabel.setVisibility(View.GONE);
        }

        // 判断是否为选中项
        if (ChannelListMenu.focusColumn == 2) {
            // The focused row reverts both texts to color0048, even when it is the live row. It
            // also gets the draw0060 background and switches its subtitle to MARQUEE so a long
            // title can scroll.
            if (ChannelListMenu.programIndex == position) {
                // 设置焦点样式
                viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color0048));
                viewHolder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color0048));
                viewHolder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.draw0060));
                viewHolder.subtitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                // 恢复副标题正常显示
                viewHolder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            // With focus in another column, no program row is highlighted and every subtitle is
            // truncated at its end.
            viewHolder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ScrollTextView subtitleView;
        public TextView liveLabel;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.id010d);
            subtitleView = itemView.findViewById(R.id.id010c);
            liveLabel = itemView.findViewById(R.id.id0116);

            // Text sizes are fractions of ScreenMetrics.textSize in pixels. With textSize 40, the
            // title is 28, the subtitle 32 and the live label 24.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.textSize * 7 / 10);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.textSize * 8 / 10);
            liveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.textSize * 3 / 5);

            // Inflating with the parent in onCreateViewHolder gives itemView layout params, so
            // getLayoutParams is non-null here and the row height can be forced to
            // programItemHeight.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = ScreenMetrics.programItemHeight;
            itemView.setLayoutParams(layoutParams);

        }
    }
}
