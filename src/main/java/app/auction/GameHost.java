/*
 * Draws and runs a three-mode calculator panel for max hit, combat level and skill experience.
 * drawCalculator is called every frame: it moves the WidgetManager fields and list boxes for the
 * current mode, draws every control, and handles input by testing the client's mouse position
 * against each control as it is drawn. A handler consumes a click by setting client.clickState to
 * 0, so controls drawn later in the same frame see no click. All dropdowns share one set of fields
 * (dropdownOpen, activeWidget, options, optionCount, dropdownX/Y). A button's handler writes them,
 * and drawOptionList reads them and stores the chosen row in the matching index field. The Skill
 * mode sends a packet through selectSkill and lists the GearEntry rows supplied through addEntry.
 */
package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.item.ItemDefinitions;
import client.item.Item;
import client.engine.image.Sprite;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import engine.render.color.ColorUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * All calculator state sits in public fields, and the action objects built in drawCalculator
 * receive this host as a constructor argument.
 */
public final class GameHost {

	/**
	 * Starts in Max Hit mode with every dropdown on its first entry and no skill selected, then
	 * registers the widgets in a fixed order. The returned ids are kept in final fields and serve
	 * as indexes into the manager's per-widget arrays (controlText, selectedFlags,
	 * scrollPositions).
	 */
	public GameHost(GameClient client) {
		this.modeNames = new String[] { "Max Hit", "Combat", "Skill" };
		this.mode = 0;
		this.dropdownOpen = false;
		this.activeWidget = -1;
		this.optionCount = 0;
		this.options = null;
		this.dropdownX = 0;
		this.dropdownY = 0;

		this.potionNames = new String[]{"No Potion", "Regular Strength Potion", "Super Strength Potion"};
		this.potionIndex = 0;

		this.prayerNames = new String[]{"No Prayer", "Burst of strength", "Superhuman strength", "Ultimate strength"};
		this.prayerIndex = 0;

		this.styleNames = new String[]{"Controlled", "Aggressive", "Accurate", "Defensive"};
		this.styleIndex = 0;

		this.skillLevelNames = new String[]{"Skill LVL", "Skill XP"};
		this.skillModeIndex = 0;

		this.targetNames = new String[]{"Target LVL", "Target XP"};
		this.targetModeIndex = 0;

		this.selectedSkill = -1;
		this.selectedAction = 0;
		this.skillNames = new String[]{"Prayer", "Magic", "Cooking", "Woodcutting", "Fletching", "Fishing", "Firemaking", "Crafting", "Smithing", "Mining", "Herblaw", "Agility", "Thieving"};

		this.client = client;
		this.width = 408;
		this.height = 256;
		// Only the first widget bounds below use this origin; drawCalculator recomputes originX
		// and originY as a centred position on every frame.
		this.originX = client.gameWidth / 2 - this.width;
		this.originY = client.gameHeight / 2 - this.height;
		this.entries = new ArrayList<GearEntry>();
		this.itemNames = new ArrayList<String>();
		// The capacity of 18 equals the number of addField and addListBox calls below. Adding a
		// widget means raising it.
		this.widgets = new WidgetManager(client.graphics, 18);
		// These coordinates are only starting values; drawCalculator calls setBounds on the
		// widgets of the shown mode before drawing.
		this.attackField = this.widgets.addField(this.originX + 202, this.originY + 106, 245, 20, 1, 2, false, true);
		this.defenceField = this.widgets.addField(this.originX + 202, this.originY + 106, 245, 20, 1, 2, false, true);
		this.strengthField = this.widgets.addField(this.originX + 202, this.originY + 106, 245, 20, 1, 2, false, true);
		this.hitsField = this.widgets.addField(this.originX + 202, this.originY + 106, 245, 20, 1, 2, false, true);
		this.rangedField = this.widgets.addField(this.originX + 202, this.originY + 106, 245, 20, 1, 2, false, true);
		this.prayerField = this.widgets.addField(this.originX + 202, this.originY + 106, 245, 20, 1, 2, false, true);
		this.magicField = this.widgets.addField(this.originX + 202, this.originY + 106, 245, 20, 1, 2, false, true);
		this.strengthLevelField = this.widgets.addField(this.originX + 218, this.originY + 106, 245, 20, 1, 2, false, true);
		this.weaponPowerField = this.widgets.addField(this.originX + 218, this.originY + 106, 245, 20, 1, 2, false, true);
		this.potionDropdown = this.widgets.addListBox(this.originX + 97, this.originY + 80, 73, 101, 500, 3, true);
		this.prayerDropdown = this.widgets.addListBox(this.originX + 97, this.originY + 80, 73, 101, 500, 3, true);
		this.styleDropdown = this.widgets.addListBox(this.originX + 97, this.originY + 80, 73, 101, 500, 3, true);
		this.skillDropdown = this.widgets.addListBox(this.originX + 97, this.originY + 80, 73, 101, 500, 3, true);
		this.targetDropdown = this.widgets.addListBox(this.originX + 97, this.originY + 80, 73, 101, 500, 3, true);
		this.skillInput = this.widgets.addField(this.originX + 202, this.originY + 106, 245, 20, 1, 9, false, true);
		this.targetInput = this.widgets.addField(this.originX + 202, this.originY + 106, 245, 20, 1, 9, false, true);
		this.listWidget = this.widgets.addListBox(this.originX + 4, this.originY + 76, this.width - 4, this.height - 81, 128, 7, true);
		this.actionDropdown = this.widgets.addListBox(this.originX + 97, this.originY + 80, 73, 101, 10, 5, true);
	}

	/**
	 * Closes whichever dropdown is open: it clears the shared open flag, unmarks the given list
	 * box unless the id is -1, and sets focus to -1 so no field keeps receiving keys. activeWidget
	 * itself is left unchanged.
	 */
	public static void resetSelection(GameHost host, int selectedIndex) {
		host.dropdownOpen = false;
		if (selectedIndex != -1) {
			host.widgets.selectedFlags[selectedIndex] = false;
		}
		host.widgets.focusedControl = -1;
	}

	/**
	 * Reads both text fields each call and treats empty text as 0. Both fields only ever receive
	 * digits through filterKeyInput.
	 */
	public double calculateResult(boolean rounded) {
		int weaponPower = this.widgets.getText(this.weaponPowerField).isEmpty() ? 0 : Integer.parseInt(this.widgets.getText(this.weaponPowerField));
		int style = this.styleIndex;
		int strengthLevel = this.widgets.getText(this.strengthLevelField).isEmpty() ? 0 : Integer.parseInt(this.widgets.getText(this.strengthLevelField));
		int potion = this.potionIndex;
		// Potion index 1 scales strength by 1.14 and index 2 by 1.205; any other index leaves it
		// at 1.0.
		double potionMultiplier = potion == 1 ? 1.14 : (potion == 2 ? 1.205 : 1.0);
		double prayer = this.prayerIndex;
		// Prayer bonus is added to the potion multiplier, not multiplied with it
		double strengthMultiplier = potionMultiplier + (prayer == 1 ? 0.05 : (prayer == 2 ? 0.1 : (prayer == 3 ? 0.15 : 0.0)));
		double strengthAdjusted = strengthMultiplier * strengthLevel;
		// Controlled (index 0) adds 1 to the effective strength, Aggressive (index 1) adds 3, and
		// Accurate and Defensive add nothing.
		double styleBonus = style != 0 ? (style == 1 ? 3.0 : 0.0) : 1.0;
		// Example: strength 99, weapon power 100, potion 2 and prayer 3 give a multiplier of 1.355
		// and an adjusted strength of 134.145. Aggressive raises that to 137.145. The factor is
		// 0.1 + 0.175 = 0.275, so the result is 1.05 + 37.714875 = 38.764875.
		double maxHit = 1.05 + (0.1 + weaponPower * 0.00175) * (strengthAdjusted + styleBonus);
		// The int cast drops the fraction, and the value is widened back to double, so the rounded
		// result in the example prints as 38.0.
		return rounded ? (int)maxHit : maxHit;
	}

