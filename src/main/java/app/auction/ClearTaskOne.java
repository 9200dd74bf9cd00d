package app.auction;

public class ClearTaskOne extends ActionPanel.Action {

    public final ActionPanel owner;

    public ClearTaskOne(ActionPanel panel) {
        this.owner = panel;
    }

    /**
     * Only empties the entries list; no other panel state changes.
     */
    @Override
    public void execute() {
        this.owner.entries.clear();
    }
}
