/*
 * A shop panel callback that sets the panel's mode field to 1 when it runs.
 */
package app.auction;

public class SetStateAction extends ShopPanel.Callback {
    public final ShopPanel panel;

    @Override
    public void run() {
        this.panel.mode = 1;
    }

    public SetStateAction(ShopPanel shopPanel) {
        this.panel = shopPanel;
    }
}
