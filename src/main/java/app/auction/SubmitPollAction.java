/*
 * Sends the votes held in the poll dialog's answers map for the selected poll, after checking that
 * every question has an answer. Nothing happens when no poll is selected.
 */
package app.auction;

import client.chat.types.ChatMessageType;
import java.util.Map;

public class SubmitPollAction extends PollDialog.ClickAction {
    public final PollDialog dialog;

    @Override
    public void execute() {
        if (this.dialog.selectedPoll != null) {
            // The check compares counts only. answers is keyed by question index, so its size is
            // the number of distinct questions answered.
            if (this.dialog.selectedPoll.questions.size() != this.dialog.answers.size()) {
                this.dialog.client.showMessage(ChatMessageType.GAME, null, "@red@", "You have not answered all the questions!", 0);
            } else {
                this.dialog.client.packetStream.newPacket(69);
                this.dialog.client.packetStream.putByte(3);
                // The count byte is followed by one (question index, option index) byte pair per
                // answer. HashMap order varies, but each pair carries its own key.
                this.dialog.client.packetStream.putByte(this.dialog.answers.size());
                for (Map.Entry<Integer, Integer> entry : this.dialog.answers.entrySet()) {
                    this.dialog.client.packetStream.putByte(entry.getKey());
                    this.dialog.client.packetStream.putByte(entry.getValue());
                }
                this.dialog.client.packetStream.sendPacket();
                // Once sent, the answers are cleared; voting is left on.
                this.dialog.answers.clear();
            }
        }
    }

    public SubmitPollAction(PollDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
