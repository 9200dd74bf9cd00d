/*
 * Draws a panel for starting and cancelling events. It works in immediate mode: draw runs every
 * frame, lays out and paints everything, and tests the mouse against each widget as it paints it.
 * When client.clickState is 1 it runs that widget's ClickAction and clears clickState, so one
 * click fires one action. eventType is the shared state: -1 shows a chooser with one start and one
 * cancel button for each of the four event kinds, while 0 to 3 shows a form whose text inputs live
 * in the WidgetManager. Publish checks the form, sends a text command through client.sendCommand
 * and goes back to the chooser.
 */
package app.events.ui;

import app.util.Calc;
import client.item.ItemDefinitions;
import client.item.ItemBase;
import client.engine.image.Sprite;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import client.GameClient;
import client.chat.types.ChatMessageType;
import client.text.TextFormat;

public class EventPanel2 {

    public final GameClient client;

    /**
     * Top-left corner of the 375 by 256 panel. draw recomputes it from the game size every frame,
     * so the panel stays centred after a resize.
     */
    public int originX;
    public int originY;
    /**
     * Holds all six text inputs. The int fields below are the handles addTextInput returned, used
     * to index controlText and to show, hide, focus and move each input.
     */
    public final WidgetManager inputs;

    public final int  hoursField;
    public final int  minsField;
    public final int  itemIdField;
    public final int  amountField;

    /**
     * -1 shows the chooser. 0 Survival, 1 Snowball Wars, 2 Rift Challenge and 3 FFA select the
     * matching form in draw and the matching command on publish.
     */
    public int eventType = -1;
    /**
     * Only reset writes this field, and it sets it to false.
     */
    public boolean visible;

    public final int  combatLevelField;
    public final int  maxDefField;
    /**
     * FFA rule toggles, all false at start. Both the toggle drawing and the sent flag use the
     * negation: while prayerOn is false the toggle gets isDefault true and publish sends 1 for
     * prayer.
     */
    public boolean prayerOn, magicOn, rangedOn, p2pOn;
    /**
     * Combat level of the last FFA command that passed every check and was sent. The FFA cancel
     * button puts it into the event name, so before any such publish the name is Free_For_All(0).
     */
    public int combatLevel;

    /**
     * Creates all six inputs at one shared position. These bounds matter only until the first
     * draw, which moves each input to its own place.
     */
    public EventPanel2(GameClient client){
        this.client = client;
        originX = client.gameWidth / 2 - 375;
        originY = client.gameHeight / 2 - 256;
        inputs = new WidgetManager(client.graphics, 6);
        hoursField = inputs.addTextInput(originX + 105, originY + 219, 101, 18, 3, 2, false, true);
        minsField = inputs.addTextInput(originX + 105, originY + 219, 101, 18, 1, 2, false, true);
        itemIdField = inputs.addTextInput(originX + 105, originY + 219, 101, 18, 1, 4, false, true);
        amountField = inputs.addTextInput(originX + 105, originY + 219, 101, 18, 1, 10, false, true);
        combatLevelField = inputs.addTextInput(originX + 105, originY + 219, 101, 18, 1, 3, false, true);
        maxDefField = inputs.addTextInput(originX + 105, originY + 219, 101, 18, 1, 2, false, true);
    }

