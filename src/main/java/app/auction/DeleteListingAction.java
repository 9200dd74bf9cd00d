package app.auction;

public class DeleteListingAction extends AuctionPanel.ClickAction {

    public final AuctionPanel gameView;
    public final AuctionPanel.ListingEntry actionEntry;

    @Override
    public void execute() {
        int selectedId = this.actionEntry.id;
        int position = this.actionEntry.slot;
        // Clears the selection first. The entry's id and position were already copied to locals.
        this.gameView.selectedListing = -1;
        // Opcode 117, sub-byte 5, followed by a short id and an int position, with no amount.
        this.gameView.client.packetStream.begin(117);
        this.gameView.client.packetStream.writeByte(5);
        this.gameView.client.packetStream.writeShort(selectedId);
        this.gameView.client.packetStream.writeInt(position);
        this.gameView.client.packetStream.send();
    }

    public DeleteListingAction(AuctionPanel gameView, AuctionPanel.ListingEntry entry) {
        this.gameView = gameView;
        this.actionEntry = entry;
    }
}