	/**
	 * Draws a labelled button with an arrow sprite and runs clickAction when it is clicked. When
	 * any dropdown is open, hover and click are ignored on every button except the one whose id is
	 * activeWidget, so a click on another button cannot open a second list.
	 */
	public final void drawButtonAt(Graphics g, int x, int y, int width, int height, int labelFont, String label, int buttonId, int yOffset, boolean selected, ClickHandler clickAction) {
		int bgColor = ColorUtil.rgb(220, 220, 220);
		// While a dropdown is open only its own button reacts
		if (!this.dropdownOpen || this.activeWidget == buttonId) {
			if (this.client.mouseX >= x && this.client.mouseY >= y && this.client.mouseX <= x + width && this.client.mouseY <= y + height) {
				// Zeroing clickState after the handler runs stops later controls in this frame
				// from also reacting to the same click.
				if (this.client.clickState == 1) {
					clickAction.run();
					this.client.clickState = 0;
				}
				bgColor = 0x263751;
			}
			// Because activeWidget is not cleared when a dropdown closes, the button of the
			// dropdown opened last keeps this highlight while no list is open.
			if (selected) {
				bgColor = 0x263751;
			}
		}
		g.fillRect(x, y, width, height, bgColor, 128);
		g.drawBorder(x, width, y, height, 0);
		// The label x comes from Calc.subtractQuotientAdd with the label, half the button width
		// and x. The label y comes from Calc.drawStringDivided with the height.
		int labelX = Calc.subtractQuotientAdd(g, labelFont, label, 2, width / 2, x);
		Calc.drawStringDivided(height, 2, y, 5, g, label, labelX, 0xFFFFFF, labelFont);
		Sprite arrowSprite = this.client.graphics.getNamedSprite("interfaceutil", 1);
		// The arrow sits 18 px from the right edge, and yOffset moves it vertically; the action
		// dropdown passes -4.
		g.drawSprite(arrowSprite, x + width - 18, y + 8 + yOffset);
	}

	/**
	 * Draws only the label, the box frame and an optional icon. The typed text is drawn by
	 * widgets.render, and clickAction normally just moves keyboard focus to the matching widget.
	 */
	public final void drawLabelledField(Graphics g, int x, int y, int width, int height, int labelYOffset, int labelFont, String label,
	        boolean active, int iconIndex, int textOffset, ClickHandler clickAction) {

	    // The box is drawn at x plus the label's width in font 1 plus 5 plus textOffset. Callers
	    // vary textOffset so boxes with labels of different lengths line up.
	    int bgColor = active ? 0x101010 : 0x0C0C0C;

	    // Handle mouse click on the text field
	    if (this.client.mouseX >= x && this.client.mouseY >= y &&
	        this.client.mouseY <= y + height && this.client.mouseX <= x + width + 60) {

	        // The hit area starts at x, so it covers the label, and ends 60 px past width to make
	        // up for the box's shift to the right.
	        if (this.client.clickState == 1) {
	            clickAction.run();
	            this.client.clickState = 0;
	        }
	    }

	    // Fill the background of the field
	    g.fillRect(x + g.stringWidth(1, label) + 5 + textOffset, y, width, height, bgColor, 198);

	    // Draw the field border
	    g.drawBorder(g.stringWidth(1, label) + x + 5 + textOffset, width, y, height, 0x35231B);

	    // Draw icon if provided
	    if (iconIndex != -1) {
	        // The icon comes from the "highscores" sprite set. It is drawn at 13x13, 16 px left of
	        // the label.
	        Sprite icon = this.client.graphics.getNamedSprite("highscores", iconIndex);
	        g.drawSpriteSized(icon, x - 16, y + 7, 13, 13);
	    }

	    // Draw the label text
	    g.drawString(label, x, y + labelYOffset, 0xFFFFFF, labelFont);
	}

