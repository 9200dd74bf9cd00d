/*
 * Hands off entirely to the owning MailController's reset; this action reads or changes nothing
 * else.
 */
package app.auction;

public class CancelMailAction extends MailController.MailAction {
    public final MailController owner;

    public CancelMailAction(MailController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reset();
    }
}
