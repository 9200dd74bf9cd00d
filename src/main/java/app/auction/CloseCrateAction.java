/*
 * Button callback that closes the crate dialog's withdraw confirmation by clearing its confirmOpen
 * flag.
 */
package app.auction;

public class CloseCrateAction extends CrateDialog.Action {

    public final CrateDialog owner;

    public CloseCrateAction(CrateDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        this.owner.confirmOpen = false;
    }
}