	/**
	 * Draws the whole Skill mode body: the clickable skill list, the current and target inputs
	 * with their unit dropdowns, the progress bar, and then either a fire count (Firemaking) or a
	 * scrollable table of entries filtered by the action dropdown.
	 */
	public final void drawSkillPanel(Graphics g) {
		final int panelX = this.originX + 125;
		int headerY = this.originY + 35;
		int skillY = this.originY + 130;
		// Rows are 15 px apart, starting with the text baseline at originY + 130. The icon is
		// drawn 12 px above the baseline.
		for (int skillIndex = 0; skillIndex < this.skillNames.length; ++skillIndex) {
			// Skill icons start at sprite index 6, one per entry of skillNames in order.
			Sprite skillIcon = this.client.graphics.getSprite(skillIndex + 6);
			g.drawSprite(skillIcon, this.originX + 8, skillY - 12);
			g.drawString(this.skillNames[skillIndex], this.originX + 8 + 15, skillY, this.selectedSkill == skillIndex ? 0xFFFFFF : 0, 1);
			// Each row tests the whole span from originY + 120 down to its own baseline. The first
			// matching row wins because clickState is cleared. Example: mouseY at originY + 150
			// fails rows 0 (<130) and 1 (<145) and selects row 2, Cooking.
			if (this.client.mouseX > this.originX + 8 && this.client.mouseX < this.originX + 100 && this.client.mouseY > this.originY + 120 && this.client.mouseY < skillY && this.client.clickState == 1) {
				// selectSkill subtracts 5, so the +5 here makes selectedSkill equal skillIndex.
				this.selectSkill(skillIndex + 5);
				this.client.clickState = 0;
			}
			skillY += 15;
		}
		int valueX = panelX + 155;
		g.drawString("Current Type", panelX, headerY, 0, 1);
		g.drawString("Current Value", valueX, headerY, 0, 1);
		int currentValue = this.widgets.getText(this.skillInput).isEmpty() ? 0 : Integer.parseInt(this.widgets.getText(this.skillInput));
		// Shows the other unit for the typed number: in level mode the XP of that level, in XP
		// mode the level that XP reaches.
		String currentValueString = this.skillModeIndex == 0 ? new StringBuilder("(").append(this.xpForLevel(currentValue)).append(" XP)").toString() : new StringBuilder("(Level ").append(this.levelForXp(currentValue)).append(")").toString();
		int infoX = panelX + 260;
		// The value Calc.drawStringAndStep returns becomes the y of the type button and the input
		// box on this row.
		int currentFieldY = Calc.drawStringAndStep(headerY, 19, g, currentValueString, infoX, 0xFFFFFF, 1, headerY, 4);
		String currentTypeLabel = this.skillLevelNames[this.skillModeIndex];
		// Only one dropdown can be open at a time. While one is open, this click closes it instead
		// of switching lists.
		this.drawButton(g, panelX, currentFieldY, 150, 25, 3, currentTypeLabel, this.skillDropdown, this.activeWidget == this.skillDropdown, new ClickHandler(){

			@Override
			public void run() {
				if (GameHost.this.dropdownOpen) {
					GameHost.resetSelection(GameHost.this, GameHost.this.activeWidget);
					return;
				}
				// Writes the shared dropdown state that drawCalculator passes to drawOptionList on
				// the next frame.
				GameHost.this.dropdownOpen = true;
				GameHost.this.activeWidget = GameHost.this.skillDropdown;
				GameHost.this.optionCount = GameHost.this.skillLevelNames.length;
				GameHost.this.options = GameHost.this.skillLevelNames;
				GameHost.this.dropdownX = panelX;
				GameHost.this.dropdownY = GameHost.this.originY + 59;
			}
		});
		int inputX = panelX + 145;
		// The empty label makes the box start at inputX + 5 + 5. A click only focuses skillInput
		// so typed digits go there.
		this.drawLabelledField(g, inputX, currentFieldY, 100, 25, 17, 1, "", false, -1, 5, new ClickHandler(){

			@Override
			public void run() {
				GameHost.this.widgets.focusedControl = GameHost.this.skillInput;
			}
		});
		// The target row sits 37 px below the current row and uses the same layout.
		int targetHeaderY = currentFieldY + 37;
		g.drawString("Target Type", panelX, targetHeaderY, 0, 1);
		g.drawString("Target Value", valueX, targetHeaderY, 0, 1);
		int targetValue = this.widgets.getText(this.targetInput).isEmpty() ? 0 : Integer.parseInt(this.widgets.getText(this.targetInput));
		String targetValueString = this.targetModeIndex == 0 ? new StringBuilder("(").append(this.xpForLevel(targetValue)).append(" XP)").toString() : new StringBuilder("(Level ").append(this.levelForXp(targetValue)).append(")").toString();
		int targetFieldY = Calc.drawStringAndStep(targetHeaderY, 19, g, targetValueString, infoX, 0xFFFFFF, 1, targetHeaderY, 4);
		String targetTypeLabel = this.targetNames[this.targetModeIndex];
		this.drawButton(g, panelX, targetFieldY, 150, 25, 3, targetTypeLabel, this.targetDropdown, this.activeWidget == this.targetDropdown, new ClickHandler(){

			@Override
			public void run() {
				if (GameHost.this.dropdownOpen) {
					GameHost.resetSelection(GameHost.this, GameHost.this.activeWidget);
					return;
				}
				GameHost.this.dropdownOpen = true;
				GameHost.this.activeWidget = GameHost.this.targetDropdown;
				GameHost.this.optionCount = GameHost.this.targetNames.length;
				GameHost.this.options = GameHost.this.targetNames;
				GameHost.this.dropdownX = panelX;
				GameHost.this.dropdownY = GameHost.this.originY + 65 + 35;
			}
		});
		this.drawLabelledField(g, inputX, targetFieldY, 100, 25, 17, 1, "", false, -1, 5, new ClickHandler(){

			@Override
			public void run() {
				GameHost.this.widgets.focusedControl = GameHost.this.targetInput;
			}
		});
		int barY = targetFieldY + 30;
		// Only non-empty text is clamped. Values are forced into 1–99 for levels and capped at
		// 13034431 for XP, and the parsing below then reads the stored text.
		if (this.widgets.getText(this.skillInput).length() > 0) {
			this.clampInput(this.skillModeIndex, this.skillInput);
		}
		if (this.widgets.getText(this.targetInput).length() > 0) {
			this.clampInput(this.targetModeIndex, this.targetInput);
		}
		int skillXP = 0;
		int skillLevel = 0;
		// Empty input counts as 1 in both modes. In level mode, level 1 maps to 0 XP through
		// xpForLevel.
		if (this.skillModeIndex == 0) {
			skillLevel = this.widgets.getText(this.skillInput).isEmpty() ? 1 : Integer.parseInt(this.widgets.getText(this.skillInput));
			skillXP = this.xpForLevel(skillLevel);
		} else {
			skillXP = this.widgets.getText(this.skillInput).isEmpty() ? 1 : Integer.parseInt(this.widgets.getText(this.skillInput));
			skillLevel = this.levelForXp(skillXP);
		}
		int targetXP = 0;
		int targetLevel = 0;
		String xpMessage;
		if (this.targetModeIndex == 0) {
			targetLevel = this.widgets.getText(this.targetInput).isEmpty() ? 1 : Integer.parseInt(this.widgets.getText(this.targetInput));
			targetXP = this.xpForLevel(targetLevel);
			xpMessage = "To get level " + targetLevel + ", you need to gain ";
		} else {
			targetXP = this.widgets.getText(this.targetInput).isEmpty() ? 1 : Integer.parseInt(this.widgets.getText(this.targetInput));
			targetLevel = this.levelForXp(targetXP);
			xpMessage = "To have a total of " + targetXP + " experience, you will need to gain ";
		}
		// The shortfall is targetXP minus skillXP. The message is replaced below once the target
		// is reached.
		xpMessage = xpMessage + (targetXP - skillXP) + " experience.";
		g.drawParagraph(skillXP >= targetXP ? "You have reached your target!" : xpMessage, this.originX + 273, this.originY + 133, 200, 0, 0xFFFFFF, false, false);
		double percentage = 0.0;
		double barWidth = 0.0;
		// The bar is filled when the target is met or both XP values are positive; otherwise it
		// stays at 0%.
		if (skillXP >= targetXP || skillXP > 0 && targetXP > 0) {
			// Example: 500 XP toward 2000 gives 25.0%, and 345 * 25 / 100 = 86.25 px, which is
			// drawn as 86 px.
			double progressFraction = skillXP * 100.0 / targetXP;
			double fullBarWidth = 345.0 * progressFraction / 100.0;
			// This branch is checked first, so the NaN or Infinity that double division gives for
			// a target of 0 never reaches the bar.
			if (skillXP >= targetXP) {
				percentage = 100.0;
				barWidth = 345.0;
			} else if (progressFraction < 0.0 || fullBarWidth < 0.0) {
				percentage = 0.0;
				barWidth = 0.0;
			} else {
				percentage = progressFraction;
				barWidth = fullBarWidth;
			}
		}
		// A red track 345 px wide is drawn first, then a green fill of barWidth on top. The
		// percentage is centred at panelX + 172, half the track.
		g.fillRect(panelX, barY, 345, 11, 0xF87373, 255);
		g.fillRect(panelX, barY, (int)barWidth, 11, 0x90EE91, 255);
		g.drawBorder(panelX, 346, barY, 12, 0x021300);
		g.drawCenteredString(panelX + 172, String.format("%.2f", percentage) + "%", 0, -1, 0, barY + 10);
		// Firemaking has no entry table. The list widget is emptied and a fire count is computed
		// locally; selectSkill sends no packet for this skill.
		if (this.selectedSkill == 6) { // Firemaking
	        this.widgets.clearList(this.listWidget);
	        
	        if (skillXP < targetXP) {
	            int logsNeeded = 0;
	            int currentLevel = skillLevel;
	            
	            // Calculate logs needed for remaining levels
	            while (currentLevel < targetLevel) {
	                // Sums whole fires for each level from the current level up to the target. The
	                // partial progress inside the current level is not subtracted.
	                int nextLevelXP = xpForLevel(currentLevel + 1);
	                int xpNeeded = nextLevelXP - xpForLevel(currentLevel);
	                // XP per fire is 25 + 1.75 * level. Example: at level 10 that is 42.5, so a
	                // 100 XP gap needs ceil(2.35) = 3 fires.
	                int logsForLevel = (int) Math.ceil(xpNeeded / (25.0 + 1.75 * currentLevel)); // Burn rate depends on level
	                logsNeeded += logsForLevel;
	                currentLevel++;
	            }
	            
	            // Calculate logs needed for remaining XP in the target level
	            int xpForTargetLevel = xpForLevel(targetLevel);
	            // In level mode targetXP equals xpForLevel(targetLevel), so this remainder is 0
	            // and adds no fires. Only XP mode can add extra fires here.
	            int xpNeededForTarget = targetXP - xpForTargetLevel;
	            int logsForTarget = (int) Math.ceil(xpNeededForTarget / (25.0 + 1.75 * targetLevel));
	            logsNeeded += logsForTarget;
	            
	            String message = "You will need to light @ora@" + logsNeeded + (logsNeeded == 1 ? " @whi@fire." : " @whi@fires.");
	            g.drawParagraph(message, this.originX + 125, this.originY + 173, 200, 1, 0xFFFFFF, false, false);
	        }
	    } else {
	        // Header strip for the table columns: action count, item, level and XP.
	        int combinedWidth = this.width - 117;
	        g.fillRect(this.originX + 117, this.originY + 150, combinedWidth, 16, 0x7E8D09, 198);
	        g.drawBorder(this.originX + 116, combinedWidth + 2, this.originY + 149, 18, 0x021300);
	        g.drawString("Perform", this.originX + 117 + 5, this.originY + 150 + 12, 0xFFFFFF, 1);
	        g.drawString("Item", this.originX + 117 + 5 + 100, this.originY + 150 + 12, 0xFFFFFF, 1);
	        g.drawString("Level", this.originX + 117 + 5 + 225, this.originY + 150 + 12, 0xFFFFFF, 1);
	        g.drawString("XP", this.originX + 117 + 5 + 300, this.originY + 150 + 12, 0xFFFFFF, 1);
	        final int dropdownItemCount = this.itemNames.size();
	        // The action dropdown is drawn only once itemNames has entries, because its label is
	        // itemNames.get(selectedAction).
	        if (dropdownItemCount > 0) {
	            int dropY = barY + 16;
	            String selectedText = dropdownItemCount > 0 ? this.itemNames.get(this.selectedAction) : "Unknown";
	            // The yOffset of -4 lifts the arrow to fit the 20 px tall button.
	            this.drawButtonAt(g, panelX, dropY, 143, 20, 3, selectedText, this.actionDropdown, -4, this.activeWidget == this.actionDropdown, new ClickHandler(){

	                @Override
	                public void run() {
	                    if (GameHost.this.dropdownOpen) {
	                        GameHost.resetSelection(GameHost.this, GameHost.this.activeWidget);
	                        return;
	                    }
	                    GameHost.this.dropdownOpen = true;
	                    GameHost.this.activeWidget = GameHost.this.actionDropdown;
	                    // The option count comes from itemNames. targetNames is passed only as the
	                    // options array, because drawOptionList draws itemNames labels for the
	                    // action dropdown whenever itemNames is non-empty.
	                    GameHost.this.optionCount = dropdownItemCount;
	                    GameHost.this.options = GameHost.this.targetNames;
	                    GameHost.this.dropdownX = panelX;
	                    GameHost.this.dropdownY = GameHost.this.originY + 145;
	                }
	            });
	        }
	        // Sorts the shared entries list in place on every frame by the two comparator keys, so
	        // the order of addEntry calls does not decide the display order.
	        this.entries.sort(Comparator.comparing(FieldExtractor.INSTANCE).thenComparing(NameExtractor2.INSTANCE));
	        this.widgets.clearList(this.listWidget);
	        LinkedList<GearEntry> filteredEntries = new LinkedList<GearEntry>();
	        for (GearEntry entry : this.entries) {
	            // selectedAction 0 keeps every entry. Any other value keeps only entries whose
	            // action equals it.
	            if (entry.action != this.selectedAction && this.selectedAction != 0) continue;
	            filteredEntries.add(entry);
	        }
	        int visibleRows = 3;
	        int scrollIndex = this.widgets.scrollPositions[this.listWidget];
	        int endIndex = scrollIndex + visibleRows;
	        int iconX = this.originX + 127 + 15;
	        int listX = iconX + 50;
	        int listY = this.originY + 166;
	        int totalEntries = filteredEntries.size();
	        // Starting at -1 writes blank entries at list indexes 0 through totalEntries. Row text
	        // and icons are drawn here, not by the list widget.
	        for (int i = -1; i < totalEntries; ++i) {
	            this.widgets.setEntry(this.listWidget, i + 1, "", -1, null, null);
	            // The window is inclusive at both ends, so up to visibleRows + 1 rows draw.
	            // Example: scroll 2 draws entries 2 to 5. Index -1 is skipped whenever the scroll
	            // position is 0 or more.
	            if (i < scrollIndex || i > endIndex) continue;
	            GearEntry entry = filteredEntries.get(i);
	            Item item = ItemDefinitions.getItem(entry.itemId);
	            int requiredLevel = entry.level;
	            double requiredXP = entry.xp;
	            String description = entry.label;
	            int rowColor = 0xF87373;
	            // Green means the current level already meets the entry's level, yellow means the
	            // target level equals it, and red covers everything else.
	            if (skillLevel >= requiredLevel) {
	                rowColor = 0x90EE90;
	            } else if (targetLevel == requiredLevel) {
	                rowColor = 0xFFFE73;
	            }
	            this.client.graphics.fillRect(listX - 75, listY, 361, 37, rowColor, 90);
	            // The count is the number of times the entry's XP must be earned to close the gap,
	            // rounded up. Example: a gap of 1000 at 37.5 XP gives ceil(26.67) = 27. It shows 0
	            // once the target is reached or when the entry XP is 0.
	            this.client.graphics.drawString("" + (skillXP >= targetXP || entry.xp == 0.0 ? 0 : (int)Math.ceil((targetXP - skillXP) / entry.xp)), listX - 70, listY + 20, 0xFFFFFF, 1);
	            // A level of -1 or an XP of -1.0 leaves that column blank.
	            if (requiredLevel != -1) {
	                this.client.graphics.drawString(Calc.concatStringInt("", requiredLevel), listX + 155, listY + 20, 0xFFFFFF, 1);
	            }
	            if (requiredXP != -1.0) {
	                this.client.graphics.drawString("" + requiredXP, listX + 230, listY + 20, 0xFFFFFF, 1);
	            }
	            this.client.graphics.drawBorder(listX - 76, 363, listY, 38, 0);
	            // sourceType picks where the icon comes from: 1 an item sprite, 2 drawItem, 3 a
	            // plain sprite index, 4 the "projectiles" set, anything else the item definition's
	            // sprite and mask. An itemId of -1 draws no icon.
	            if (entry.itemId != -1) {
	                if (entry.sourceType == 1) {
	                    Sprite itemSprite = this.client.graphics.getItemSprite(entry.itemId);
	                    this.client.graphics.drawSpriteFull(itemSprite, iconX + 25, listY + 4, 26, 26, 0, 0, false, 0, 1);
	                } else if (entry.sourceType == 2) {
	                    int spriteY = listY - 4;
	                    // These two item ids get their own vertical offset; every other id is
	                    // drawn 4 px above the row top.
	                    if (entry.itemId == 322) {
	                        spriteY = listY + 3;
	                    } else if (entry.itemId == 592) {
	                        spriteY = listY + 2;
	                    }
	                    this.client.graphics.drawItem(entry.itemId, iconX + 10, spriteY, 3);
	                } else if (entry.sourceType == 3) {
	                    Sprite itemSprite = this.client.graphics.getSprite(entry.itemId);
	                    this.client.graphics.drawSpriteFull(itemSprite, iconX + 25, listY + 4, 26, 26, 0, 0, false, 0, 1);
	                } else if (entry.sourceType == 4) {
	                    Sprite itemSprite = this.client.graphics.getNamedSprite("projectiles", entry.itemId);
	                    this.client.graphics.drawSpriteFull(itemSprite, iconX + 25, listY + 4, 26, 26, 0, 0, false, 0, 1);
	                } else if (item != null) {
	                    Sprite itemSprite = this.client.graphics.getItemSprite(item.spriteIndex);
	                    this.client.graphics.drawSpriteFull(itemSprite, iconX + 25, listY + 2, 48, 32, item.spriteMask, 0, false, 0, 1);
	                }
	            }
	            this.client.graphics.drawParagraph(description, listX + 30, listY + 15, 120, 2, 0xFFFFFF, true, false);
	            // Each row is 37 px tall, matching the filled background and its 38 px border.
	            listY += 37;
	        }
	    }
	}

