/*
 * Click handler that opens a dropdown of potion names on the owning GameHost, or closes the one
 * already open; the open flag, option list and position are all written into fields on that shared
 * host.
 */
package app.auction;

public class OpenPanelAction extends GameHost.ClickHandler {
    public final GameHost owner;
    /**
     * Horizontal position fixed at construction and copied to owner.dropdownX each time the menu
     * opens.
     */
    public final int dropdownX;

    public OpenPanelAction(GameHost owner, int dropdownX) {
        this.owner = owner;
        this.dropdownX = dropdownX;
    }

    /**
     * Toggle. When open, resetSelection closes it. Otherwise open the potion names
     * 125 px below originY.
     */
    @Override
    public void run() {
        if (owner.dropdownOpen) {
            GameHost.resetSelection(owner, owner.activeWidget);
            return;
        }
        owner.dropdownOpen = true;
        owner.activeWidget = owner.potionDropdown;
        // optionCount comes from the same array assigned to options, so the two always agree; e.g.
        // originY 50 places the list at y 175.
        owner.optionCount = owner.potionNames.length;
        owner.options = owner.potionNames;
        owner.dropdownX = dropdownX;
        owner.dropdownY = owner.originY + 125;
    }
}
