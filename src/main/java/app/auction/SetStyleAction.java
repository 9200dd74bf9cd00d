/*
 * Click handler for the style dropdown. If any dropdown is already open, it only resets the active
 * one; otherwise it points the host's shared dropdown state at styleNames and opens it below the
 * host's origin.
 */
package app.auction;

public class SetStyleAction extends GameHost.ClickHandler {
    public final GameHost owner;
    public final int dropdownX;

    public SetStyleAction(GameHost owner, int dropdownX) {
        this.owner = owner;
        this.dropdownX = dropdownX;
    }

    /**
     * Same toggle as OpenPanelAction but for styleNames, 76 px lower.
     */
    @Override
    public void run() {
        if (owner.dropdownOpen) {
            GameHost.resetSelection(owner, owner.activeWidget);
            return;
        }
        owner.dropdownOpen = true;
        owner.activeWidget = owner.styleDropdown;
        owner.optionCount = owner.styleNames.length;
        owner.options = owner.styleNames;
        owner.dropdownX = dropdownX;
        // The list's top is 125 + 76 pixels below originY; with originY 100 it opens at y 301.
        owner.dropdownY = owner.originY + 125 + 76;
    }
}