    public void draw(Graphics graphics) {
        // Centres the panel: a game width of 1024 gives (1024 - 375) / 2 = 324.
        originX = (client.gameWidth - 375) / 2;
        originY = (client.gameHeight - 256) / 2;
        // Bounds are set again every frame because originX and originY may have changed since the
        // last one.
        inputs.setBounds(hoursField, originX + 32, originY + 103, 101, 18);
        inputs.setBounds(minsField, originX + 71, originY + 103, 101, 18);
        inputs.setBounds(itemIdField, originX + 136, originY + 103, 101, 18);
        inputs.setBounds(amountField, originX + 196, originY + 103, 101, 18);
        inputs.setBounds(combatLevelField,originX + 29, originY + 186, 101, 18);
        inputs.setBounds(maxDefField,originX + 71, originY + 186, 101, 18);

        graphics.fillBox(originX,originY, 375, 256, 0);
        // drawBoxEdge is called with x, width, y, height in that order, unlike fillBox, which
        // takes x, y, width, height.
        graphics.drawBoxEdge (originX,375, originY, 256, 0xFFFFFF);
        graphics.drawStringCenter(originX + 137, originY + 15, "[STAFF] Event", 0x9B0907, 1, 0);
        graphics.drawLineHoriz(originX, originY + 20, 375, 0xFFFFFF);
        // x and y are the cursor for the chooser's button grid. In the form branch only x is used,
        // as the left edge of the Publish button.
        int x = originX + 10, y = originY + 35;
        if (eventType !=  -1) {
            inputs.showControl(hoursField);
            inputs.showControl(minsField);
            inputs.showControl(itemIdField);
            inputs.showControl(amountField);

            String type;
            // Picks the title. Only case 3 also adds widgets: the rules box with level and max
            // defence inputs and four toggles.
            switch (eventType){
                case 0: {
                    type = "Survival Event";
                    break;
                }
                case 1: {
                    type = "Snowball Wars Event";
                    break;
                }
                case 2: {
                    type = "Rift Challenge";
                    break;
                }
                case 3: {
                    inputs.showControl(combatLevelField);
                    inputs.showControl(maxDefField);
                    graphics.drawBoxEdge( originX + 10, 354, originY + 145, 61, 0x555555);
                    graphics.drawStringCenter(originX + 10 + 177, originY + 158, "Set rules", 0xFF9040, 1, 0);

                    // An empty combat level field counts as 0 for the title.
                    int level;
                    if(!inputs.getText(combatLevelField).isEmpty()) {
                        level = Integer.parseInt(inputs.getText(combatLevelField));
                    } else {
                        level = 0;
                    }

                    // Values above 123 are replaced in the input text. The title on this frame
                    // still shows the typed value, and the clamped text shows from the next frame:
                    // typing 150 gives FFA (150) Event once, then FFA (123) Event.
                    if(level > 123) {
                        inputs.controlText[combatLevelField] = "123";
                    }
                    type = "FFA (" + level + ") Event";
                    // Clicking the box under a label moves keyboard focus to its input.
                    // inputs.render paints the input later in the frame, on top of this box.
                    drawTextButton(graphics, originX + 25 ,originY + 172, originX + 27, originY + 169, 30, 30, "Level", new ClickAction() {
                        @Override
                        public void run() {
                            inputs.focusedControl = combatLevelField;
                        }
                    });
                    drawTextButton(graphics, Calc.sum(originX,20,30,15),originY + 172, originX + 21 + 42, originY + 169, 30, 30, "Max def", new ClickAction() {
                        @Override
                        public void run() {
                            inputs.focusedControl = maxDefField;
                        }
                    });
                    // Each toggle flips its flag when clicked. The next frame draws the other
                    // sprite, and publish sends the opposite 0 or 1.
                    drawToggle(graphics,"Prayer", !prayerOn,originX + 124 ,originY + 172, 30,30, new ClickAction() {
                        @Override
                        public void run() {
                            prayerOn = !prayerOn;
                        }
                    });

                    drawToggle(graphics,"Magic", !magicOn,originX + 124 + 40 ,originY + 172, 30,30, new ClickAction() {
                        @Override
                        public void run() {
                            magicOn = !magicOn;
                        }
                    });
                    drawToggle(graphics,"Ranged", !rangedOn,Calc.sum(originX,124,40,40) ,originY + 172, 30,30, new ClickAction() {
                        @Override
                        public void run() {
                            rangedOn = !rangedOn;
                        }
                    });
                    drawToggle(graphics,"P2P", !p2pOn,originX + 124 + 40 + 40 + 40,originY + 172, 30,30, new ClickAction() {
                        @Override
                        public void run() {
                            p2pOn = !p2pOn;
                        }
                    });
                    break;
                }
                default: {
                    type = "";
                    break;
                }
            }
            // The title is centred at originX + 187, about half the 375 panel width.
            graphics.drawStringCenter(originX + 187 , originY + 45, type, 0x9B0907, 3, 0);
            // The timer box and its Hours and Mins targets are drawn for all four kinds.
            graphics.drawBoxEdge( originX + 10, 100, originY + 55, 80, 0x555555);
            graphics.drawStringCenter( originX + 10 + 50, originY + 68, "Set time to start", 0xFF9040, 1, 0);

            drawTextButton(graphics, originX + 25,originY + 88, originX + 26, originY + 86, 30,30, "Hours", new ClickAction() {
                @Override
                public void run() {
                    inputs.focusedControl = hoursField;
                }
            });

            drawTextButton(graphics, Calc.sum(originX,20,30,15),originY + 88, originX + 21 + 49, originY + 86, 30,30, "Mins", new ClickAction() {
                @Override
                public void run() {
                    inputs.focusedControl = minsField;
                }
            });

            // Rift takes no prize, so the prize box, its two click targets and the item preview
            // are skipped. The Rift publish branch sends only hours and minutes.
            if (eventType != 2) {
                graphics.drawBoxEdge( originX + 120, 244, originY + 55, 80, 0x555555);
                graphics.drawStringCenter( originX + 120 + 122, originY + 68, "Set winner prize", 0xFF9040, 1, 0);

                int itemId;
                long amount;

                if(!inputs.getText(itemIdField).isEmpty()) {
                    itemId = Integer.parseInt(inputs.getText(itemIdField));
                } else {
                    itemId = 0;
                }
                if(!inputs.getText(amountField).isEmpty()) {
                    amount = Long.parseLong(inputs.getText(amountField));
                } else {
                    amount = 0;
                }

                // Amounts at or above one billion are replaced in the text by 1000000000. As with
                // the level cap, the new text shows from the next frame.
                if (amount >= 1000000000L) {
                    inputs.controlText[amountField] = "1000000000";
                }

                // An empty item field gives itemId 0, so item 0 is looked up. The preview line
                // appears only when getItem returns non-null.
                ItemBase item = null;
                if (itemId != -1) {
                    item = ItemDefinitions.getItem(itemId);
                }

                drawTextButton(graphics, originX + 120 + 10, originY + 88, originX + 140, originY + 86, 50,30, "Item ID", new ClickAction() {
                    @Override
                    public void run() {
                        inputs.focusedControl = itemIdField;
                    }
                });
                drawTextButton(graphics, originX + 120 + 70, originY + 88, originX + 196, originY + 86, 85,30, "Amount", new ClickAction() {
                    @Override
                    public void run() {
                        inputs.focusedControl = amountField;
                    }
                });

                if(item != null){
                    // An amount of 0 prints a plain 0. Any larger amount goes through
                    // TextFormat.formatAmount.
                    graphics.drawString(item.name + " x "  + ( amount > 0 ? TextFormat.formatAmount((int) amount) : 0), originX + 130, originY + 130, 0xFFFFFF, 0);
                }
            }

            // Publish runs while this frame is being drawn, before inputs.render. Whether or not a
            // command was sent, it ends by going back to the chooser, so a failed check also
            // throws away the typed values.
            drawButton(graphics, x, originY + 256 - 40, 375 - 20, 30, "Publish Event", new ClickAction() {
                @Override
                public void run() {
                    // Empty fields count as 0. Checks run in order: a timer of 0 hours 0 minutes
                    // shows the timer message; otherwise an item id or amount of 0 or less shows
                    // the prize message; only then is the command sent. Example: hours 1, mins 30,
                    // item 42, amount 5 sends runsurvival 1 30 42 5.
                    if(eventType == 0) {
                        int hours;
                        int mins;
                        int itemId;
                        int amount;
                        if(!inputs.getText(hoursField).isEmpty()) {
                            hours = Integer.parseInt(inputs.getText(hoursField));
                        } else {
                            hours = 0;
                        }
                        if(!inputs.getText(minsField).isEmpty()) {
                            mins = Integer.parseInt(inputs.getText(minsField));
                        } else {
                            mins = 0;
                        }
                        if(!inputs.getText(itemIdField).isEmpty()) {
                            itemId = Integer.parseInt(inputs.getText(itemIdField));
                        } else {
                            itemId = 0;
                        }
                        if(!inputs.getText(amountField).isEmpty()) {
                            amount = Integer.parseInt(inputs.getText(amountField));
                        } else {
                            amount = 0;
                        }

                        if(mins == 0 && hours == 0){
                            client.showMessage(ChatMessageType.GAME, null, null, "You need to set a timer on when the event should start.", 0);
                        } else {
                            if(itemId <= 0 || amount <= 0){
                                client.showMessage(ChatMessageType.GAME, null, null, "You need to add event prize.", 0);
                            } else {
                                client.sendCommand("runsurvival " + hours + " " + mins + " " + itemId + " " + amount);
                            }
                        }
                    }
                    // Same fields and checks as Survival; only the command word runsnowball
                    // differs.
                    if(eventType == 1) {
                        int hours;
                        int mins;
                        int itemId;
                        int amount;
                        if(!inputs.getText(hoursField).isEmpty()) {
                            hours = Integer.parseInt(inputs.getText(hoursField));
                        } else {
                            hours = 0;
                        }
                        if(!inputs.getText(minsField).isEmpty()) {
                            mins = Integer.parseInt(inputs.getText(minsField));
                        } else {
                            mins = 0;
                        }
                        if(!inputs.getText(itemIdField).isEmpty()) {
                            itemId = Integer.parseInt(inputs.getText(itemIdField));
                        } else {
                            itemId = 0;
                        }
                        if(!inputs.getText(amountField).isEmpty()) {
                            amount = Integer.parseInt(inputs.getText(amountField));
                        } else {
                            amount = 0;
                        }

                        if(mins == 0 && hours == 0){
                            client.showMessage(ChatMessageType.GAME, null, null, "You need to set a timer on when the event should start.", 0);
                        } else {
                            if(itemId <= 0 || amount <= 0){
                                client.showMessage(ChatMessageType.GAME, null, null, "You need to add event prize.", 0);
                            } else {
                                client.sendCommand("runsnowball " + hours + " " + mins + " " + itemId + " " + amount);
                            }
                        }
                    }

                    // Rift needs only a timer that is not zero. Hours 0 and minutes 10 send
                    // runrift 0 10.
                    if(eventType == 2) {
                        int hours;
                        int mins;
                        if(!inputs.getText(hoursField).isEmpty()) {
                            hours = Integer.parseInt(inputs.getText(hoursField));
                        } else {
                            hours = 0;
                        }
                        if(!inputs.getText(minsField).isEmpty()) {
                            mins = Integer.parseInt(inputs.getText(minsField));
                        } else {
                            mins = 0;
                        }

                        if(mins == 0 && hours == 0){
                            client.showMessage(ChatMessageType.GAME, null, null, "You need to set a timer on when the event should start.", 0);
                        } else {
                            client.sendCommand("runrift " + hours + " " + mins);
                        }
                    }

                    // FFA adds two checks after the prize check: combat level at least 3, then max
                    // defence at least 1. An empty max defence defaults to 1 and passes, while an
                    // empty combat level defaults to 0 and fails.
                    if(eventType == 3) {
                        int hours;
                        int mins;
                        int itemId;
                        int amount;
                        int combatLevel;
                        int maxDef;

                        if(!inputs.getText(hoursField).isEmpty()) {
                            hours = Integer.parseInt(inputs.getText(hoursField));
                        } else {
                            hours = 0;
                        }
                        if(!inputs.getText(minsField).isEmpty()) {
                            mins = Integer.parseInt(inputs.getText(minsField));
                        } else {
                            mins = 0;
                        }
                        if(!inputs.getText(itemIdField).isEmpty()) {
                            itemId = Integer.parseInt(inputs.getText(itemIdField));
                        } else {
                            itemId = 0;
                        }
                        if(!inputs.getText(amountField).isEmpty()) {
                            amount = Integer.parseInt(inputs.getText(amountField));
                        } else {
                            amount = 0;
                        }
                        if(!inputs.getText(combatLevelField).isEmpty()) {
                            combatLevel = Integer.parseInt(inputs.getText(combatLevelField));
                        } else {
                            combatLevel = 0;
                        }
                        if(!inputs.getText(maxDefField).isEmpty()) {
                            maxDef = Integer.parseInt(inputs.getText(maxDefField));
                        } else {
                            maxDef = 1;
                        }

                        // Each flag is sent inverted: false becomes 1 and true becomes 0.
                        int prayer = !prayerOn ? 1 : 0;
                        int magic = !magicOn ? 1 : 0;
                        int range = !rangedOn ? 1 : 0;
                        int p2p = !p2pOn ? 1 : 0;

                        if(mins == 0 && hours == 0){
                            client.showMessage(ChatMessageType.GAME, null, null, "You need to set a timer on when the event should start.", 0);
                        } else {
                            if(itemId <= 0 || amount <= 0){
                                client.showMessage(ChatMessageType.GAME, null, null, "You need to add event prize.", 0);
                            } else {
                                if(combatLevel < 3) {
                                    client.showMessage(ChatMessageType.GAME, null, null, "Combat level can't be lower than 3.", 0);
                                } else {
                                    if(maxDef < 1) {
                                        client.showMessage(ChatMessageType.GAME, null, null, "Max defense level can't be lower than 1.", 0);
                                    } else {
                                        // The command carries ten space-separated values.
                                        client.sendCommand("runffa " + hours + " " + mins + " " + itemId + " " + amount + " " + combatLevel + " " + maxDef + " " + prayer + " " + magic + " " + range + " " + p2p);
                                        // Qualified with EventPanel2.this because the local
                                        // combatLevel hides the field. Only an FFA command that
                                        // was actually sent updates it.
                                        EventPanel2.this.combatLevel = combatLevel;
                                    }
                                }
                            }
                        }
                    }

                    // Runs after every branch, so the inputs are hidden, their text goes back to
                    // the defaults and focus is cleared.
                    clearWidgets();
                    reset();
                    eventType = -1;
                }
            });

            // Draws the inputs after the boxes and labels, so they appear on top.
            inputs.render();
        } else {
            // While the chooser is shown, every frame hides the inputs and restores their default
            // text, so values left from a form never carry over to the next one.
            clearWidgets();
            // Each start button sets the kind and focuses minutes. Hours 0 and amount 1 repeat the
            // defaults that clearWidgets has just set.
            drawButton(graphics, x + 1, y,255,40, "Survival Event",new ClickAction() {
                @Override
                public void run() {
                    eventType = 0;
                    inputs.controlText[hoursField] = "0";
                    inputs.controlText[amountField] = "1";
                    inputs.focusedControl = minsField;
                }
            });
            // Moves x to the right column for the cancel buttons. Later rows subtract 255 to get
            // back to the left column.
            x += 255;
            drawButton(graphics, x + 10, y,89,40, "Cancel Event",new ClickAction() {
                @Override
                public void run() {
                    eventType = -1;
                    // Sends endevent with this kind's fixed name at once, here endevent Survival;
                    // there is no confirmation step.
                    endEvent(EventPanel2.this, "Survival");
                }
            });

            y += 50;
            drawButton(graphics, x + 1 - 255, y,255,40, "Snowball Wars Event",new ClickAction() {
                @Override
                public void run() {
                    eventType = 1;
                    inputs.controlText[hoursField] = "0";
                    inputs.controlText[amountField] = "1";
                    inputs.focusedControl = minsField;
                }
            });
            drawButton(graphics, x + 10, y,89,40, "Cancel Event",new ClickAction() {
                @Override
                public void run() {
                    eventType = -1;
                    endEvent(EventPanel2.this, "Snowball_War");
                }
            });

            y += 50;
            drawButton(graphics, x + 1 - 255, y,255,40, "Rift Challenge",new ClickAction() {
                @Override
                public void run() {
                    eventType = 2;
                    // Rift starts with an empty amount instead of the default 1.
                    resetInputs();
                    inputs.controlText[amountField] = "";
                    inputs.focusedControl = minsField;
                }
            });
            drawButton(graphics, x + 10, y,89,40, "Cancel Event",new ClickAction() {
                @Override
                public void run() {
                    eventType = -1;
                    endEvent(EventPanel2.this, "Rift");
                }
            });

            y += 50;
            drawButton(graphics, x + 1 - 255, y,255,40, "FFA Event", new ClickAction() {
                @Override
                public void run() {
                    eventType = 3;
                    inputs.controlText[hoursField] = "0";
                    inputs.controlText[amountField] = "1";
                    inputs.controlText[combatLevelField] = "3";
                    inputs.controlText[maxDefField] = "99";
                    inputs.focusedControl = minsField;
                }
            });
            drawButton(graphics, x + 10,y,89,40, "Cancel Event",new ClickAction() {
                @Override
                public void run() {
                    eventType = -1;
                    // Uses the combatLevel saved by the last sent FFA command; after publishing at
                    // level 45 this sends endevent Free_For_All(45).
                    endEvent(EventPanel2.this, "Free_For_All(" + combatLevel + ")");
                }
            });
        }

        // Exit button in the top-right corner of the panel
        final int bX = (originX + 375) - 100, bY = originY;
        // The hover area runs from bX to bX + 100 and from bY to bY + 21, ends included, matching
        // the drawn edge.
        int boxBGColor, textColor;
        if (client.mouseX >= bX && client.mouseY >= bY && client.mouseX <= bX + 100 && client.mouseY <= bY + 21) {
            boxBGColor = 0x303030;
            if (this.client.clickState == 1) {
                // Exit only goes back to the chooser and clears focus. The inputs are hidden on
                // the next frame, when the chooser branch calls clearWidgets.
                eventType = -1;
                reset();
                // Clearing clickState consumes the click. The Exit button is handled after all
                // other widgets, so it only fires if no earlier widget in this frame took the
                // click.
                this.client.clickState = 0;
            }
            textColor = 0xFFFF00;
        } else {
            textColor = 0xFFFFFF;
            boxBGColor = 0x000000;
        }
        graphics.drawBoxEdge(bX, 100, bY, 21, 0xFFFFFF);
        graphics.fillBox(bX + 1, bY + 1, 98, 19, boxBGColor);
        Calc.drawStringOffset(10, bY, 5, graphics, "Exit", Calc.textX(graphics, 1, "Exit", 2, 50, bX), textColor, 1);
    }

