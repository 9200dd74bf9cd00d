/*
 * Flips sidebarOpen and then shows or hides the listId entry in widgetPane to match the new state.
 */
package app.ui.view;

public class TogglePauseAction extends WorldMap.ClickAction {
   public final WorldMap owner;

   @Override
   public void onClick() {
      if (this.owner.sidebarOpen ^= true) this.owner.widgetPane.show(this.owner.listId);
      else this.owner.widgetPane.hide(this.owner.listId);
   }

   public TogglePauseAction(WorldMap owner) {
      this.owner = owner;
   }
}
