/*
 * Shows one group's options with the shared row styling. Its focus and selection come from
 * SettingsPopup's static navMode and selectedItem.
 */
package app.player.menu;

import android.content.Context;

/**
 * The option column of the settings popup, styled by navMode and selectedItem.
 */
public class SettingsItemAdapter extends SettingsGroupAdapter {

    public SettingsItemAdapter(Context context, SettingsGroup group) {
        super(context, group.items);
    }

    @Override
    public boolean focused() {
        // A navMode of 0 or below counts as the option column having focus, as opposed to 1 for
        // the group column.
        return SettingsPopup.navMode <= 0;
    }

    @Override
    public int selected() {
        return SettingsPopup.selectedItem;
    }
}
