/*
 * Same toggle as OpenPanelAction, writing the prayer dropdown and prayer names into the shared
 * GameHost fields instead of the potion ones.
 */
package app.auction;

public class OpenSubPanelAction extends GameHost.ClickHandler {
    public final GameHost owner;
    public final int dropdownX;

    public OpenSubPanelAction(GameHost owner, int dropdownX) {
        this.owner = owner;
        this.dropdownX = dropdownX;
    }

    /**
     * Same toggle as OpenPanelAction but for prayerNames, 38 px lower.
     */
    @Override
    public void run() {
        if (owner.dropdownOpen) {
            GameHost.resetSelection(owner, owner.activeWidget);
            return;
        }
        owner.dropdownOpen = true;
        owner.activeWidget = owner.prayerDropdown;
        owner.optionCount = owner.prayerNames.length;
        owner.options = owner.prayerNames;
        owner.dropdownX = dropdownX;
        // With originY 50 this gives 50 + 125 + 38 = 213, below where the potion list opens at
        // 175.
        owner.dropdownY = owner.originY + 125 + 38;
    }
}
