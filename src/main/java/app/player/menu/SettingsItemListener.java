package app.player.menu;

import a.l.c.s;

/**
 * Keeps the settings popup open while its option list scrolls.
 */
public class SettingsItemListener extends s.t {

    public SettingsPopup popup;

    public SettingsItemListener(SettingsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void a(s list, int dx, int dy) {
        popup.scheduleDismiss();
    }
}