    /**
     * Static, and uses the panel only to reach its client. The name is appended after endevent as
     * given.
     */
    public static void endEvent(EventPanel2 panel, String eventName) {
        panel.client.sendCommand("endevent " + eventName);
    }

    /**
     * The click is tested before painting, and isDefault was computed by the caller before the
     * callback ran, so the new state shows from the next frame. isDefault true draws sprite 25,
     * false draws sprite 26, each with its own offsets and size. The label sits just above the
     * box.
     */
    public final void drawToggle(Graphics graphics, String text, boolean isDefault, int x, int y, int width, int height, ClickAction callback) {
        if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + width && client.mouseY <= y + height && client.clickState == 1) {
            callback.run();
            client.clickState = 0;
        }

        graphics.drawBoxEdge(x,width, y, height, 0x555555);
        graphics.fillBox(x + 1, y + 1, width - 2, height - 2, 0);
        Sprite sprite;
        if(isDefault) {
            sprite = client.graphics.getSprite(25);
            graphics.drawSprite(sprite, x + 9, y + 10, 13, 10, 0, 0, false, 0, 1);
        } else {
            sprite = client.graphics.getSprite(26);
            graphics.drawSprite(sprite, x + 10, y + 11, 10, 10, 0, 0, false, 0, 1);
        }

