package app.auction;

public class SetStyleAction extends GameHost.ClickHandler {
    public final GameHost owner;
    public final int index;

    public SetStyleAction(GameHost owner, int index) {
        this.owner = owner;
        this.index = index;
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
        owner.dropdownX = index;
        owner.dropdownY = owner.originY + 125 + 76;
    }
}
