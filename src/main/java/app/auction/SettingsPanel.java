/*
 * Draws a settings window and handles its mouse input in the same pass, in immediate mode.
 * drawPanel re-centres the window from the client's game size and draws a column of tabs. It then
 * draws the controls of the selected tab and a close button. drawCheckbox and drawButton, like the
 * inline controls, test the client's shared mouse position and clickState, run a ClickHandler on a
 * press and then zero clickState. Because of that, the first control in drawing order whose box
 * holds the mouse takes the press. Most handlers flip a ClientConfig or client field and send
 * packet 111 with a setting id byte and the new value, while a few call
 * ClientConfig.saveConfig(false) instead.
 */
package app.auction;

import engine.render.color.ColorUtil;
import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.engine.image.Sprite;
import client.entity.Mob;
import client.entity.Projectile;
import client.graphics.Bounds;
import client.render.Camera;
import client.graphics.Graphics;
import client.render.Model;
import client.graphics.WidgetManager;

/**
 * Keeps the state that persists between drawPanel calls: the window position, the selected tab,
 * the visible flag and the single text input used for the username color.
 */
public final class SettingsPanel {

	public final GameClient client;
	/**
	 * Each array index is a tab id, matched against selectedTab and the switch cases in drawPanel.
	 * Index 5 is drawn only when ClientConfig.autoSave is set, and clicking index 4 opens the XP
	 * timer editor instead of selecting it.
	 */
	public final String[] tabNames;
	/**
	 * Starts at 0 and changes only when a tab other than XP Setup is clicked, so it always holds
	 * the index of a tab that was drawn.
	 */
	public int selectedTab;
	/**
	 * Cleared by the close button and by the XP Setup tab; drawPanel itself never reads this flag.
	 */
	public boolean visible;

	/**
	 * Top-left corner of the 408x298 window. drawPanel recomputes both coordinates on every call,
	 * so the constructor's values hold only until the first draw.
	 */
	public int panelX;
	public int panelY;
	/**
	 * Owns the one text input created in the constructor; colorInput is the handle addWidget
	 * returned for it.
	 */
	public final WidgetManager widgetManager;
	/**
	 * Handle of the username color field. A tab click shows it only when selectedTab is 3, and it
	 * is rendered only inside the Visuals case.
	 */
	public final int colorInput;

	/**
	 * Sets the tab labels and starts on tab 0. It places the window from the client's game size
	 * and registers the color input. setBounds in drawPanel later moves that input into place.
	 */
	public SettingsPanel(GameClient gameClient) {
		this.tabNames =  new String[]{"Options","Privacy","Notifications","Visuals",    "XP Setup", "Android"};
		this.selectedTab = 0;
		this.optionIndex = 0;

		this.client = gameClient;
		this.panelX = client.gameWidth / 2 - 408;
		this.panelY = client.gameHeight / 2 - 298;
		this.widgetManager = new WidgetManager(gameClient.graphics, 1);
		this.colorInput = widgetManager.addWidget(this.panelX + 201, this.panelY + 77, 174, 7, 13, 3, false, false);
	}

