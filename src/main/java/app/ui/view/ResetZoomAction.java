/*
 * Sets the owner's zoom to a float just below 1.0 rather than exactly 1.0.
 */
package app.ui.view;

public class ResetZoomAction extends WorldMap.ClickAction {
   public final WorldMap owner;

   @Override
   public void onClick() {
      this.owner.zoom = 0.9999999F;
   }

   public ResetZoomAction(WorldMap owner) {
      this.owner = owner;
   }
}
