/*
 * Every scroll of the option list, of any distance, calls scheduleDismiss on the popup that was
 * passed in at construction.
 */
package app.player.menu;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the settings popup open while its option list scrolls.
 */
public class SettingsItemListener extends RecyclerView.OnScrollListener {

    public SettingsPopup popup;

    public SettingsItemListener(SettingsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {
        popup.scheduleDismiss();
    }
}
