package app.auction;

/**
 * Moves input focus to the weapon power field.
 */
public class SetLayoutAction extends GameHost.ClickHandler {
    public final GameHost owner;

    public SetLayoutAction(GameHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.widgets.focusedControl = owner.weaponPowerField;
    }
}
