/*
 * Moves input focus in the owner's widgets to the hits field when run.
 */
package app.auction;

public class ModeSetterS extends GameHost.ClickHandler {
    public final GameHost owner;

    @Override
    public void run() {
        this.owner.widgets.focusedControl = this.owner.hitsField;
    }

    public ModeSetterS(GameHost owner) {
        this.owner = owner;
    }

}
