package app.auction;

public class ResetFlagTask extends ActionPanel.Action {

    public final ActionPanel owner;

    public ResetFlagTask(ActionPanel panel) {
        this.owner = panel;
    }

    /**
     * Only clears the open flag; the entries are left untouched.
     */
    @Override
    public void execute() {
        this.owner.open = false;
    }
}
