package app.auction;

public class OpenPanelAction extends GameHost.GameTask {
    public final GameHost owner;
    public final int index;

    public OpenPanelAction(GameHost owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Toggle. When open, restoreMenu gets the saved value. Otherwise save currentValue and open
     * the main names 125 px below originY.
     */
    @Override
    public void run() {
        if (owner.menuOpen) {
            GameHost.restoreMenu(owner, owner.savedValue);
            return;
        }
        owner.menuOpen = true;
        owner.savedValue = owner.currentValue;
        owner.menuCount = owner.menuNames.length;
        owner.menuItems = owner.menuNames;
        owner.menuSlot = index;
        owner.menuY = owner.originY + 125;
    }
}
