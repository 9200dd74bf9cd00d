package app.auction;

/**
 * Selects the subject entry and records it as the panel's active one.
 */
public class MoveMailAction extends MailController.MailAction {
    public final MailController owner;

    public MoveMailAction(MailController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.panel.show(owner.subjectIndex);
        owner.panel.focusedControl = owner.subjectIndex;
    }
}
