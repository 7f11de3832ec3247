/*
 * One titled group of the settings popup, with the option titles listed under it.
 */
package app.player.menu;

import java.util.List;

public class SettingsGroup {

    public String title;
    public List<String> items;

    public SettingsGroup(String title, List<String> items) {
        this.title = title;
        this.items = items;
    }
}