	/**
	 * Called each frame while the panel is shown. It lays out widgets for the mode, draws the
	 * frame, title, mode buttons, mode body and close button, and ends with widgets.render so the
	 * text fields appear on top.
	 */
	public void drawCalculator(Graphics g) {
		// The origin uses the width and height left from the previous frame, because the mode
		// branch below sets them afterwards. After switching into or out of Skill mode, the panel
		// is recentred on the following frame.
		this.originX = (this.client.gameWidth - this.width) / 2;
		this.originY = (this.client.gameHeight - this.height) / 2;
		if (this.mode == 0) {
			this.width = 408;
			this.height = 256;
			this.widgets.setBounds(this.strengthLevelField, this.originX + 218, this.originY + 45, 245, 18);
			this.widgets.setBounds(this.weaponPowerField, this.originX + 218, this.originY + 45 + 36, 245, 18);
			// The three Max Hit list boxes all follow the shared dropdown position, so whichever
			// one is open appears under the button that opened it.
			this.widgets.setBounds(this.potionDropdown, this.dropdownX - 1, this.dropdownY, 73, 101);
			this.widgets.setBounds(this.prayerDropdown, this.dropdownX - 1, this.dropdownY, 73, 101);
			this.widgets.setBounds(this.styleDropdown, this.dropdownX - 1, this.dropdownY, 73, 101);
		} else if (this.mode == 1) {
			this.width = 408;
			this.height = 256;
			this.widgets.setBounds(this.attackField, this.originX + 202, this.originY + 40, 245, 18);
			this.widgets.setBounds(this.defenceField, this.originX + 202, this.originY + 40 + 32, 245, 18);
			this.widgets.setBounds(this.strengthField, this.originX + 202, this.originY + 40 + 32 + 32, 245, 18);
			this.widgets.setBounds(this.hitsField, this.originX + 202, this.originY + 40 + 32 + 32 + 32, 245, 18);
			this.widgets.setBounds(this.rangedField, this.originX + 202, this.originY + 40 + 32 + 32 + 32 + 32, 245, 18);
			this.widgets.setBounds(this.prayerField, this.originX + 202, this.originY + 40 + 32 + 32 + 32 + 32 + 32, 245, 18);
			this.widgets.setBounds(this.magicField, this.originX + 202, this.originY + 40 + 32 + 32 + 32 + 32 + 32 + 32, 245, 18);
		} else if (this.mode == 2) {
			// Skill mode uses a larger panel, 478x314, to fit the skill list and the entry table.
			this.width = 478;
			this.height = 314;
			this.widgets.setBounds(this.skillInput, this.originX + 283, this.originY + 50, 245, 18);
			this.widgets.setBounds(this.targetInput, this.originX + 283, this.originY + 50 + 41, 245, 18);
			this.widgets.setBounds(this.actionDropdown, this.originX + 29 + 12, this.originY + 145, 245, 123);
			this.widgets.setBounds(this.listWidget, this.originX + 369, this.originY + 166, 109, 148);
		}
		g.fillRect(this.originX, this.originY, this.width, this.height, ColorUtil.rgb(160, 160, 160), 128);
		g.fillRect(this.originX, this.originY, this.width - 100, 20, 192);
		// The selected skill's name is added to the title only in Skill mode and only when a skill
		// has been chosen.
		g.drawString("Calculator: " + this.modeNames[this.mode] + (this.mode != 2 || this.selectedSkill == -1 ? "" : new StringBuilder(" - ").append(this.skillNames[this.selectedSkill]).toString()), this.originX + 5, this.originY + 14, 0xFFFFFF, 1);
		g.drawBorder(this.originX - 1, this.width + 2, this.originY - 1, this.height + 2, 0);
		g.drawHorizontalLine(this.originX, this.originY + 20, this.width, 0);
		int buttonOffset = 29;
		// Three mode buttons, each 100x25, stacked 30 px apart from originY + 29 at the left edge.
		for (int i = 0; i < this.modeNames.length; ++i) {
			int buttonX = this.originX + 8;
			int buttonY = this.originY + buttonOffset;
			String modeName = this.modeNames[i];
			// Copied into a local so the anonymous handler can capture the loop index.
			int modeIndex = i;
			boolean selected = this.mode == i;
			ClickHandler clickAction = new ClickHandler() {
				@Override
				public void run() {
					// Entering Combat mode fills any empty combat field with 1, or 10 for Hits.
					// Entering Skill mode selects the current skill, or Prayer when none is
					// chosen, and fills empty inputs with 1.
					GameHost.this.mode = modeIndex;
					if (GameHost.this.mode == 1) {
						if (GameHost.this.widgets.getText(GameHost.this.attackField).isEmpty()) {
							GameHost.this.widgets.controlText[GameHost.this.attackField] = "1";
						}
						if (GameHost.this.widgets.getText(GameHost.this.defenceField).isEmpty()) {
							GameHost.this.widgets.controlText[GameHost.this.defenceField] = "1";
						}
						if (GameHost.this.widgets.getText(GameHost.this.strengthField).isEmpty()) {
							GameHost.this.widgets.controlText[GameHost.this.strengthField] = "1";
						}
						if (GameHost.this.widgets.getText(GameHost.this.hitsField).isEmpty()) {
							GameHost.this.widgets.controlText[GameHost.this.hitsField] = "10";
						}
						if (GameHost.this.widgets.getText(GameHost.this.rangedField).isEmpty()) {
							GameHost.this.widgets.controlText[GameHost.this.rangedField] = "1";
						}
						if (GameHost.this.widgets.getText(GameHost.this.prayerField).isEmpty()) {
							GameHost.this.widgets.controlText[GameHost.this.prayerField] = "1";
						}
						if (GameHost.this.widgets.getText(GameHost.this.magicField).isEmpty()) {
							GameHost.this.widgets.controlText[GameHost.this.magicField] = "1";
						}
					} else if (GameHost.this.mode == 2) {
						// The +5 matches selectSkill's offset. Reselecting the current skill sends
						// nothing because selectSkill returns early.
						GameHost.this.selectSkill(GameHost.this.selectedSkill != -1 ? 5 + GameHost.this.selectedSkill : 5);
						if (GameHost.this.widgets.getText(GameHost.this.skillInput).isEmpty()) {
							GameHost.this.widgets.controlText[GameHost.this.skillInput] = "1";
						}
						if (GameHost.this.widgets.getText(GameHost.this.targetInput).isEmpty()) {
							GameHost.this.widgets.controlText[GameHost.this.targetInput] = "1";
						}
					}
				}
			};
			int bgColor = ColorUtil.rgb(220, 220, 220);
			if (selected) {
				bgColor = 192;
			}
			if (this.client.mouseX >= buttonX && this.client.mouseY >= buttonY &&
	        this.client.mouseX <= buttonX + 100 && this.client.mouseY <= buttonY + 25) {

				if (this.client.clickState == 1) {
					// Fields are shown, hidden and focused only here, on a mode button click, so a
					// mode switch made any other way keeps the previous widget visibility.
					clickAction.run();
					if (this.mode == 1) {
						this.widgets.showWidget(this.attackField);
						this.widgets.showWidget(this.defenceField);
						this.widgets.showWidget(this.strengthField);
						this.widgets.showWidget(this.hitsField);
						this.widgets.showWidget(this.rangedField);
						this.widgets.showWidget(this.prayerField);
						this.widgets.showWidget(this.magicField);
						this.widgets.focusedControl = this.attackField;
						this.widgets.hideWidget(this.listWidget);
						this.widgets.hideWidget(this.strengthLevelField);
						this.widgets.hideWidget(this.weaponPowerField);
						this.widgets.hideWidget(this.skillInput);
						this.widgets.hideWidget(this.targetInput);
					} else if (this.mode == 0 || this.mode == 2) {
						if (this.mode == 0) {
							this.widgets.showWidget(this.strengthLevelField);
							this.widgets.showWidget(this.weaponPowerField);
							this.widgets.focusedControl = this.strengthLevelField;
							this.widgets.hideWidget(this.listWidget);
							this.widgets.hideWidget(this.skillInput);
							this.widgets.hideWidget(this.targetInput);
						} else {
							this.widgets.showWidget(this.listWidget);
							this.widgets.showWidget(this.skillInput);
							this.widgets.showWidget(this.targetInput);
							this.widgets.focusedControl = this.skillInput;
							this.widgets.hideWidget(this.weaponPowerField);
							this.widgets.hideWidget(this.strengthLevelField);
						}
						this.widgets.hideWidget(this.attackField);
						this.widgets.hideWidget(this.strengthField);
						this.widgets.hideWidget(this.defenceField);
						this.widgets.hideWidget(this.hitsField);
						this.widgets.hideWidget(this.rangedField);
						this.widgets.hideWidget(this.prayerField);
						this.widgets.hideWidget(this.magicField);
					}
					this.client.clickState = 0;
				}
			}
			g.fillRect(buttonX, buttonY, 100, 25, bgColor, selected ? 198 : 128);
			g.drawBorder(buttonX, 100, buttonY, 25, 0);
			int labelX = Calc.subtractQuotientAdd(g, 1, modeName, 2, 50, buttonX);
			// The label baseline sits 17 px below the button top.
			g.drawString(modeName, labelX, buttonY += 12 + 5, 0xFFFFFF, 1);
			buttonOffset += 30;
		}
		g.drawVerticalLine(this.originX + 116, this.originY + 20, 0, this.height - 20);
		// In Max Hit mode, each dropdown button's action object gets fieldX as its list x, and
		// both results are recomputed from the fields every frame.
		if (this.mode == 0) {
			int fieldX = this.originX + 125;
			int fieldY = this.originY + 32;
			this.drawTextField(g, fieldX, fieldY, 185, 28, 17, 1, "Strength Level:", false, -1, new SetPanelAction(this));
			this.drawTextField(g, fieldX - 5, fieldY += 35, 185, 28, 17, 1, "Weapon Power:", false, -1, new SetLayoutAction(this));
			fieldY += 38;
			String potionText = this.potionNames[this.potionIndex];
			this.drawButton(g, fieldX, fieldY, 275, 28, 3, potionText, this.potionDropdown, this.activeWidget == this.potionDropdown, new OpenPanelAction(this, fieldX));
			fieldY += 38;
			String prayerText = this.prayerNames[this.prayerIndex];
			this.drawButton(g, fieldX, fieldY, 275, 28, 3, prayerText, this.prayerDropdown, this.activeWidget == this.prayerDropdown, new OpenSubPanelAction(this, fieldX));
			fieldY += 38;
			String styleText = this.styleNames[this.styleIndex];
			this.drawButton(g, fieldX, fieldY, 275, 28, 3, styleText, this.styleDropdown, this.activeWidget == this.styleDropdown, new SetStyleAction(this, fieldX));
			g.drawString("Rounded Result:", this.originX + 125, this.originY + 238, 0xFFFFFF, 3);
			double roundedResult = this.calculateResult(true);
			g.drawCenteredString((this.originX + 125) + g.stringWidth(3, "Rounded Result:") / 2, "@dre@" + roundedResult, 0, -1, 1, this.originY + 238 + 14);
			g.drawString("Unrounded Result:", this.originX + 282, this.originY + 238, 0xFFFFFF, 3);
			double unroundedResult = this.calculateResult(false);
			g.drawCenteredString((this.originX + 282) + g.stringWidth(3, "Unrounded Result:") / 2, "@dre@" + unroundedResult, 0, -1, 1, this.originY + 238 + 14);
			// The option list is drawn after the buttons so it covers them, and it is 273 px wide
			// to match the 275 px buttons.
			if (this.dropdownOpen) {
				this.drawOptionList(g, this.activeWidget, this.optionCount, this.options, this.dropdownX, this.dropdownY, 273);
			}
		} else if (this.mode == 1) {
			// The textOffset values 15, 5, 3, 30, 9, 14 and 18 offset each label's width so the
			// seven boxes line up. Icons 1 to 7 come from the highscores set.
			int fieldX = this.originX + 125 + 13;
			int fieldY = this.originY + 28;
			this.drawLabelledField(g, fieldX, fieldY, 185, 25, 17, 1, "Attack:", false, 1, 15, new ResetScrollTask(this));
			this.drawLabelledField(g, fieldX, fieldY += 32, 185, 25, 17, 1, "Defense:", false, 2, 5, new SetDefenceAction(this));
			this.drawLabelledField(g, fieldX, fieldY += 32, 185, 25, 17, 1, "Strength:", false, 3, 3, new ModeSetterR(this));
			// Hits gets a 110 px box so the Auto Calc button fits 175 px to the right on the same
			// row.
			this.drawLabelledField(g, fieldX, fieldY += 32, 110, 25, 17, 1, "Hits:", false, 4, 30, new ModeSetterS(this));
			int autoButtonX = fieldX + 175;
			int buttonHeight = 25;
			int buttonWidth = 70;
			int buttonY = fieldY;
			ClickHandler autoCalcAction = new StatAverageUpdater(this);
			int buttonColor = this.client.mouseX >= autoButtonX && this.client.mouseY >= buttonY && this.client.mouseX <= autoButtonX + buttonWidth && this.client.mouseY <= buttonY + buttonHeight ? 0x7F0000 : 0xC90B1D;
			if (this.client.mouseX >= autoButtonX && this.client.mouseY >= buttonY &&
	        this.client.mouseX <= autoButtonX + buttonWidth && this.client.mouseY <= buttonY + buttonHeight) {

				if (this.client.clickState == 1) {
					autoCalcAction.run();
					this.client.clickState = 0;
				}
			}
			g.fillRect(autoButtonX, buttonY, buttonWidth, buttonHeight, buttonColor, 192);
			g.drawBorder(autoButtonX, buttonWidth, buttonY, buttonHeight, 0);
			g.drawString("Auto Calc", Calc.subtractQuotientAdd(g, 1, "Auto Calc", 2, buttonWidth / 2, autoButtonX), buttonY + 12 + 5, 0xFFFFFF, 1);
			// Ranged is drawn one row below Hits without advancing fieldY, and Prayer then
			// advances it by 64 to the row after Ranged.
			this.drawLabelledField(g, fieldX, fieldY + 32, 185, 25, 17, 1, "Ranged:", false, 5, 9, new ModeSetterT(this));
			this.drawLabelledField(g, fieldX, fieldY += 64, 185, 25, 17, 1, "Prayer:", false, 6, 14, new SetModeAction(this));
			this.drawLabelledField(g, fieldX, fieldY += 32, 185, 25, 17, 1, "Magic:", false, 7, 18, new SetStatusAction(this));
			// The combat level is shown in a 25 px strip drawn below the panel's height.
			g.fillRect(this.originX, this.originY + this.height, this.width, 25, ColorUtil.rgb(160, 160, 160), 128);
			StringBuilder combatLevelMessage = new StringBuilder();
			combatLevelMessage.append("Your Combat Level is: @yel@");
			// Empty fields count as 1, or 10 for Hits, the same defaults the mode button writes.
			int attackLevel = this.widgets.getText(this.attackField).isEmpty() ? 1 : Integer.parseInt(this.widgets.getText(this.attackField));
			int defenceLevel = this.widgets.getText(this.defenceField).isEmpty() ? 1 : Integer.parseInt(this.widgets.getText(this.defenceField));
			int strengthLevel = this.widgets.getText(this.strengthField).isEmpty() ? 1 : Integer.parseInt(this.widgets.getText(this.strengthField));
			int hitsLevel = this.widgets.getText(this.hitsField).isEmpty() ? 10 : Integer.parseInt(this.widgets.getText(this.hitsField));
			int rangedLevel = this.widgets.getText(this.rangedField).isEmpty() ? 1 : Integer.parseInt(this.widgets.getText(this.rangedField));
			int prayerLevel = this.widgets.getText(this.prayerField).isEmpty() ? 1 : Integer.parseInt(this.widgets.getText(this.prayerField));
			int magicLevel = this.widgets.getText(this.magicField).isEmpty() ? 1 : Integer.parseInt(this.widgets.getText(this.magicField));
			// ColorUtil.combatLevel receives magic before prayer and ranged, an order different
			// from the field order above.
			combatLevelMessage.append(ColorUtil.combatLevel(attackLevel, defenceLevel, strengthLevel, hitsLevel, magicLevel, prayerLevel, rangedLevel));
			Calc.drawStringOffset(this.originY, this.height, 16, g, combatLevelMessage.toString(), this.originX + 5, 0xFFFFFF, 1);
			g.drawBorder(this.originX - 1, this.width + 2, this.height + this.originY, 26, 0);
		} else if (this.mode == 2) {
			// Passes the current and previous mouse positions to the widget manager before drawing
			// the skill panel.
			this.widgets.updateMouse(this.client.mouseX, this.client.mouseY, this.client.prevMouseX, this.client.prevMouseY);
			this.drawSkillPanel(g);
			if (this.dropdownOpen) {
				this.drawOptionList(g, this.activeWidget, this.optionCount, this.options, this.dropdownX, this.dropdownY, 148);
			}
		}
		// The close button fills the 100x20 top-right corner of the title bar. Its label depends
		// on ClientConfig.autoSave.
		int closeButtonX = this.originX + this.width - 100;
		int closeButtonY = this.originY;
		String closeMessage = ClientConfig.autoSave ? "Tap to close" : "Click to close";
		int closeColor = this.client.mouseX >= closeButtonX && this.client.mouseY >= closeButtonY &&
		this.client.mouseX <= closeButtonX + 100 && this.client.mouseY <= closeButtonY + 20 ?
		0x7F0000 : 0xC90B1D;
		if (this.client.mouseX >= closeButtonX && this.client.mouseY >= closeButtonY &&
		this.client.mouseX <= closeButtonX + 100 && this.client.mouseY <= closeButtonY + 20) {

			if (this.client.clickState == 1) {
				// Hides the panel and closes any open dropdown so no list stays marked as
				// selected.
				this.visible = false;
				GameHost.resetSelection(this, this.activeWidget);
				this.client.clickState = 0;
			}
		}
		g.fillRect(closeButtonX, closeButtonY, 100, 20, closeColor, 192);
		g.drawVerticalLine(closeButtonX, closeButtonY, 0, 20);
		int textX = Calc.subtractQuotientAdd(g, 1, closeMessage, 2, 50, closeButtonX);
		Calc.drawStringOffset(closeButtonY, 10, 5, g, closeMessage, textX, 0xFFFFFF, 1);
		this.widgets.render();
	}

