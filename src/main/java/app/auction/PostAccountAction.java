/*
 * Click action that opens GameClient's input box with id 30 and masked text;
 * GameClient.onDialogAnswer passes the answer for id 30 to AuctionPanel.postAccountSale.
 */
package app.auction;

public class PostAccountAction extends AuctionPanel.ClickAction {
    public final AuctionPanel panel;

    @Override
    public void execute() {
        // Opens input box 30 with a one-line password prompt and an empty starting value.
        this.panel.client.showInputBox(30, new String[]{"To confirm this Auction, please enter your website account password."}, true, "", true);
    }

    public PostAccountAction(AuctionPanel auctionPanel) {
        this.panel = auctionPanel;
    }
}
