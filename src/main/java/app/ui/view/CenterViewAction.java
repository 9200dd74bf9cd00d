/*
 * Centres the world map on the player's absolute position (base plus offset), then sets the
 * top-left mapX and mapY so that point sits mid-view; at zoom 2 with mapWidth 400, mapX is targetX
 * minus 100.
 */
package app.ui.view;

import client.GameClient;

public class CenterViewAction extends WorldMap.ClickAction {
   public final WorldMap owner;

   @Override
   public void onClick() {
      GameClient client = this.owner.client;
      this.owner.centerOn(client.playerBaseX + client.playerOffsetX, client.playerBaseY + client.playerOffsetY);
      float zoom = this.owner.zoom;
      this.owner.mapX = (int)(this.owner.targetX - this.owner.mapWidth / zoom / 2.0F);
      this.owner.mapY = (int)(this.owner.targetY - this.owner.mapHeight / zoom / 2.0F);
   }

   public CenterViewAction(WorldMap owner) {
      this.owner = owner;
   }
}
