/*
 * Shows a confirmation dialog before a mail is deleted, picking its wording from how many entries
 * the owner's messageAttachments list holds; it deletes nothing itself.
 */
package app.auction;

import app.util.Calc;
import client.item.ItemDefinitions;

/**
 * Picks the confirmation text by attachment count: one names its item, several warn generically,
 * none asks plainly. All use dialog 22.
 */
public class DeleteMailConfirm extends MailController.MailAction {
    public final MailController owner;

    public DeleteMailConfirm(MailController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int amountAttached = owner.messageAttachments.size();
        if (amountAttached > 0) {
            if (amountAttached == 1) {
                // Only the first attachment is named, by looking its itemId up in ItemDefinitions
                // and appending that item's name to the fixed prefix.
                owner.client.showMessageDialog(new String[]{
                        Calc.newBuilder("Deleting this mail will also destroy ")
                                .append(ItemDefinitions.getItem(owner.messageAttachments.get(0).itemId).name)
                                .toString()}, 22, false);
            } else {
                owner.client.showMessageDialog(new String[]{"Deleting this mail will also destroy the items"}, 22, false);
            }
        } else {
            owner.client.showMessageDialog(new String[]{"Are you sure you wish to delete this mail?"}, 22, false);
        }
    }
}