	/**
	 * The parameter is the skill index plus 5. Changing skill resets the action filter to 0 and
	 * the list scroll before storing the new index.
	 */
	public void selectSkill(int skill) {
		// Reselecting the current skill does nothing, so mode switches do not send the packet
		// again.
		if (this.selectedSkill == skill - 5 && this.selectedSkill != -1) {
			return;
		}
		this.selectedAction = 0;
		this.widgets.resetScroll(this.listWidget);
		this.selectedSkill = skill - 5;
		if (this.selectedSkill == 6) {
			return; // Firemaking
		}
		// Example: Prayer arrives as 5 and the second byte is 22; Fishing arrives as 10 and writes
		// 27.
		this.client.packetStream.beginPacket(199);
		this.client.packetStream.writeByte(12);
		this.client.packetStream.writeByte(skill + 17);
		this.client.packetStream.endPacket();
	}

	/**
	 * Draws the open dropdown's rows and handles the pick. widgetId decides which index field
	 * receives the chosen row number.
	 */
	public final void drawOptionList(Graphics g, int widgetId, int count, String[] options, int x, int y, int width) {
		if (!this.dropdownOpen) {
			return;
		}
		// The scroll position is forced to 0 every frame, so the rows drawn are always 0 through
		// 5.
		this.widgets.scrollPositions[widgetId] = 0;
		this.widgets.selectedFlags[widgetId] = true;
		int scrollPos = this.widgets.scrollPositions[widgetId];
		int visibleRows = 5;
		int max = scrollPos + visibleRows;
		int itemCount = this.itemNames.size();
		for (int k = 0; k < count; ++k) {
			this.widgets.setEntry(widgetId, k, "", -1, null, null);
			if (k < scrollPos || k > max) continue;
			int bgColor = ColorUtil.rgb(220, 220, 220);
			// Each row's hit box runs from y to y + 19, and the next row starts 20 px lower, so a
			// point selects at most one row.
			if (this.client.mouseX >= x && this.client.mouseY >= y &&
			this.client.mouseX <= x + width && this.client.mouseY <= y - 3 + 22) {
				g.fillRect(x + 1, y + 1, width, 21, 0xFFFF00, 192);
				// The row number k is stored directly as the index. For the action dropdown it is
				// therefore an itemNames index, and 0 turns the filter off.
				if (this.client.clickState == 1) {
					if (widgetId == this.potionDropdown) {
						this.potionIndex = k;
					} else if (widgetId == this.prayerDropdown) {
						this.prayerIndex = k;
					} else if (widgetId == this.styleDropdown) {
						this.styleIndex = k;
					} else if (widgetId == this.skillDropdown) {
						this.skillModeIndex = k;
					} else if (widgetId == this.targetDropdown) {
						this.targetModeIndex = k;
					} else if (widgetId == this.actionDropdown) {
						this.selectedAction = k;
					}
					// Closes the dropdown the same way resetSelection does, and consumes the click
					// so the controls underneath do not react.
					int previousId = this.activeWidget;
					this.dropdownOpen = false;
					if (previousId != -1) {
						this.widgets.selectedFlags[previousId] = false;
					}
					this.widgets.focusedControl = -1;
					this.client.clickState = 0;
				}
			} else {
				g.fillRect(x + 1, y + 1, width, 21, bgColor, 212);
			}
			g.drawBorder(x, width + 2, y, 23, 0);
			// When itemNames has entries, the action dropdown draws its labels from itemNames and
			// ignores the options array.
			if (widgetId == this.actionDropdown && itemCount > 0) {
				g.drawString(itemNames.get(k), x + 5, y + 15, 0xFFFFFF, 3);
			} else {
				g.drawString(options[k], x + 5, y + 15, 0xFFFFFF, 3);
			}
			y += 20;
		}
	}

