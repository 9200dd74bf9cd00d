/*
 * A shop panel callback that sets the panel's mode field back to 0 when it runs.
 */
package app.auction;

public class ResetStateAction extends ShopPanel.Callback {
    public final ShopPanel panel;

    @Override
    public void run() {
        this.panel.mode = 0;
    }

    public ResetStateAction(ShopPanel shopPanel) {
        this.panel = shopPanel;
    }
}
