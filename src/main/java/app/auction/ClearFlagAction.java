package app.auction;

/**
 * Clears the crate dialog's active flag when run.
 */
public class ClearFlagAction extends CrateDialog.Action {
    public final CrateDialog dialog;

    @Override
    public void execute() {
        this.dialog.active = false;
    }

    public ClearFlagAction(CrateDialog crateDialog) {
        this.dialog = crateDialog;
    }
}
