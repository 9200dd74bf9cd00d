/*
 * Timer callback that selects option 0 on its controller, only while mode is 1, the controller is
 * not busy and gameState is 1.
 */
package app.auction;

public class ToggleTaskOne extends TimerController.TimerAction {

    public final TimerController owner;

    public ToggleTaskOne(TimerController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        if (this.owner.mode == 1) {
            if (!this.owner.busy && this.owner.client.gameState == 1) {
                TimerController.selectOption(this.owner, 0);
            }
        }
    }
}