	/**
	 * Rewrites the field text when it is out of range for the input mode: mode 0 is levels, 1 to
	 * 99, and mode 1 is XP, 0 to 13034431. Example: a typed level of 150 becomes "99", and a level
	 * of 0 becomes "1". XP 0 stays 0.
	 */
	public final void clampInput(int inputMode, int widgetId) {
		int parsed = Integer.parseInt(this.widgets.controlText[widgetId] == null ? "null" : this.widgets.controlText[widgetId]);
		if (parsed < 0) {
			this.widgets.controlText[widgetId] = "1";
		} else if (inputMode == 1 && parsed > 13034431) {
			this.widgets.controlText[widgetId] = "13034431";
		} else if (inputMode == 0) {
			if (parsed > 99) {
				this.widgets.controlText[widgetId] = "99";
			} else if (parsed < 1) {
				this.widgets.controlText[widgetId] = "1";
			}
		}
	}

	/**
	 * Appends one table row. Display order is set by the sort in drawSkillPanel, not by insertion
	 * order.
	 */
	public void addEntry(int action, int itemId, int level, String label, int sourceType, double xp) {
		this.entries.add(new GearEntry(action, itemId, level, label, sourceType, xp));
	}

	public final void drawButton(Graphics g, int x, int y, int width, int height, int labelFont, String label, int buttonId, boolean selected, ClickHandler clickAction) {
		this.drawButtonAt(g, x, y, width, height, labelFont, label, buttonId, 0, selected, clickAction);
	}

