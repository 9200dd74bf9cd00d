package app.auction;

/**
 * Moves input focus to the prayer field.
 */
public class SetModeAction extends GameHost.ClickHandler {
    public final GameHost owner;

    public SetModeAction(GameHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.widgets.focusedControl = owner.prayerField;
    }
}
