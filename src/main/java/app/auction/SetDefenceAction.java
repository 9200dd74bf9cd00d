/*
 * Click handler that moves the host's widget focus to its defence field by setting focusedControl
 * to that field's index.
 */
package app.auction;

public class SetDefenceAction extends GameHost.ClickHandler {

    public final GameHost owner;

    public SetDefenceAction(GameHost host) {
        this.owner = host;
    }

    /**
     * Moves input focus to the defence field.
     */
    @Override
    public void run() {
        this.owner.widgets.focusedControl = this.owner.defenceField;
    }
}
