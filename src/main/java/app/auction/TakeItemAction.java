/*
 * Confirmation callback that sends packet 214 with a 1 byte and the crate item's stored index as a
 * short, then closes the overlay.
 */
package app.auction;

public class TakeItemAction extends CrateDialog.Action {

    public final CrateDialog owner;
    public final CrateDialog.CrateItem item;

    public TakeItemAction(CrateDialog owner, CrateDialog.CrateItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        this.owner.gameContext.packetStream.newPacket(214);
        this.owner.gameContext.packetStream.putByte(1);
        this.owner.gameContext.packetStream.putShort(this.item.index);
        this.owner.gameContext.packetStream.sendPacket();
        // Clearing both flags returns the dialog to plain list browsing.
        owner.confirmOpen = false;
        owner.selectedIndex = -1;
    }
}