        graphics.drawString(text, Calc.textX(graphics, 0, text, 2, x + width / 2, 1), y - 3, 0xFFFFFF, 0);
    }

    /**
     * Hover, tested with ends included, turns the text orange and the background grey. A click
     * while hovered runs the callback and clears clickState.
     */
    public final void drawButton(Graphics graphics, int x, int y, int width, int height, String text, ClickAction callback){
        int backgroundColor, textColor;
        if(client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + width && client.mouseY <= y + height){
            textColor = 0xFF8000;
            backgroundColor = 0x303030;
            if(client.clickState == 1){
                callback.run();
                client.clickState = 0;
            }
        } else {
            textColor = 0xFFFFFF;
            backgroundColor = 0;
        }

        graphics.drawBoxEdge(x ,width, y, height, 0x404040);
        graphics.fillBox(x + 1, y + 1, width - 2, height - 2, backgroundColor);

        Calc.drawStringDivided(height, 2, y, 5, graphics, text, Calc.textX(graphics, 1, text, 2, width / 2, x), textColor, 1);
    }

    /**
     * Unlike drawButton it has no hover styling, and its label is drawn at xText, yText, separate
     * from the clickable box at x, y.
     */
    public final void drawTextButton(Graphics graphics, int x, int y, int xText, int yText, int width, int height, String text, ClickAction callback){

        if(client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + width && client.mouseY <= y + height){
            if(client.clickState == 1){
                callback.run();
                client.clickState = 0;
            }
        }
        graphics.drawString(text, xText, yText, 0xFFFFFF, 0);
        graphics.drawBoxEdge(x , width, y, height, 0x555555);
        graphics.fillBox(x + 1, y + 1, width - 2, height - 2, 0);
    }

    /**
     * Callbacks are anonymous subclasses that read and write the panel's fields directly.
     */
    public abstract static class ClickAction {
        public abstract void run();
    }

    /**
     * Clears focus by setting it to -1. It leaves eventType and the input text unchanged.
     */
    public void reset() {
        visible = false;
        inputs.focusedControl = -1;
    }

    /**
     * Same as reset. eventType is left unchanged, so a later draw returns to whichever view was
     * open.
     */
    public void close() {
        reset();
    }

    /**
     * Hides all six inputs and then restores their default text through resetInputs.
     */
    public void clearWidgets(){
        inputs.hideControl(hoursField);
        inputs.hideControl(minsField);
        inputs.hideControl(itemIdField);
        inputs.hideControl(amountField);
        inputs.hideControl(combatLevelField);
        inputs.hideControl(maxDefField);

        resetInputs();
    }

    /**
     * Defaults: hours 0 and empty minutes, so a form fails the timer check until a time is typed.
     * Item id is empty and amount 1, so the prize check fails until an item id above 0 is typed.
     * Combat level 3 and max defence 99 already pass the FFA checks.
     */
    public void resetInputs(){
        inputs.controlText[hoursField] = "0";
        inputs.controlText[minsField] = "";
        inputs.controlText[itemIdField] = "";
        inputs.controlText[amountField] = "1";
        inputs.controlText[combatLevelField] = "3";
        inputs.controlText[maxDefField] = "99";
    }
}
