package app.ui.view;

import client.GameClient;

public class CenterViewAction extends WorldMap.ClickAction {
   public final WorldMap owner;

   @Override
   public void onClick() {
      GameClient client = this.owner.client;
      // Centres on the player's world position, origin plus offset.
      this.owner.centerOn(client.playerBaseX + client.playerOffsetX, client.playerBaseY + client.playerOffsetY);
      float mapWidth = this.owner.targetX;
      float width = this.owner.mapWidth;
      float zoom = this.owner.zoom;
      // mapX/mapY are the top-left corner, so half the visible span is subtracted: target 500,
      // width 400, zoom 2 gives 400.
      this.owner.mapX = (int)(mapWidth - width / zoom / 2.0F);
      this.owner.mapY = (int)(this.owner.targetY - this.owner.mapHeight / zoom / 2.0F);
   }

   public CenterViewAction(WorldMap owner) {
      this.owner = owner;
   }
}
