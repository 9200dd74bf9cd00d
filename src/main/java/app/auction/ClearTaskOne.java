package app.auction;

public class ClearTaskOne extends PollDialog.ClickAction {

    public final PollDialog owner;

    public ClearTaskOne(PollDialog panel) {
        this.owner = panel;
    }

    /**
     * Only empties the answers; no other panel state changes.
     */
    @Override
    public void execute() {
        this.owner.answers.clear();
    }
}
