package app.auction;

public class SendSelectionAction extends GameView.ClickHandler {

    public final GameView gameView;
    public final GameView.ActionEntry actionEntry;

    @Override
    public void execute() {
        int selectedId = this.actionEntry.selectedId;
        int position = this.actionEntry.position;
        // Clears the selection first. The entry's id and position were already copied to locals.
        this.gameView.selectedIndex = -1;
        // Opcode 117, sub-byte 5, followed by a short id and an int position, with no amount.
        this.gameView.client.packet.begin(117);
        this.gameView.client.packet.writeByte(5);
        this.gameView.client.packet.writeShort(selectedId);
        this.gameView.client.packet.writeInt(position);
        this.gameView.client.packet.send();
    }

    public SendSelectionAction(GameView gameView, GameView.ActionEntry entry) {
        this.gameView = gameView;
        this.actionEntry = entry;
    }
}
