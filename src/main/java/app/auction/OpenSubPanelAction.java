package app.auction;

public class OpenSubPanelAction extends GameHost.GameTask {
    public final GameHost owner;
    public final int index;

    public OpenSubPanelAction(GameHost owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Same toggle as OpenPanelAction but for subMenuNames and subValue, 38 px lower.
     */
    @Override
    public void run() {
        if (owner.menuOpen) {
            GameHost.restoreMenu(owner, owner.savedValue);
            return;
        }
        owner.menuOpen = true;
        owner.savedValue = owner.subValue;
        owner.menuCount = owner.subMenuNames.length;
        owner.menuItems = owner.subMenuNames;
        owner.menuSlot = index;
        owner.menuY = owner.originY + 125 + 38;
    }
}
