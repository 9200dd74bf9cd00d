package app.auction;

/**
 * Switches the auction panel to page 1 when run.
 */
public class SetPageOneAction extends AuctionPanel.ClickAction {
    public final AuctionPanel panel;

    @Override
    public void execute() {
        this.panel.page = 1;
    }

    public SetPageOneAction(AuctionPanel auctionPanel) {
        this.panel = auctionPanel;
    }
}
