/*
 * Lowers the owner's zoom by 0.01 per click; the difference is formed in double, then narrowed to
 * float.
 */
package app.ui.view;

public class ZoomOutAction extends WorldMap.ClickAction {
   public final WorldMap owner;

   @Override
   public void onClick() {
      this.owner.zoom = (float)(this.owner.zoom - 0.01);
   }

   public ZoomOutAction(WorldMap owner) {
      this.owner = owner;
   }
}