	public final void drawTextField(Graphics g, int x, int y, int width, int height, int labelYOffset, int labelFont, String label, boolean active, int iconIndex, ClickHandler clickAction) {
		this.drawLabelledField(g, x, y, width, height, labelYOffset, labelFont, label, active, iconIndex, 0, clickAction);
	}

	/**
	 * Entry i of client.xpTable holds the XP for level i + 2. Example: level 2 reads index 0 and
	 * level 99 reads index 97. Levels above 99 are treated as 99, level 1 gives 0, and any offset
	 * outside the table gives 0.
	 */
	public int xpForLevel(int level) {
		int offset = level - 2;
		if (level > 99) {
			return this.client.xpTable[97];
		} else if (offset == -1) {
			return 0;
		} else {
		    if (offset >= 0 && offset < this.client.xpTable.length) {
		        return this.client.xpTable[offset];
		    } else {
		        // Handle the case where offset is out of bounds
		        return 0;
		    }
		}
	}

	/**
	 * Returns one more than the first index whose table entry exceeds xp, using the same level
	 * mapping as xpForLevel. Example: xp below xpTable[0] gives 1. The loop reads up to index 98
	 * when xp reaches every earlier entry.
	 */
	public int levelForXp(double xp) {
		for (int level = 0; level < 99; ++level) {
			if (!(xp >= this.client.xpTable[level])) {
				return level + 1;
			}
		}
		return 99;
	}

