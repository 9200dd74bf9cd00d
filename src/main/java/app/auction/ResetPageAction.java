package app.auction;

/**
 * Sets the account sale currency back to 0 (Dynasty coins) when run.
 */
public class ResetPageAction extends AuctionPanel.ClickAction {
    public final AuctionPanel panel;

    @Override
    public void execute() {
        this.panel.priceCurrency = 0;
    }

    public ResetPageAction(AuctionPanel auctionPanel) {
        this.panel = auctionPanel;
    }
}