	/**
	 * Copy of the loop index of the tab being drawn; it is meaningful only inside the tab loop in
	 * drawPanel.
	 */
	public int optionIndex;
	/**
	 * The `checked` argument is read by the caller before the handler runs, so the box drawn in
	 * the frame of a click still shows the old state, and the new state appears on the next draw.
	 * Sprite 25 marks a checked box and sprite 26 an unchecked one. The label is drawn 20 pixels
	 * right of the box with its baseline 12 pixels below the top.
	 */
	public final void drawCheckbox(Graphics gfx, String label, boolean checked, int x, int y, int w, int h, ClickHandler clickHandler) {
		final int color = ColorUtil.rgb(220, 220, 220);
		// The hit test includes both edges, so a box of width 16 accepts 17 pixel columns. Setting
		// clickState to 0 afterwards uses up the click, so no widget drawn later in this frame
		// reacts to the same press.
		if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h && client.clickState == 1) {
			clickHandler.onClick();
			client.clickState = 0;
		}
		// Half-transparent light grey fill (alpha 128) with a black edge. drawBoxEdge takes its
		// arguments in x, w, y, h order.
		gfx.drawBoxAlpha(x, y, w, h, color, 128);
		gfx.drawBoxEdge(x, w, y, h, 0);
		if(checked) {
			Sprite sprite = client.graphics.getSprite(25);
			gfx.drawSprite(sprite, x + 2, y + 2, 13, 10, 0, 0, false, 0, 1);
		} else {
			Sprite sprite = client.graphics.getSprite(26);
			gfx.drawSprite(sprite, x + 3, y + 3, 10, 10, 0, 0, false, 0, 1);
		}
		gfx.drawString(label, x + 0 + 20, y + 10 + 2, 0xFFFFFF, 1);
	}

	/**
	 * Uses the same inclusive hit test and click consumption as drawCheckbox, so the handler runs
	 * before the button is painted. The label's x comes from Calc.subtractQuotientAdd with half
	 * the width and the left edge.
	 */
	public final void drawButton(Graphics gfx, String label, int x, int y, int w, int h, ClickHandler clickHandler) {
		int fillColor = ColorUtil.rgb(220, 220, 220);
		if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h && client.clickState == 1) {
			clickHandler.onClick();
			client.clickState = 0;
		}
		gfx.drawBoxAlpha(x, y, w, h, fillColor, 128);
		gfx.drawBoxEdge(x, w, y, h, 0);
		// Draws the label in white (16777215) at a y value that Calc.drawStringDivided derives
		// from the height and top.
		Calc.drawStringDivided(h, 2, y, 4, gfx, label, Calc.subtractQuotientAdd(gfx, 1, label, 2, w / 2, x), 16777215, 1);
	}

	/**
	 * Returns true on every call. Position first: with gameWidth 1024 and gameHeight 768, panelX
	 * becomes (1024 - 408) / 2 = 308 and panelY becomes (768 - 298) / 2 = 235.
	 */
	public boolean drawPanel(Graphics gfx) {
		panelX = (this.client.gameWidth - 408) / 2;
		panelY = (this.client.gameHeight - 298) / 2;
		// Moving the color input on every call keeps it inside the window when the game size
		// changes, even while it is hidden.
		this.widgetManager.setBounds(this.colorInput, this.panelX + 237, this.panelY + 132, 174, 18);
		gfx.drawBoxAlpha(this.panelX, this.panelY, 408, 298, ColorUtil.rgb(160, 160, 160), 128);
		// Dark title strip 308 wide. The close button drawn at the end of the method fills the
		// remaining 100 pixels of this row.
		gfx.fillRect(this.panelX, this.panelY, 308, 20, 192);
		gfx.drawString("Game Settings", this.panelX + 5, this.panelY + 12 + 2, 0xFFFFFF, 1);
		// The frame is drawn one pixel outside the fill on every side, so it measures 410x300.
		gfx.drawBoxEdge(this.panelX - 1, 410, this.panelY - 1, 300, 0);
		gfx.drawLineHoriz(this.panelX, this.panelY + 20, 408, 0);
		// Tab tops start 29 pixels below the window top and step by 30, giving a 25-pixel tab and
		// a 5-pixel gap.
		int tabY = 29;
		for (int i = 0; i < this.tabNames.length; i++){
			// The skip comes before tabY is advanced, so a hidden tab leaves no empty slot.
			if ((i == 5) && (!ClientConfig.autoSave)){
				continue;
			}
			this.optionIndex = i;
			int x = this.panelX + 8;
			int y = this.panelY + tabY;
			int w = 100;
			int h = 25;
			String label = this.tabNames[i];
			boolean active = this.selectedTab == i;
			int fillColor = ColorUtil.rgb(220, 220, 220);
			if(active) {
				// The active tab gets the fill 0xC0 and a stronger alpha (198 against 128).
				fillColor = 0xC0;
			}
			// Same inclusive hit test as drawCheckbox. Because this test runs before the content
			// switch, a tab click consumes the press before any control of the old tab can see it.
			if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h && client.clickState == 1) {
				// The XP Setup tab closes this panel and opens the XP timers' editor on the total's saved timer
				if (this.optionIndex == 4) {
					this.visible = false;
					TimerController timers = client.timerController;
					// The assignment inside get sets selectedTimer to 18 and looks up that entry
					// in one step. The copies below seed the editor's working fields from the
					// stored state.
					TimerController.TimerState total = timers.timers.get(timers.selectedTimer = 18);
					timers.timerType = total.type;
					timers.trackerStartPoint = total.trackerStartPoint;
					timers.trackerStartXp = total.trackerStartXp;
					timers.goalStartPoint = total.goalStartPoint;
					timers.goalStartXp = total.goalStartXp;
					timers.goalEndPoint = total.goalEndPoint;
					timers.goalEndXp = total.goalEndXp;
				} else {
					selectedTab = this.optionIndex;
				}
				// This check reads selectedTab after the update. An XP Setup click leaves
				// selectedTab unchanged, so the input keeps the visibility that matches the
				// current tab.
				if (this.selectedTab == 3) {
					this.widgetManager.show(colorInput);
				} else {
					this.widgetManager.hide(colorInput);
				}
				client.clickState = 0;
			}
			gfx.drawBoxAlpha(x, y, w, h, fillColor, active ? 198 : 128);
			gfx.drawBoxEdge(x, w, y, h, 0);
			// White label whose x comes from Calc.subtractQuotientAdd with half of the 100-pixel
			// width. Its baseline is 17 pixels below the tab top.
			gfx.drawString(label, Calc.subtractQuotientAdd(gfx, 1, label, 2, w / 2, x), y + 12 + 5, 0xFFFFFF, 1);
			tabY += 30;
		}
		// Content area starts 125 pixels right of the window edge, past the divider drawn at +116,
		// and level with the first tab. The switch has no case 4, because that tab is never
		// selected.
		int contentX = this.panelX + 125;
		int contentY = this.panelY + 29;
		switch (this.selectedTab) {
			case 0:
				// A toggle row follows a common pattern. The label carries a color tag (@gre@ or
				// @red@) for the current value. The handler flips the field and sends packet 111
				// with sub-id 4 and the new value as a byte, 1 or 0. Rows are 21 pixels apart.
				drawCheckbox(gfx, Calc.newBuilder("Camera angle mode: ").append(client.autoCameraAngle ? "@gre@Auto" : "@red@Manual").toString(), client.autoCameraAngle, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						client.autoCameraAngle = (!client.autoCameraAngle);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(4);
						client.packetStream.writeByte(client.autoCameraAngle ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				// This toggle is saved locally through saveConfig and sends no packet.
				drawCheckbox(gfx, Calc.newBuilder("Camera Interpolation: ").append(ClientConfig.showScrollbars ? "@gre@On" : "@red@Off").toString(), ClientConfig.showScrollbars, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showScrollbars = (!ClientConfig.showScrollbars);
						ClientConfig.saveConfig(false);
					}
				});
				contentY = contentY + 21;
				// The box is checked when oneMouseButton is false, while the packet carries
				// oneMouseButton itself.
				drawCheckbox(gfx, Calc.newBuilder("Mouse buttons: ").append(client.oneMouseButton ? "@red@One" : "@gre@Two").toString(), !client.oneMouseButton, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						client.oneMouseButton = (!client.oneMouseButton);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(5);
						client.packetStream.writeByte(client.oneMouseButton ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				// The box shows sound as enabled, while the packet sends the disabled flag, so a
				// checked box goes out as 0.
				drawCheckbox(gfx, "Sound effects", !client.soundEffectsDisabled, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						client.soundEffectsDisabled = (!client.soundEffectsDisabled);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(6);
						client.packetStream.writeByte(client.soundEffectsDisabled ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Fog of War", ClientConfig.showXpDropsPanel, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showXpDropsPanel = (!ClientConfig.showXpDropsPanel);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(9);
						client.packetStream.writeByte(ClientConfig.showXpDropsPanel ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Show roof on buildings", ClientConfig.showTooltips, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showTooltips = (!ClientConfig.showTooltips);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(10);
						client.packetStream.writeByte(ClientConfig.showTooltips ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Auto Screenshots", ClientConfig.autoScreenshots, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.autoScreenshots = (!ClientConfig.autoScreenshots);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(45);
						client.packetStream.writeByte(ClientConfig.autoScreenshots ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Show progress bar", ClientConfig.showRoofs, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showRoofs = (!ClientConfig.showRoofs);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(24);
						client.packetStream.writeByte(ClientConfig.showRoofs ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Show buffs", ClientConfig.showDamage, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showDamage = (!ClientConfig.showDamage);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(27);
						client.packetStream.writeByte(ClientConfig.showDamage ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				// After the last checkbox row the step is 20, not 21. A separator line is drawn,
				// then the label's baseline sits 14 pixels lower.
				contentY = contentY + 20;
				gfx.drawLineHoriz(contentX, contentY, 275, 0);
				contentY = contentY + 14;
				gfx.drawString("Fightmode selection", contentX + 1, contentY, 16777215, 1);
				contentY = contentY + 5;
				// A three-state cycle: 0 shows Disabled, 1 shows Standard, and any other value
				// shows Always.
				drawButton(gfx, ClientConfig.cameraMode == 0 ? "@red@Disabled" : ClientConfig.cameraMode == 1 ? "@yel@Standard" : "@gre@Always",
						contentX, contentY, 75, 20, new ClickHandler() {
							@Override
							public void onClick() {
								// The pre-increment moves the value to the next state and wraps it
								// to 0 on reaching 3, so a click cycles 0, 1, 2, 0. The value is
								// sent as a single byte.
								ClientConfig.cameraMode = (++ClientConfig.cameraMode);
								if (ClientConfig.cameraMode == 3) {
									ClientConfig.cameraMode = 0;
								}
								client.packetStream.beginPacket(111);
								client.packetStream.writeByte(13);
								client.packetStream.writeByte(ClientConfig.cameraMode);
								client.packetStream.endPacket();
							}
						});
				contentY = contentY + 33;
				gfx.drawString("Zoom distance", contentX + 1, contentY, 0xFFFFFF, 1);
				contentY = contentY + 5;
				// A four-state cycle: 0 Normal, 1 Far, 2 Super, and anything else Near. The wrap
				// at 4 keeps clicks within 0 to 3.
				drawButton(gfx, ClientConfig.lastWorld == 0 ? "@yel@Normal" : ClientConfig.lastWorld == 1 ? "@ora@Far" :
						ClientConfig.lastWorld == 2 ? "@red@Super" : "@gre@Near", contentX, contentY, 75, 20,
						new ClickHandler() {
							@Override
							public void onClick() {
								// Every press resets the camera zoom to 750, whichever mode comes next.
								client.camera.zoom = 750;
								ClientConfig.lastWorld = (++ClientConfig.lastWorld);
								if (ClientConfig.lastWorld == 4) {
									ClientConfig.lastWorld = 0;
								}
								client.packetStream.beginPacket(111);
								client.packetStream.writeByte(14);
								client.packetStream.writeByte(ClientConfig.lastWorld);
								client.packetStream.endPacket();
							}
						});
				// Moves back up by 43 = 5 + 33 + 5 to the Fightmode label's row, so the right
				// column lines up with the left one at x + 131.
				contentY = contentY - 43;
				gfx.drawString("Ground items", contentX + 131, contentY, 0xFFFFFF, 1);
				contentY = contentY + 5;
				// A six-state cycle with labels for values 0 to 4 and a catch-all label for
				// everything else. The handler wraps at 6, so clicks stay within 0 to 5.
				drawButton(gfx, ClientConfig.lastSkill == 0 ? "@gre@Show all items" :
						ClientConfig.lastSkill == 1 ? "@red@Hide all items" :
						ClientConfig.lastSkill == 2 ? "@gr1@Show only bones/ashes" :
						ClientConfig.lastSkill == 3 ? "@ora@Hide all bones/ashes" :
						ClientConfig.lastSkill == 4 ? "@yel@Show only Stackable" : "@cya@Show only Muddy Herbs",
						contentX + 130, contentY, 145, 20, new ClickHandler() {
							@Override
							public void onClick() {
								ClientConfig.lastSkill = (++ClientConfig.lastSkill);
								if (ClientConfig.lastSkill == 6) {
									ClientConfig.lastSkill = 0;
								}
								client.packetStream.beginPacket(111);
								client.packetStream.writeByte(15);
								client.packetStream.writeByte(ClientConfig.lastSkill);
								client.packetStream.endPacket();
							}
						});
				contentY = contentY + 33;
				gfx.drawString("Game Feeds", contentX + 131, contentY, 0xFFFFFF, 1);
				contentY = contentY + 5;
				// A five-state cycle (0 to 4, wrapping at 5). Any value other than 0 to 3 is
				// labelled None. The packet uses sub-id 33.
				drawButton(gfx, ClientConfig.loginAttempts == 0 ? "@yel@All" : ClientConfig.loginAttempts == 1 ? "@gre@Quests only" :
						ClientConfig.loginAttempts == 2 ? "@gr2@Levels only" : ClientConfig.loginAttempts == 3 ? "@ora@Kills only" : "@red@None",
						contentX + 130, contentY, 145, 20, new ClickHandler() {
							@Override
							public void onClick() {
								ClientConfig.loginAttempts = (++ClientConfig.loginAttempts);
								if (ClientConfig.loginAttempts == 5) {
									ClientConfig.loginAttempts = 0;
								}
								client.packetStream.beginPacket(111);
								client.packetStream.writeByte(33);
								client.packetStream.writeByte(ClientConfig.loginAttempts);
								client.packetStream.endPacket();
							}
						});
				break;
			case 1:
				// The block settings are ints rather than booleans. The box is checked for any
				// non-zero value, and `1 - value` switches 0 and 1 before the raw int is sent as a
				// byte.
				drawCheckbox(gfx, "Block chat messages", client.blockChatMessages != 0, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						client.blockChatMessages = (1 - client.blockChatMessages);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(0);
						client.packetStream.writeByte(client.blockChatMessages);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Block private messages", client.blockPrivateMessages != 0, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						client.blockPrivateMessages = (1 - client.blockPrivateMessages);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(1);
						client.packetStream.writeByte(client.blockPrivateMessages);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Block trade requests", client.blockTradeRequests != 0, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						client.blockTradeRequests = (1 - client.blockTradeRequests);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(2);
						client.packetStream.writeByte(client.blockTradeRequests);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Block duel requests", client.blockDuelRequests != 0, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						client.blockDuelRequests = (1 - client.blockDuelRequests);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(3);
						client.packetStream.writeByte(client.blockDuelRequests);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Show username above player head", ClientConfig.showNames, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showNames = (!ClientConfig.showNames);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(8);
						client.packetStream.writeByte(ClientConfig.showNames ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Limit chat messages to maximum of (5)", ClientConfig.lowMemory, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.lowMemory = (!ClientConfig.lowMemory);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(21);
						client.packetStream.writeByte(ClientConfig.lowMemory ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Allow chat tab auto switch", ClientConfig.showChat, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showChat = (!ClientConfig.showChat);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(22);
						client.packetStream.writeByte(ClientConfig.showChat ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Allow Global chat", ClientConfig.showMinimap, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showMinimap = (!ClientConfig.showMinimap);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(23);
						client.packetStream.writeByte(ClientConfig.showMinimap ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Allow PKing chat", ClientConfig.showHitsplats, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showHitsplats = (!ClientConfig.showHitsplats);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(26);
						client.packetStream.writeByte(ClientConfig.showHitsplats ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Allow Party invites", ClientConfig.showPlayerNames, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showPlayerNames = (!ClientConfig.showPlayerNames);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(28);
						client.packetStream.writeByte(ClientConfig.showPlayerNames ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Allow Clan invites", ClientConfig.showGroundItems, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showGroundItems = (!ClientConfig.showGroundItems);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(29);
						client.packetStream.writeByte(ClientConfig.showGroundItems ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				// A three-state control drawn inline rather than through drawCheckbox. The label
				// text and highscoreState are captured before the click test, so the frame of a
				// click still draws the old state.
				String highscoreText = Calc.newBuilder("Highscore: ").append(ClientConfig.retryCount == 0 ? "@gre@Shown" : ClientConfig.retryCount == 1 ? "@red@All Stats Hidden" : "@yel@Combat Stats Hidden").toString();
				int highscoreState = ClientConfig.retryCount;
				int fillColor = ColorUtil.rgb(220, 220, 220);
				// A click advances retryCount through 0, 1, 2 and back to 0. It is sent as packet
				// 199 with sub-id 5, unlike the other settings, which use packet 111.
				if (client.mouseX >= contentX && client.mouseY >= contentY && client.mouseX <= contentX + 16 && client.mouseY <= contentY + 16 && client.clickState == 1) {
					ClientConfig.retryCount = (++ClientConfig.retryCount);
					if (ClientConfig.retryCount == 3) {
						ClientConfig.retryCount = 0;
					}
					client.packetStream.beginPacket(199);
					client.packetStream.writeByte(5);
					client.packetStream.writeByte(ClientConfig.retryCount);
					client.packetStream.endPacket();
					client.clickState = 0;
				}
				gfx.drawBoxAlpha(contentX, contentY, 16, 16, fillColor, 128);
				gfx.drawBoxEdge(contentX, 16, contentY, 16, 0);
				// State 0 draws sprite 25 and state 1 draws sprite 26, the same marks drawCheckbox
				// uses. State 2 draws sprite 12 over the whole 16x16 box, and any other value
				// leaves the box empty.
				if(highscoreState == 0) {
					Sprite sprite = client.graphics.getSprite(25);
					gfx.drawSprite(sprite, contentX + 2, contentY + 2, 13, 10, 0, 0, false, 0, 1);
				} else if(highscoreState == 1) {
					Sprite sprite = client.graphics.getSprite(26);
					gfx.drawSprite(sprite, contentX + 3, contentY + 3, 10, 10, 0, 0, false, 0, 1);
				} else if(highscoreState == 2) {
					Sprite sprite = client.graphics.getSprite(12);
					gfx.drawSprite(sprite, contentX, contentY, 16, 16, 0, 0, false, 0, 1);
				}
				gfx.drawString(highscoreText, contentX + 0 + 20, contentY + 12, 0xFFFFFF, 1);
				break;
			case 2:
				// The Notifications toggles use the same pattern with sub-ids 34, 35, 12 and 46.
				drawCheckbox(gfx, "Show Lottery notifications", ClientConfig.showLottery, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showLottery = (!ClientConfig.showLottery);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(34);
						client.packetStream.writeByte(ClientConfig.showLottery ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Show Clan War messages", ClientConfig.showClanWar, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showClanWar = (!ClientConfig.showClanWar);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(35);
						client.packetStream.writeByte(ClientConfig.showClanWar ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Enable graphical kill feed", ClientConfig.showHealthBars, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showHealthBars = (!ClientConfig.showHealthBars);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(12);
						client.packetStream.writeByte(ClientConfig.showHealthBars ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Show advertising messages", ClientConfig.playMusic, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.playMusic = (!ClientConfig.playMusic);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(46);
						client.packetStream.writeByte(ClientConfig.playMusic ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				break;
			case 3:
				// Visuals tab. Besides the toggles, it holds the username color preview, the color
				// input with its Save button, and the only call that renders the widget manager.
				drawCheckbox(gfx, "Show sidebar menu", ClientConfig.debugOverlay, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.debugOverlay = (!ClientConfig.debugOverlay);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(11);
						client.packetStream.writeByte(ClientConfig.debugOverlay ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Shadow Text on Username", ClientConfig.fogEnabled, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.fogEnabled = (!ClientConfig.fogEnabled);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(40);
						client.packetStream.writeByte(ClientConfig.fogEnabled ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Big Text on Username", ClientConfig.bigUsernameText, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.bigUsernameText = (!ClientConfig.bigUsernameText);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(41);
						client.packetStream.writeByte(ClientConfig.bigUsernameText ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				// The extra 11 pixels place the text baseline below the previous checkbox row.
				contentY = contentY + 11;
				gfx.drawString("Username color above head:", contentX + 0, contentY, 0xFFFFFF, 1);
				if (ClientConfig.fogEnabled) {
					// Previews the local player's name in the color stored in
					// ClientConfig.cacheKey. It is placed 5 pixels after the measured width of the
					// label, using font 1 when bigUsernameText is set and font 0 otherwise.
					gfx.drawString(client.localPlayer.displayName, contentX + 5 + gfx.measureText(1, "Username color above head:"), contentY,
							ClientConfig.cacheKey, ClientConfig.bigUsernameText ? 1 : 0);
				} else {
					gfx.drawString(client.localPlayer.displayName, contentX + 5 + gfx.measureText(1, "Username color above head:"), contentY,
							ClientConfig.cacheKey, ClientConfig.bigUsernameText ? 1 : 0);
				}
				String msgText = "Username Color (Hex Color Format):";
				int colorBoxX = contentX + 0 - 1;
				int colorBoxY = contentY + 5;
				fillColor = ColorUtil.rgb(220, 220, 220);
				// Needs secondaryButton == 1 as well as a press. It fills the input with the low
				// 24 bits of cacheKey as six hex digits, so 0x12FF8800 becomes "#FF8800", and
				// gives that input focus.
				if (client.mouseX >= colorBoxX && client.mouseY >= colorBoxY && client.mouseX <= colorBoxX + 234 && client.mouseY <= colorBoxY + 35 && client.secondaryButton == 1 && client.clickState == 1) {
					this.widgetManager.controlText[this.colorInput] = String.format("#%06X", ClientConfig.cacheKey & 0xFFFFFF);
					this.widgetManager.focusedControl = this.colorInput;
					client.clickState = 0;
				}
				gfx.drawBoxAlpha(colorBoxX, colorBoxY, 234, 35, fillColor, 128);
				gfx.drawBoxEdge(colorBoxX, 234, colorBoxY, 35, 0x444444);
				// The Save button's x is the value Calc.drawStringAndStep returns after it draws
				// the prompt in 12694901. The button shares the color box's top edge.
				int saveBtnX = Calc.drawStringAndStep(colorBoxY, 14, gfx, msgText, Calc.subtractQuotientAdd(gfx, 1, msgText, 2, 117, colorBoxX), 12694901, 1, contentX, 232);
				int saveBtnY = colorBoxY;
				String saveLabel = "Save";
				fillColor = 13175581;
				// Hovering, with secondaryButton == 1, turns the button 8323072. A press then
				// sends packet 111 with sub-id 39 and the whole cacheKey as a four-byte int via
				// writeInt.
				if (client.mouseX >= saveBtnX && client.mouseY >= saveBtnY && client.mouseX <= saveBtnX + 44 && client.mouseY <= saveBtnY + 35 && client.secondaryButton == 1) {
					fillColor = 8323072;
					if (client.clickState == 1) {
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(39);
						client.packetStream.writeInt(ClientConfig.cacheKey);
						client.packetStream.endPacket();
						client.clickState = 0;
					}
				}
				gfx.drawBoxAlpha(saveBtnX, saveBtnY, 44, 35, fillColor, 192);
				gfx.drawBoxEdge(saveBtnX, 44, saveBtnY, 35, 0);
				gfx.drawString(saveLabel, Calc.subtractQuotientAdd(gfx, 1, saveLabel, 2, 22, saveBtnX), saveBtnY + 17 + 4, 16777215, 1);
				// The next rows restart 5 pixels below the 35-pixel color box.
				contentY = colorBoxY + 35 + 5;
				drawCheckbox(gfx, "Enable numeric input on dialog menu options", ClientConfig.acceptAid, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.acceptAid = (!ClientConfig.acceptAid);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(42);
						client.packetStream.writeByte(ClientConfig.acceptAid ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Enable custom dialog menu interface", ClientConfig.showCompass, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showCompass = (!ClientConfig.showCompass);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(43);
						client.packetStream.writeByte(ClientConfig.showCompass ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Enable custom hit splats", ClientConfig.showFps, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showFps = (!ClientConfig.showFps);
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(44);
						client.packetStream.writeByte(ClientConfig.showFps ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				// Saved locally through saveConfig, with no packet.
				drawCheckbox(gfx, "Enable minimap icons", ClientConfig.showXpDropsFx, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showXpDropsFx = (!ClientConfig.showXpDropsFx);
						ClientConfig.saveConfig(false);
					}
				});
				contentY = contentY + 21;
				// Turning XP drops off also empties client.xpDrops, so drops already queued stop
				// showing at once. Turning them on restores nothing.
				drawCheckbox(gfx, "Show XP drops", ClientConfig.xpDropsEnabled, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.xpDropsEnabled = (!ClientConfig.xpDropsEnabled);
						if (!ClientConfig.xpDropsEnabled) {
							client.xpDrops.clear();
						}
						client.packetStream.beginPacket(111);
						client.packetStream.writeByte(25);
						client.packetStream.writeByte(ClientConfig.xpDropsEnabled ? 1 : 0);
						client.packetStream.endPacket();
					}
				});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Show XP Counter", ClientConfig.showMinimapIcons, contentX, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.showMinimapIcons = (!ClientConfig.showMinimapIcons);
						ClientConfig.saveConfig(false);
					}
				});
				// Captured before the handler runs, so the box drawn in this frame shows the value
				// from before any click.
				final boolean isBorderless = ClientConfig.borderlessFullscreen;
				ClickHandler handler = new ClickHandler() {
					@Override
					public void onClick() {
						boolean enabled = (ClientConfig.borderlessFullscreen = !ClientConfig.borderlessFullscreen);
						// The snow effect's visibility follows the new value of this flag.
						client.snowEffect.visible = enabled;
						ClientConfig.saveConfig(false);
					}
				};
				contentY = contentY + 21;
				drawCheckbox(gfx, "Snow Fall effect", isBorderless, contentX, contentY, 16, 16, handler);
				// Drawn on the same row as the previous checkbox, 120 pixels to the right. Its
				// handler refocuses the camera on the player position built from the base, offset
				// and shift sums, then re-places the scene's objects and projectiles.
				drawCheckbox(gfx, "Snow Ground effect", ClientConfig.limitFps, contentX + 120, contentY, 16, 16, new ClickHandler() {
					@Override
					public void onClick() {
						ClientConfig.limitFps = (!ClientConfig.limitFps);
						Camera camera = client.camera;
						GameClient cl = camera.client;
						camera.setFocus(cl.playerBaseX + cl.playerOffsetX + cl.playerShiftX, cl.playerBaseY + cl.playerOffsetY + cl.playerShiftY, cl.playerHeight);
						cl = camera.client;

						// Place every object and boundary again on the current terrain
						for (int l = 0; l < cl.objectCount; l++) {
							Mob mob = cl.objects[l];
							int modTileX = mob.tileX;
							int modTileY = mob.tileY;
							int x = mob.tileX;
							int y = mob.tileY;
							mob.tileX = modTileX;
							mob.tileY = modTileY;
							Model objectModel = mob.model;
							int doubledTileX = mob.tileX * 2;

							try {
								// World coordinates are half of (doubled tile + centre) times 128.
								// With tileX 10 and getCenterX() 1, worldX = (20 + 1) * 128 / 2 =
								// 1344.
								int worldX = (doubledTileX + mob.getCenterX()) * 128 / 2;
								int worldZ = (mob.tileY * 2 + mob.getCenterY()) * 128 / 2;
								// Only tiles 0 to 95 on both axes are re-placed; objects outside
								// that range are left as they are.
								if (x >= 0 && y >= 0 && x < 96 && y < 96) {
									// The height from camera.heightAt is negated before it becomes
									// the model's y.
									int worldY = -cl.camera.heightAt(worldX, worldZ);
									objectModel.setPosition(worldX, worldY, worldZ);
									// Objects of type 74 are shifted a further -480 on y after
									// being positioned.
									if (mob.typeId == 74) {
										objectModel.translate(0, -480, 0);
									}
									// The object is removed from the camera and its model is added
									// to the scene again.
									cl.camera.removeObject(mob);
									cl.scene.addModel(objectModel);
								}
							} catch (RuntimeException exception) {
								System.out.println(Calc.newBuilder("Loc Error: ").append(exception.getMessage()).toString());
								System.out.println("i:" + l + " obj:" + objectModel);
								exception.printStackTrace();
							}
						}

						for (int l = 0; l < cl.projectileCount; l++) {
							Projectile proj = cl.projectiles[l];
							int x = proj.tileX;
							int y = proj.tileY;
							proj.tileX = x;
							proj.tileY = y;

							try {
								// Each projectile is removed from the camera and its height is
								// recomputed by resolveProjectileHeight from its tile, type, phase
								// and index. Errors are logged per projectile and the loop
								// continues.
								cl.camera.removeProjectile(proj);
								proj.height = cl.resolveProjectileHeight(proj.tileX, proj.tileY, proj.typeId, proj.phase, l);
							} catch (RuntimeException exception) {
								System.out.println(Calc.newBuilder("Bound Error: ").append(exception.getMessage()).toString());
								exception.printStackTrace();
							}
						}
						ClientConfig.saveConfig(false);
					}
				});
				// The widget manager renders only here, so the color input never appears on other
				// tabs even if it was left shown.
				this.widgetManager.render();
				break;
			case 5:
				// This case is reached only after tab 5 was clicked, which needs
				// ClientConfig.autoSave because the tab is drawn only then.
				drawCheckbox(gfx, "Enable Hold and Choose", ClientConfig.smoothCamera, contentX,
						contentY, 16, 16, new ClickHandler() {
							@Override
							public void onClick() {
								ClientConfig.smoothCamera = (!ClientConfig.smoothCamera);

								client.packetStream.beginPacket(111);
								client.packetStream.writeByte(16);
								client.packetStream.writeByte(ClientConfig.smoothCamera ? 1 : 0);
								client.packetStream.endPacket();
							}
						});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Use Swipe to Scroll", ClientConfig.useGpu, contentX,
						contentY, 16, 16, new ClickHandler() {
							@Override
							public void onClick() {
								ClientConfig.useGpu = (!ClientConfig.useGpu);

								client.packetStream.beginPacket(111);
								client.packetStream.writeByte(17);
								client.packetStream.writeByte(ClientConfig.useGpu ? 1 : 0);
								client.packetStream.endPacket();
							}
						});
				contentY = contentY + 21;
				drawCheckbox(gfx, "Use Swipe to Rotate", ClientConfig.useMusicVolume, contentX,
						contentY, 16, 16, new ClickHandler() {
							@Override
							public void onClick() {
								ClientConfig.useMusicVolume = (!ClientConfig.useMusicVolume);

								client.packetStream.beginPacket(111);
								client.packetStream.writeByte(18);
								client.packetStream.writeByte(ClientConfig.useMusicVolume ? 1 : 0);
								client.packetStream.endPacket();
							}
						});
				contentY = contentY + 21;
				// The box is checked when autoSpeak is false. The toggle is stored through
				// saveConfig with no packet.
				drawCheckbox(gfx, "Magic castbox right position", !ClientConfig.autoSpeak, contentX,
						contentY, 16, 16, new ClickHandler() {
							@Override
							public void onClick() {
								ClientConfig.autoSpeak = (!ClientConfig.autoSpeak);
								ClientConfig.saveConfig(false);
							}
						});
				contentY = contentY + 20;
				gfx.drawLineHoriz(contentX, contentY, 275, 0);
				contentY = contentY + 14;
				gfx.drawString("Hold timer for menus (Min: 50ms, Max: 600ms)", contentX + 0, contentY,
						0xFFFFFF, 0);
				contentY = contentY + 5;
				// The label shows the current hold time in milliseconds, e.g. "@gre@300ms".
				drawButton(gfx, Calc.appendIntAndString(Calc.newBuilder("@gre@"), ClientConfig.viewDistance, "ms"), contentX, contentY, 75,
						18, new ClickHandler() {
							@Override
							public void onClick() {
								// The value steps in 50 ms units from 50 to 600. From 600 it goes
								// 12 → 13, wraps to 1 and becomes 50. A value off the grid is
								// snapped down first, so 275 → 5 → 6 becomes 300.
								ClientConfig.frameCounter = (ClientConfig.viewDistance / 50);
								ClientConfig.frameCounter = (++ClientConfig.frameCounter);
								if (ClientConfig.frameCounter >= 13) {
									ClientConfig.frameCounter = 1;
								}
								ClientConfig.viewDistance = 50 * ClientConfig.frameCounter;

								client.packetStream.beginPacket(111);
								client.packetStream.writeByte(19);
								// Sent as a short, because values above 255 do not fit in the
								// single byte the other settings use.
								client.packetStream.writeShort(ClientConfig.viewDistance);
								client.packetStream.endPacket();
							}
						});
				contentY = contentY + 31;
				gfx.drawString("Menu font size", contentX, contentY, 0xFFFFFF, 0);
				// The label shows the type number and the text gfx.fontName returns for it. A
				// click cycles the type through 1 to 7, wrapping at 8.
				drawButton(gfx, Calc.newBuilder("@lre@Type: ").append(ClientConfig.spriteCacheSize).append(" (")
						.append(gfx.fontName(ClientConfig.spriteCacheSize)).append("px)").toString(), contentX,
						contentY + 5, 100, 18, new ClickHandler() {
							@Override
							public void onClick() {
								ClientConfig.spriteCacheSize = (++ClientConfig.spriteCacheSize);

								if (ClientConfig.spriteCacheSize == 8) {
									ClientConfig.spriteCacheSize = 1;
								}
								// Without autoSave the new type is only stored locally. With it,
								// client.activeBounds is rebuilt with the new type and packet 111
								// with sub-id 20 is sent.
								if (ClientConfig.autoSave) {
									client.activeBounds = new Bounds(client.graphics, ClientConfig.spriteCacheSize == -1 ? ClientConfig.autoSave ? 6 : 1 : ClientConfig.spriteCacheSize,
											"Choose option");

									client.packetStream.beginPacket(111);
									client.packetStream.writeByte(20);
									client.packetStream.writeByte(ClientConfig.spriteCacheSize);
									client.packetStream.endPacket();
								}
							}
						});
				break;

		}
		// Vertical divider between the tab column and the content area, running from the title bar
		// to the bottom edge.
		gfx.drawLineVert(this.panelX + 116, this.panelY + 20, 0, 278);
		int closeW = 100;
		int closeH = 20;
		int closeY = this.panelY;
		// The button sits in the top-right corner at panelX + 408 - 100, on the title bar row,
		// which it fills past the 308-pixel strip.
		int closeX = this.panelX + 408 - closeW;
		String buttonLabel = "Click to close";
		// The label reads "Tap to close" when autoSave is set and "Click to close" otherwise.
		if (ClientConfig.autoSave) {
			buttonLabel = "Tap to close";
		}
		int buttonColor = 13175581;
		// Hovering highlights the button. A click clears visible and uses up the press.
		if (client.mouseX >= closeX && client.mouseY >= closeY && client.mouseX <= closeX + closeW && client.mouseY <= closeY + closeH) {
			buttonColor = 8323072;
			if (client.clickState == 1) {
				this.visible = false;
				client.clickState = 0;
			}
		}
		gfx.drawBoxAlpha(closeX, closeY, closeW, closeH, buttonColor, 192);
		gfx.drawLineVert(closeX, closeY, 0, closeH);
		Calc.drawStringOffset(10, closeY, 5, gfx, buttonLabel, Calc.subtractQuotientAdd(gfx, 1, buttonLabel, 2, closeW / 2, closeX),
				16777215, 1);
		return true;
	}


	/**
	 * The callback a control runs during drawing, in the frame its press lands and before the
	 * control is painted.
	 */
	public abstract static class ClickHandler {
		public abstract void onClick();
	}
}
