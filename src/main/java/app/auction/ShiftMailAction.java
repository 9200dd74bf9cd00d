package app.auction;

/**
 * Selects the body entry and records it as the panel's active one.
 */
public class ShiftMailAction extends MailController.MailAction {
    public final MailController owner;

    public ShiftMailAction(MailController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.panel.show(owner.bodyIndex);
        owner.panel.focusedControl = owner.bodyIndex;
    }
}
