package app.auction;

/**
 * Sets the auction panel back to page 0 when run.
 */
public class ResetPageAction extends AuctionPanel.ClickAction {
    public final AuctionPanel panel;

    @Override
    public void execute() {
        this.panel.page = 0;
    }

    public ResetPageAction(AuctionPanel auctionPanel) {
        this.panel = auctionPanel;
    }
}
