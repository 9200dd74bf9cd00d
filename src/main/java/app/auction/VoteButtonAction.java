/*
 * Turns on voting mode, so the next draw shows checkboxes, Clear/Cancel and the Vote button.
 */
package app.auction;

public class VoteButtonAction extends PollDialog.ClickAction {
    public final PollDialog dialog;

    @Override
    public void execute() {
        this.dialog.voting = true;
    }

    public VoteButtonAction(PollDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
