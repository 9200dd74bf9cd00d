package app.auction;

/**
 * Closes the crate dialog's confirm box when run.
 */
public class ClearFlagAction extends CrateDialog.Action {
    public final CrateDialog dialog;

    @Override
    public void run() {
        this.dialog.confirmOpen = false;
    }

    public ClearFlagAction(CrateDialog crateDialog) {
        this.dialog = crateDialog;
    }
}
