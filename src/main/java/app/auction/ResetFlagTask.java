package app.auction;

public class ResetFlagTask extends PollDialog.ClickAction {

    public final PollDialog owner;

    public ResetFlagTask(PollDialog panel) {
        this.owner = panel;
    }

    /**
     * Only leaves voting mode; the answers are left untouched.
     */
    @Override
    public void execute() {
        this.owner.voting = false;
    }
}
