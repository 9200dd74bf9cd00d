/*
 * Timer callback that selects option 1 on its controller, only while mode is 2, the controller is
 * not busy and gameState is 1.
 */
package app.auction;

public class ToggleTaskTwo extends TimerController.TimerAction {

    public final TimerController owner;

    public ToggleTaskTwo(TimerController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        if (this.owner.mode == 2) {
            if (!this.owner.busy && this.owner.client.gameState == 1) {
                TimerController.selectOption(this.owner, 1);
            }
        }
    }
}
