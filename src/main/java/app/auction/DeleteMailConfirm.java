package app.auction;

import app.util.Calc;
import client.item.ItemDefinitions;

/**
 * Picks the confirmation text by selection count: one names its item, several warn generically,
 * none asks plainly. All use dialog 22.
 */
public class DeleteMailConfirm extends MailController.MailAction {
    public final MailController owner;

    public DeleteMailConfirm(MailController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MailController panel = owner;
        int amountAttached = panel.selectedMails.size();
        if (amountAttached > 0) {
            if (amountAttached == 1) {
                panel.client.showMessageDialog(new String[]{
                        Calc.newBuilder("Deleting this mail will also destroy ")
                                .append(ItemDefinitions.getItem(panel.selectedMails.get(0).itemId).name)
                                .toString()}, 22, false);
            } else {
                panel.client.showMessageDialog(new String[]{"Deleting this mail will also destroy the items"}, 22, false);
            }
        } else {
            panel.client.showMessageDialog(new String[]{"Are you sure you wish to delete this mail?"}, 22, false);
        }
    }
}