	/**
	 * Sorts the focused widget into three groups (max-hit fields, combat fields, skill inputs).
	 * When none of them has focus, the key is dropped. Codes 48 to 57 are the ASCII digits and 8
	 * is backspace. The method returns true whether or not the key was pushed.
	 */
	public boolean filterKeyInput(int keyCode) {
		// Only digits and backspace reach the focused numeric field
		if (!this.widgets.isFocused(this.strengthLevelField) && !this.widgets.isFocused(this.weaponPowerField)
				? !this.widgets.isFocused(this.attackField) && !this.widgets.isFocused(this.defenceField) && !this.widgets.isFocused(this.strengthField) && !this.widgets.isFocused(this.hitsField) && !this.widgets.isFocused(this.rangedField) && !this.widgets.isFocused(this.prayerField) && !this.widgets.isFocused(this.magicField)
				? (this.widgets.isFocused(this.skillInput) || this.widgets.isFocused(this.targetInput)) && (keyCode >= 48 && keyCode <= 57 || keyCode == 8) : keyCode >= 48 && keyCode <= 57 || keyCode == 8
				: keyCode >= 48 && keyCode <= 57 || keyCode == 8) {
			this.widgets.pushKey(keyCode);
		}
		return true;
	}

	public final GameClient client;
	/**
	 * width and height are the panel size in pixels, set per mode in drawCalculator.
	 */
	public int width;
	public int height;
	/**
	 * Top-left corner of the panel, recomputed each frame so the panel stays centred in the game
	 * area.
	 */
	public int originX;
	public int originY;
	/**
	 * Rows for the Skill mode table. addEntry appends to this list, and drawSkillPanel re-sorts it
	 * on every frame.
	 */
	public final ArrayList<GearEntry> entries;
	/**
	 * Cleared by the close button, which leaves the panel hidden.
	 */
	public boolean visible;
	/**
	 * Labels for the action dropdown. Index 0 acts as the no-filter choice in drawSkillPanel.
	 */
	public ArrayList<String> itemNames;

	public final WidgetManager widgets;
	public final int attackField;
	public final int defenceField;
	public final int strengthField;
	public final int hitsField;
	public final int rangedField;
	public final int prayerField;
	public final int magicField;
	public final int strengthLevelField;
	public final int weaponPowerField;
	public final int potionDropdown;
	public final int prayerDropdown;
	public final int styleDropdown;
	public final int skillDropdown;
	public final int targetDropdown;
	public final int skillInput;
	public final int targetInput;
	public final int listWidget;
	public final int actionDropdown;
	public final String[] modeNames;
	/**
	 * 0 = Max Hit, 1 = Combat, 2 = Skill, matching the order of modeNames.
	 */
	public int mode;
	/**
	 * Shared dropdown state. activeWidget is the list box id last opened or -1, and options,
	 * optionCount and dropdownX/Y describe the list drawOptionList should show.
	 */
	public boolean dropdownOpen;
	public int activeWidget;
	public int optionCount;
	public String[] options;
	public int dropdownX;
	public int dropdownY;
	public int potionIndex;
	public final String[] potionNames;
	public int prayerIndex;
	public final String[] prayerNames;
	public int styleIndex;
	public final String[] styleNames;
	public int skillModeIndex;
	public final String[] skillLevelNames;
	public int targetModeIndex;
	public final String[] targetNames;
	/**
	 * Index into skillNames, or -1 before any skill is chosen.
	 */
	public int selectedSkill;
	/**
	 * Row chosen in the action dropdown, used both as the itemNames index for its label and as the
	 * action filter.
	 */
	public int selectedAction;
	public final String[] skillNames;

	/**
	 * One row of the Skill table. An itemId of -1 draws no icon, a level of -1 and an xp of -1.0
	 * leave their columns blank, and sourceType selects the sprite source.
	 */
	public static class GearEntry {
		public int action;
		public int itemId;
		public int level;
		public String label;
		public int sourceType;
		public double xp;

		public GearEntry(int action, int itemId, int level, String label, int sourceType, double xp) {
			this.action = action;
			this.itemId = itemId;
			this.level = level;
			this.label = label;
			this.sourceType = sourceType;
			this.xp = xp;
		}
	}

	/**
	 * Callback run by a control when it detects a click. The caller clears client.clickState after
	 * run returns.
	 */
	public abstract static class ClickHandler {
		public abstract void run();
	}

}
