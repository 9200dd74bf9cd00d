package app.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import client.ClientConfig;
import client.GameClient;

import com.rscdynasty.android.GameActivity;

/**
 * Turns touch events on the game surface into grid coordinates, pinch zoom, camera rotation,
 * scrolling and taps on the GameClient. State lives in fields across events, and -1 marks an unset
 * reference point.
 */
public class MapTouchListener implements View.OnTouchListener {
	public GameActivity activity;
	public GameClient game;
	public float downX = -1, downY = -1, lastX = -1, lastY = -1;
	public boolean dragStarted;
	public boolean verticalDrag, horizontalDrag;
	public boolean moved;
	public int pendingScrollSteps;
	public boolean awaitingFirstMove;
	public boolean gestureBlocked;
	public float lastPinchDistance = -1;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Convert screen position to grid position
		game.mouseX = (int) (event.getX() / ((float) activity.surfaceView.getWidth() / game.gridCols));
		game.mouseY = (int) (event.getY() / ((float) activity.surfaceView.getHeight() / (game.gridRows + 12)));
		game.clickState = 0;
		// Masking strips the pointer index bits so that POINTER_DOWN and POINTER_UP match their
		// cases.
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
			case MotionEvent.ACTION_POINTER_UP: {
				// The count still includes the lifting finger, so 2 means one finger remains.
				// References are cleared and taken afresh at that finger's next move, so it does
				// not drag from old coordinates.
				if (event.getPointerCount() == 2) {
					lastPinchDistance = -1;
					lastX = lastY = downX = downY = -1;
					awaitingFirstMove = true;
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				if(event.getPointerCount() == 1) {
					lastX = downX = event.getX(0);
					lastY = downY = event.getY(0);
				}
				dragStarted = moved = gestureBlocked = false;
				game.touchActive = 1;
				// Cancelled by the removeCallbacksAndMessages call on a tap, which also drops
				// every other pending message on this handler.
				activity.handler.postDelayed(new PressTimeout(this), ClientConfig.viewDistance);
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				if(event.getPointerCount() == 2) {
					// Ignore if vertical drag active
					if(verticalDrag) return true;
					
					lastX = lastY = downX = downY = -1;
					
					// Get touch points
					float x0 = event.getX(0);
					float y0 = event.getY(0);
					float x1 = event.getX(1);
					float y1 = event.getY(1);
					
					// Calculate pinch distance
					float dx = x0 - x1;
					float dy = y0 - y1;
					lastPinchDistance = (float) Math.sqrt(dx * dx + dy * dy);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// If gesture was blocked, ignore all movement
				if (gestureBlocked) return true;

				// Handle pinch-zoom gesture (priority over other gestures)
				if(!verticalDrag && event.getPointerCount() == 2) {
					// Get both touch points
					float x0 = event.getX(0);
					float y0 = event.getY(0);
					float x1 = event.getX(1);
					float y1 = event.getY(1);
					
					// Calculate pinch distance
					float dx = x0 - x1;
					float dy = y0 - y1;
					float currentPinchDistance = (float) Math.sqrt(dx * dx + dy * dy);
					
					// Apply zoom if we have a previous pinch distance
					if(lastPinchDistance > 0) {
						// Distance change is doubled and inverted. Fingers spreading from 200 to
						// 250 px give 1 + (0.8 - 1) * 2 = 0.6, so zoom 1000 becomes 600. Pinching
						// from 250 to 200 gives 1.5, so 1000 becomes 1500.
						float scale = 1.0f + (lastPinchDistance / currentPinchDistance - 1.0f) * 2.0f;
						game.camera.zoom = (int) (game.camera.zoom * scale);
						
						// Clamp zoom to reasonable limits
						if(game.camera.zoom < 250) game.camera.zoom = 250;
						if(game.camera.zoom > 1500) game.camera.zoom = 1500;
						
						// Marks the gesture as moved so ACTION_UP does not treat it as a tap. The
						// next single-finger move re-anchors instead of jumping from the stale
						// reference.
						dragStarted = moved = awaitingFirstMove = true;
						horizontalDrag = false;
					}
					
					// Update last values for next iteration
					lastPinchDistance = currentPinchDistance;
				}
				// Handle single-touch drag gesture
				else if(event.getPointerCount() == 1) {
					// On first move after a pinch or a second finger's lift, initialize drag reference points
					if(awaitingFirstMove) {
						lastX = downX = event.getX(0);
						lastY = downY = event.getY(0);
						awaitingFirstMove = false;
						return true;
					}

					// Detect drag direction based on initial movement distance
					float dragDistanceX = Math.abs(event.getX(0) - downX);
					float dragDistanceY = Math.abs(event.getY(0) - downY);

					// First pixels of drag - determine primary direction
					if(dragDistanceX > 21 || dragDistanceY > 21) {
						if(dragDistanceX > dragDistanceY) {
							horizontalDrag = true;
							verticalDrag = false;
						} else {
							verticalDrag = true;
							horizontalDrag = false;
						}
						dragStarted = moved = true;
					}

					// Rotate camera horizontally
					if(horizontalDrag && ClientConfig.useMusicVolume) {
						float deltaX = event.getX(0) - lastX;
						float rotationAmount = deltaX / ((float) activity.surfaceView.getWidth() / game.gridRows);
						
						// Prevent too small movements from being completely ignored
						if(rotationAmount > 0 && rotationAmount < 1) rotationAmount = 1;
						if(rotationAmount < 0 && rotationAmount > -1) rotationAmount = -1;
						
						// Masking wraps yaw into 0..255. For example, yaw 2 rotated by 5 gives -3
						// & 255 = 253.
						game.camera.yaw = (int) (game.camera.yaw - rotationAmount) & 255;
					}
					
					// Handle vertical drag (scroll)
					else if(verticalDrag) {
						float deltaY = event.getY(0) - lastY;
						// Steps accumulate across moves. With a height of 1920 and gridRows 508,
						// one step is about 3.8 px, so a 100 px move adds 26. The fraction of each move is
						// dropped by the int cast.
						pendingScrollSteps = (int) (deltaY / ((float) activity.surfaceView.getHeight() / game.gridRows) + pendingScrollSteps);
						
						if(Math.abs(pendingScrollSteps) >= 1) {
							// Steps are acted on only in cameraMode 2. Otherwise the count keeps
							// growing until a later event clears it.
							boolean consumed = game.cameraMode == 2;
							if(consumed) {
								// Each event scrolls by exactly one step in the drag direction,
								// however large the accumulated count is.
								int step = pendingScrollSteps > 0 ? 1 : -1;
								if (step > 1) step += step; else if (step < -1) step += step;

								// The interaction layer gets the first chance. After that, the
								// order of this chain is the priority, and only the first open
								// target scrolls.
								if (!game.interaction.scrollAt(game.mouseX, game.mouseY, step)) {
									if (game.listDialog.open && game.listSelection == 0) {
										game.listDialog.widgets.scrollBy(game.listDialog.listWidgetId, step);
									} else if (game.worldMap.visible) {
										game.worldMap.zoomInput -= step;
									} else if (game.panelFocused && game.panelScrolling) {
										game.panelWidgets.scrollBy(game.panelId, step);
									} else if (game.skillCalculator.visible && game.skillCalculator.mode == 2) {
										int comboId = (game.skillCalculator.dropdownOpen)
											? game.skillCalculator.actionDropdown : game.skillCalculator.listWidget;
										game.skillCalculator.widgets.scrollBy(comboId, step);
									} else if (game.tradeDialog.open) {
										game.tradeDialog.widgets.scrollBy(game.tradeDialog.widgetId, step);
									} else if (game.activePanel == 1) {
										game.mainWidgets.scrollBy(game.mainWidgetId, step);
									} else if (game.clanData.panel.visible) {
										game.clanData.panel.widgets.scrollBy(game.clanData.panel.participantList, step);
									} else if (game.auctionController.open) {
										game.auctionController.widgets.scrollBy(game.auctionController.selectedId, step);
									} else if (game.infoDialog.visible) {
										game.infoDialog.widgets.scrollBy(game.infoDialog.scrollId, step);
									} else if (game.diaryPanel.visible) {
										game.diaryPanel.surface.scrollBy(game.diaryPanel.listId, step);
									} else if (game.auctionPanel.visible) {
										int scrollId = game.auctionPanel.viewMode == 0
											? game.auctionPanel.listWidget : game.auctionPanel.listingsWidget;
										((game.auctionPanel.viewMode == 0) ? game.auctionPanel.widgets : game.auctionPanel.rightWidgets)
											.scrollBy(scrollId, step);
									} else if (game.shopPanel2.visible) {
										game.shopPanel2.scrollBar.scrollBy(game.shopPanel2.scrollId, step);
									} else if (game.pollDialog.visible && game.pollDialog.viewMode == 1) {
										game.pollDialog.pollList.scrollBy(game.pollDialog.listId, step);
									} else if (game.shopPanel.visible) {
										int listId = game.shopPanel.isBuying() ? game.shopPanel.sellListId : game.shopPanel.buyListId;
										game.shopPanel.listWidget.scrollBy(listId, step);
									} else if (game.bankOpen && game.bank.widgetManager.contains(game.bank.scrollList)) {
										game.bank.widgetManager.scrollBy(game.bank.scrollList, step);
									} else if (game.tabMode == 6 && game.tabStyle == 1) {
										game.tabWidgets.scrollBy(game.tabWidgetId, step);
									} else if (game.tabMode == 3 && game.sideWidgets.contains(game.sideWidgetId)) {
										game.sideWidgets.scrollBy(game.sideWidgetId, step);
									} else if (game.tabMode == 3 && game.extraWidgets.contains(game.extraWidgetId)) {
										game.extraWidgets.scrollBy(game.extraWidgetId, step);
									} else if (game.tabMode == 4 && game.lowerWidgets.contains(game.lowerWidgetId)) {
										game.lowerWidgets.scrollBy(game.lowerWidgetId, step);
									} else if (game.tabMode == 5 && game.chatWidgets.contains(game.chatWidgetId)) {
										if (game.chatMode == 3 || game.chatMode == 0) {
											game.chatWidgets.scrollBy(game.chatWidgetId, step);
										} else if (game.chatMode == 1) {
											game.chatSubWidgets.scrollBy(game.chatSubWidgetId, step);
										}
									} else if (game.bottomWidgets.contains(game.bottomSlotA)) {
										game.bottomWidgets.scrollBy(game.bottomSlotA, step);
									} else if (game.bottomWidgets.contains(game.bottomSlotB)) {
										game.bottomWidgets.scrollBy(game.bottomSlotB, step);
									} else if (game.bottomWidgets.contains(game.bottomSlotC)) {
										game.bottomWidgets.scrollBy(game.bottomSlotC, step);
									} else if (game.bottomWidgets.contains(game.bottomSlotD)) {
										game.bottomWidgets.scrollBy(game.bottomSlotD, step);
									} else if (game.bottomWidgets.contains(game.bottomSlotE)) {
										game.bottomWidgets.scrollBy(game.bottomSlotE, step);
									} else if (game.statDialog.visible && game.statDialog.menuOpen) {
										game.statDialog.listBox.scrollBy(game.statDialog.listHandle, step);
									} else {
										// Nothing to scroll: zoom the camera instead
										if (!ClientConfig.zoomLocked && ClientConfig.scrollZoomEnabled) {
											// One step changes zoom by 20, clamped to 350..1200, a
											// narrower range than pinch zoom uses.
											game.camera.zoom = step * 20 + game.camera.zoom;
											if (game.camera.zoom < 350) game.camera.zoom = 350;
											if (game.camera.zoom > 1200) game.camera.zoom = 1200;
										}
										// The count is left uncleared, so every further move in
										// this drag keeps zooming by 20.
										consumed = false;
									}
								}
							}
							
							if(consumed) pendingScrollSteps = 0;
						}
					}
					
					// Check if drag exceeded minimum distance to trigger action
					int distX = (int) (event.getX() - downX);
					int distY = (int) (event.getY() - downY);

					if(distY * distY + distX * distX > 441) {  // 21 pixels squared
						dragStarted = true;
					}
					
					if(event.getPointerCount() == 1) {
						lastX = event.getX(0);
						lastY = event.getY(0);
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				// Reset all touch state
				if(event.getPointerCount() < 1) {
					lastX = lastY = downX = downY = -1;
				}
				horizontalDrag = verticalDrag = false;
				game.touchActive = 0;
				
				if(!moved) {
					// Simple click/tap, no drag
					dragStarted = true;
					game.pendingClick = 1;
					activity.handler.removeCallbacksAndMessages(null);
				}
				else if(ClientConfig.smoothCamera) {
					// If smooth camera is enabled, check whether the release is on the marker
					if(game.markerVisible) {
						// Check if marker is still valid
						int markerW = game.markerBounds.width;
						int markerH = game.markerBounds.height;
						
						// A release within 10 units of the marker bounds counts as a marker click.
						// Otherwise the marker is hidden.
						if(game.markerX - 10 > game.mouseX || 
							game.markerY - 10 > game.mouseY || 
							game.markerX + markerW + 10 < game.mouseX || 
							game.markerY + markerH + 10 < game.mouseY) {
							
							game.markerVisible = false;
						} else {
							// Valid marker, perform click action
							game.pendingClick = 1;
							game.touchActive = 1;
							return true;
						}
					}
				}
				break;
			}
		}

		// Always consumes the event so later events of the gesture keep arriving.
		return true;
	}
	
	public MapTouchListener(Context context, GameClient game) {
		// The context must be a GameActivity, or the cast throws ClassCastException.
		activity = (GameActivity) context;
		this.game = game;
	}
}
