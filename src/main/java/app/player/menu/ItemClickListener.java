/*
 * Receives the position of a clicked row in a menu column.
 */
package app.player.menu;

public interface ItemClickListener {
    void onItemClick(int position);
}
