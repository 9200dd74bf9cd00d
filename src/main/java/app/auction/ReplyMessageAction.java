/*
 * Starts a reply to the current message. Sender and subject are read before reset runs; the
 * controller then shows page 0 and empties the recipient, subject and body fields. It fills the
 * recipient with the sender and the subject with "RE: " plus the old subject, then puts focus on
 * the body.
 */
package app.auction;

import app.util.Calc;

public class ReplyMessageAction extends MailController.MailAction {
    public final MailController owner;

    @Override
    public void run() {
        MailController.MessageData msg = this.owner.message;
        String senderDisplay = msg.sender;
        String subjectDisplay = msg.subject;
        this.owner.reset();
        this.owner.showPage(0);
        this.owner.widgets.clearText(this.owner.recipientIndex);
        this.owner.widgets.clearText(this.owner.subjectIndex);
        this.owner.widgets.clearText(this.owner.bodyIndex);
        this.owner.widgets.controlText[this.owner.recipientIndex] = senderDisplay;
        this.owner.widgets.controlText[this.owner.subjectIndex] = Calc.concatTwo("RE: ", subjectDisplay);
        this.owner.widgets.focusedControl = this.owner.bodyIndex;
    }

    public ReplyMessageAction(MailController owner) {
        this.owner = owner;
    }

}
