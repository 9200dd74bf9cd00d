package app.auction;

import java.util.Collections;

/**
 * Each call moves sortMode through 0 to 5, updates the label and re-sorts listings at once.
 */
public class SortCycleAction extends AuctionPanel.ClickAction {
    public final AuctionPanel panel;

    @Override
    public void execute() {
        AuctionPanel auctionPanel = this.panel;
        ++auctionPanel.sortMode;
        // Any value of 6 or more resets to 0; a negative value leaves the label unchanged.
        if (auctionPanel.sortMode >= 6) {
            auctionPanel.sortMode = 0;
        }
        if (auctionPanel.sortMode == 0) {
            auctionPanel.sortLabel = "Price Down";
        } else if (auctionPanel.sortMode == 1) {
            auctionPanel.sortLabel = "Price Up";
        } else if (auctionPanel.sortMode == 2) {
            auctionPanel.sortLabel = "Item Name";
        } else if (auctionPanel.sortMode == 3) {
            auctionPanel.sortLabel = "Price Each (down)";
        } else if (auctionPanel.sortMode == 4) {
            auctionPanel.sortLabel = "Price Each (up)";
        } else if (auctionPanel.sortMode == 5) {
            auctionPanel.sortLabel = "Time Left";
        }
        // Collections.sort is stable, so listings with equal keys keep their earlier order.
        Collections.sort(auctionPanel.listings, auctionPanel.listingComparator);
    }

    public SortCycleAction(AuctionPanel auctionPanel) {
        this.panel = auctionPanel;
    }
}
