package app.auction;

/**
 * Moves input focus to the strength level field.
 */
public class SetPanelAction extends GameHost.ClickHandler {
    public final GameHost owner;

    public SetPanelAction(GameHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.widgets.focusedControl = owner.strengthLevelField;
    }
}
