package app.auction;

/**
 * Moves input focus to the magic field.
 */
public class SetStatusAction extends GameHost.ClickHandler {
    public final GameHost owner;

    public SetStatusAction(GameHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.widgets.focusedControl = owner.magicField;
    }
}
