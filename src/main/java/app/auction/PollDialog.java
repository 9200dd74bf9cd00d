/*
 * Draws the poll window in two views. One is a scrollable list of polls; the other is the detail
 * of selectedPoll, with its questions shown either as result bars or as checkboxes when voting is
 * on. Each frame, draw() recentres the panel and builds fresh ClickAction objects for its buttons.
 * Those actions change this dialog's fields (voting, scrollOffset, answers) or send packet 69 with
 * a sub-code: 1 from the close button, 2 from History, 3 to submit votes, 4 when a poll row is
 * clicked. Clicks are consumed by setting the client's clickState to 0.
 */
package app.auction;

import app.util.Calc;
import engine.render.color.ColorUtil;
import client.ClientConfig;
import client.GameClient;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import client.text.TextFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class PollDialog {
    public final int width;
    public final int height;
    public final WidgetManager pollList;
    public final int listId;
    public final ArrayList<Poll> polls;
    /**
     * viewMode 0 shows the detail view when selectedPoll is set and the list otherwise. viewMode 1
     * always shows the list. Any other value draws nothing.
     */
    public int viewMode;
    public Poll selectedPoll;
    public int panelX;
    public int panelY;
    /**
     * scrollOffset is the y offset of the detail content from panelY. It starts at 66;
     * ScrollUpAction only increases it while it is below 55, and ScrollDownAction decreases it.
     * selectPoll does not reset it.
     */
    public int scrollOffset;
    public boolean voting;
    /**
     * answers maps a question index to the chosen option index, with one entry per answered
     * question.
     */
    public HashMap<Integer, Integer> answers;
    public boolean visible;
    public boolean canVote;
    public boolean voted;
    public boolean active;
    public final GameClient client;

    public PollDialog(GameClient client) {
        this.selectedPoll = null;
        this.answers = new HashMap<>();
        this.client = client;
        this.width = 488;
        this.height = 312;
        // These starting values are replaced by the centred position on the first draw().
        this.panelX = client.gameWidth / 2 - 488;
        this.panelY = client.gameHeight / 2 - 312;
        this.scrollOffset = 66;
        this.voting = false;
        this.polls = new ArrayList<Poll>();
        this.pollList = new WidgetManager(client.graphics, 5);
        // The list's row height is set to 38, matching the 38 px step that drawPollList uses
        // between rows.
        this.listId = this.pollList.addScrollList(this.panelX + 3, this.panelY + 48, 485, 257, 31, 7, true);
        this.pollList.setRowHeight(this.listId, 38);
    }

    /**
     * Draws a filled button and runs action once on a click inside it. A button that is not
     * highlighted changes colour on hover; a highlighted one keeps its colour.
     */
    public final void drawButton(Graphics graphics, int x, int y, int buttonWidth, int buttonHeight, String title, boolean highlighted, ClickAction action) {
        int buttonColor = highlighted ? 2455250 : 2697513;
        int mouseX = this.client.mouseX;
        if (mouseX >= x) {
            int mouseY = this.client.mouseY;
            if (mouseY >= y && mouseX <= x + buttonWidth && mouseY <= y + buttonHeight) {
                if (!highlighted) {
                    buttonColor = 8678935;
                }
                if (this.client.clickState == 1) {
                    // The action runs before the click is cleared, so it still sees
                    // clickState as 1.
                    action.execute();
                    this.client.clickState = 0;
                }
            }
        }
        graphics.fillRect(x, y, buttonWidth, buttonHeight, buttonColor, 192);
        graphics.drawBoxOutline(x, buttonWidth, y, buttonHeight, 0);
        Calc.drawStringDivided(buttonHeight, 2, y, 5, graphics, title, Calc.subtractQuotientAdd(graphics, 1, title, 2, buttonWidth / 2, x), 16777215, 1);
    }

    /**
     * Draws the panel background, the title bar and a 100x20 close button in the top-right corner.
     * The close button only sends packet 69 with sub-code 1 and does not change visible itself.
     */
    public final void drawFrame(Graphics graphics, String title) {
        graphics.fillRect(this.panelX, this.panelY, this.width, this.height, ColorUtil.rgb(160, 160, 160), 198);
        graphics.fillRect(this.panelX, this.panelY, this.width - 100, 20, 192);
        graphics.drawString(title, this.panelX + 5, this.panelY + 14, 16777215, 1);
        graphics.drawBoxOutline(this.panelX - 1, this.width + 2, this.panelY - 1, this.height + 2, 0);
        graphics.drawHorizontalLine(this.panelX, this.panelY + 20, this.width, 0);
        int buttonX = this.panelX + this.width - 100;
        int buttonY = this.panelY;
        // The label reads "Tap" instead of "Click" when ClientConfig.autoSave is set.
        String buttonText = ClientConfig.autoSave ? "Tap to close" : "Click to close";
        int buttonBg = 8323072;
        if (this.client.mouseX >= buttonX && this.client.mouseY >= buttonY && this.client.mouseX <= buttonX + 100 && this.client.mouseY <= buttonY + 20) {
            // A click is ignored while the client's inputState is 1.
            if (this.client.clickState == 1 && this.client.inputState != 1) {
                this.client.packetStream.newPacket(69);
                this.client.packetStream.putByte(1);
                this.client.packetStream.sendPacket();
                this.client.clickState = 0;
            }
        } else {
            buttonBg = 13175581;
        }
        graphics.fillRect(buttonX, buttonY, 100, 20, buttonBg, 192);
        graphics.drawVerticalLine(buttonX, buttonY, 0, 20);
        Calc.drawStringOffset(buttonY, 10, 5, graphics, buttonText, Calc.subtractQuotientAdd(graphics, 1, buttonText, 2, 100 / 2, buttonX), 16777215, 1);
    }

    /**
     * Draws a small button whose action fires while the mouse button is held over it. selected
     * forces the hover background and text colour, whether or not the mouse is there.
     */
    public final void drawArrowButton(Graphics graphics, int x, int y, int buttonWidth, int buttonHeight, String title, int font, boolean repeat, boolean selected, ClickAction action) {
        int background = 0;
        int textColor;
        if (this.client.mouseX >= x && this.client.mouseY >= y && this.client.mouseX <= x + buttonWidth && this.client.mouseY <= y + buttonHeight) {
            // Repeating buttons fire every frame while the mouse is held down
            if (repeat && this.client.mouseButtonDown == 1) {
                action.execute();
            } else if (!repeat && this.client.mouseButtonDown == 1) {
                action.execute();
                this.client.clickState = 0;
            }
            background = 3158064;
            textColor = 16744448;
        } else {
            textColor = 16777215;
        }
        graphics.fillRect(x, y, buttonWidth, buttonHeight, selected ? 3158064 : background, 255);
        // The outline starts one pixel left of the fill and is one pixel taller.
        graphics.drawBoxOutline(x - 1, buttonWidth + 2, y, buttonHeight + 1, 4210752);
        graphics.drawString(title, Calc.subtractQuotientAdd(graphics, font, title, 2, buttonWidth / 2, x), buttonHeight / 2 + y + 5, selected ? 16744448 : textColor, font);
    }

    public boolean draw(Graphics graphics) {
        // The panel is centred again each frame; for example, a 512x346 game gives panelX 12 and
        // panelY 17.
        this.panelX = (this.client.gameWidth - this.width) / 2;
        this.panelY = (this.client.gameHeight - this.height) / 2;
        this.pollList.setBounds(this.listId, this.panelX + 3, this.panelY + 48, 485, 257);
        if (this.viewMode == 0) {
            if (this.selectedPoll == null) {
                this.drawFrame(graphics, "Poll History");
                this.drawPollList(graphics);
            } else {
                this.drawFrame(graphics, this.selectedPoll.title);
                // The status line and buttons are chosen in this order: voting, then closed, then
                // canVote (split by voted), and finally the requirement message.
                boolean closed = this.selectedPoll.closed;
                if (this.voting) {
                    graphics.drawString("Cast your vote.", this.panelX + 5, this.panelY + 40, 16777215, 0);
                    this.drawButton(graphics, this.panelX + this.width - 5 - 80 - 80 - 2, this.panelY + 26, 80, 20, "Clear", false, new ClearTaskOne(this));
                    this.drawButton(graphics, Calc.sum4(this.panelX, this.width, -5, -80), this.panelY + 26, 80, 20, "Cancel", false, new ResetFlagTask(this));
                } else if (closed) {
                    graphics.drawString("This poll has closed.", this.panelX + 5, this.panelY + 40, 16777215, 0);
                    this.drawButton(graphics, Calc.sum4(this.panelX, this.width, -5, -80), this.panelY + 26, 80, 20, "History", false, new ViewHistoryAction(this));
                } else if (this.canVote) {
                    if (this.voted) {
                        graphics.drawString("Votes in this poll cannot be amended.", this.panelX + 5, this.panelY + 40, 16777215, 0);
                        this.drawButton(graphics, Calc.sum4(this.panelX, this.width, -5, -80), this.panelY + 26, 80, 20, "History", false, new ViewHistoryAction(this));
                    } else {
                        graphics.drawString("You have not yet voted in this poll.", this.panelX + 5, this.panelY + 40, 16777215, 0);
                        this.drawButton(graphics, this.panelX + this.width - 5 - 80 - 80 - 2, this.panelY + 26, 80, 20, "Vote", false, new VoteButtonAction(this));
                        this.drawButton(graphics, Calc.sum4(this.panelX, this.width, -5, -80), this.panelY + 26, 80, 20, "History", false, new ViewHistoryAction(this));
                    }
                } else {
                    graphics.drawString("Voting requires 300 skill total & 25 hours play-time.", this.panelX + 5, this.panelY + 40, 16777215, 0);
                    this.drawButton(graphics, Calc.sum4(this.panelX, this.width, -5, -80), this.panelY + 26, 80, 20, "History", false, new ViewHistoryAction(this));
                }
                // voting is read once here, after the header buttons have run their actions. The
                // whole question layout below then uses one mode for this frame, even though
                // Cancel or Vote may have changed it just above.
                boolean isVoting = this.voting;
                // Drawing is clipped to the area under the header buttons, from panelY + 47 down
                // to the panel bottom, so scrolled content cannot cover them.
                graphics.setClip(this.panelX, this.panelX + 483, this.panelY + 250 + 62, this.panelY + 47);
                int currentY = this.panelY + this.scrollOffset;
                Poll poll = this.selectedPoll;
                ArrayList<String> lines = TextFormat.splitLines(poll.body, 452, 0, true);
                graphics.drawWrappedString(poll.body, this.panelX + 5, currentY, 452, 0, 16756736, true, false);
                // The body advances by one 12 px line more than it uses; for example, 3 wrapped
                // lines move down 48 px.
                currentY += (lines.size() + 1) * 12;
                String votesText = Calc.newBuilder("Votes: ").append(poll.totalVotes).toString();
                graphics.drawWrappedString(votesText, this.panelX + this.width / 2, currentY, 475, 1, 16777215, false, true);
                currentY += 22;
                int questionIndex = 0;
                while (questionIndex < poll.questions.size()) {
                    Question question = poll.questions.get(questionIndex);
                    ArrayList<String> questionLines = TextFormat.splitLines(question.text, 452, 2, true);
                    int questionTextHeight = questionLines.size() * 13;
                    // The box height is 15 px per option, plus 13 px per question line, plus 7,
                    // plus 6 when voting. For example, a 2-line question with 3 options and no
                    // voting gives 45 + 26 + 7 = 78.
                    int questionBoxHeight = question.options.size() * 15 + questionTextHeight + 7 + (isVoting ? 6 : 0);
                    // Boxes start 12 px above currentY because text is drawn from its baseline.
                    graphics.drawBoxOutline(this.panelX + 5, 454, currentY - 12, questionBoxHeight, 4671301);
                    graphics.fillRect(this.panelX + 5, currentY - 12, 454, questionBoxHeight, ColorUtil.rgb(112, 112, 112), 228);
                    graphics.drawWrappedString(question.text, this.panelX + 5 + 3, currentY, 452, 2, 16777215, true, false);
                    int optionY = currentY + questionLines.size() * 13 + 5;
                    if (isVoting) {
                        optionY -= 10;
                    }
                    int optionIndex = 0;
                    for (Option option : question.options) {
                        String optionText;
                        if (isVoting) {
                            optionText = Calc.newBuilder("@ora@").append(option.label).toString();
                            // chosen is worked out before this frame's click is handled, so a
                            // newly picked box shows its tick on the next frame.
                            boolean chosen = this.answers.containsKey(questionIndex) && this.answers.get(questionIndex) == optionIndex;
                            int boxX = this.panelX + 5 + 4;
                            int boxColor = ColorUtil.rgb(220, 220, 220);
                            if (this.client.mouseX >= boxX && this.client.mouseY >= optionY && this.client.mouseX <= boxX + 16 && this.client.mouseY <= optionY + 16 && this.client.clickState == 1) {
                                // Clicking another option of the same question replaces the
                                // earlier answer, because the map is keyed by question index.
                                this.answers.put(questionIndex, optionIndex);
                                this.client.clickState = 0;
                            }
                            graphics.fillRect(boxX, optionY, 16, 16, boxColor, 128);
                            graphics.drawBoxOutline(boxX, 16, optionY, 16, 0);
                            if (chosen) {
                                graphics.drawSprite(this.client.graphics.getSprite(25), boxX + 2, optionY + 2, 13, 10, 0, 0, false, 0, 1);
                            }
                            // The helper returns the y for the next option row in voting mode.
                            optionY = Calc.drawStringAndStep(optionY, 12, graphics, optionText, boxX + 20, 16777215, 0, optionY, 17);
                        } else {
                            optionText = Calc.newBuilder("@ora@").append(option.label).toString();
                            graphics.drawWrappedString(optionText, this.panelX + 5 + 4, optionY, 120, 0, 16777215, true, false);
                            int textX;
                            // A votes value of -1 shows "-" in place of a count and bar.
                            if (option.votes == -1) {
                                textX = Calc.sum4(this.panelX, this.width, -70, -3);
                                optionText = "@ora@-";
                            } else {
                                double percentage;
                                double barLength;
                                if (option.votes > 0) {
                                    // The bar is scaled to 200 px. For example, 30 votes with
                                    // maxVotes 120 gives 25.0%, a 50 px bar and the text "25.0%
                                    // (30)".
                                    percentage = option.votes * 100.0 / question.maxVotes;
                                    barLength = 200;
                                    double scaledLength = barLength * percentage / 100.0;
                                    // At or above maxVotes the bar stays at its full 200 px and
                                    // shows 100%. This includes the default maxVotes of -1, where
                                    // any positive count shows as 100%.
                                    if (option.votes >= question.maxVotes) {
                                        percentage = 100.0;
                                    } else if (!(percentage < 0.0) && !(scaledLength < 0.0)) {
                                        barLength = scaledLength;
                                    } else {
                                        barLength = 0.0;
                                        percentage = 0.0;
                                    }
                                } else {
                                    barLength = 0.0;
                                    percentage = 0.0;
                                }
                                // The bar starts 132 px into the panel, just after the 120 px
                                // option label column.
                                graphics.fillRect(this.panelX + 5 + 4 + 120 + 3, optionY - 9, (int)barLength, 11, ColorUtil.rgb(69, 69, 69), 228);
                                StringBuilder label = Calc.newBuilder("@ora@").append(String.format("%.1f", percentage));
                                optionText = Calc.appendIntAndString(label.append("% ("), option.votes, ")");
                                textX = Calc.sum4(this.panelX, this.width, -70, -3);
                            }
                            graphics.drawWrappedString(optionText, textX, optionY, 120, 0, 16777215, false, true);
                            // Result rows step 15 px, matching the 15 px per option counted in
                            // questionBoxHeight.
                            optionY += 15;
                        }
                        ++optionIndex;
                    }
                    // There is a 3 px gap between question boxes.
                    currentY += questionBoxHeight + 3;
                    ++questionIndex;
                }
                if (isVoting) {
                    currentY -= 10;
                    // The Vote button sits 10 px higher and is centred: panelX + 244 - 40.
                    this.drawButton(graphics, this.panelX + this.width / 2 - 40, currentY, 80, 20, "Vote", false, new SubmitPollAction(this));
                }
                // Both arrows sit on the right edge; up is at panelY + 138 and down at panelY +
                // 156, each 18x18.
                this.drawArrowButton(graphics, Calc.sum4(this.panelX, this.width, -5, -18), this.panelY + this.height / 2 - 18, 18, 18, "^", 3, true, false, new ScrollUpAction(this));
                // When voting, 35 px is added so the Vote button can scroll fully into view.
                int contentEnd = currentY + (isVoting ? 35 : 0);
                // contentEnd is measured after every question has been laid out, so
                // ScrollDownAction can stop once the end is in view.
                this.drawArrowButton(graphics, Calc.sum4(this.panelX, this.width, -5, -18), this.panelY + this.height / 2, 18, 18, "v", 3, false, false, new ScrollDownAction(this, contentEnd));
                graphics.resetClip();
            }
        } else if (this.viewMode == 1) {
            this.drawFrame(graphics, "Poll History");
            this.drawPollList(graphics);
        }
        return true;
    }

    /**
     * Lists polls in rows 38 px apart. It draws the rows itself and uses the list widget only for
     * scrolling and its scrollbar.
     */
    public final void drawPollList(Graphics graphics) {
        if (this.polls.size() == 0) {
            graphics.drawWrappedString("No polls to be viewed.", this.panelX + this.width / 2, this.panelY + 38, 482, 1, 16777215, false, true);
        } else {
            graphics.drawWrappedString("Choose a poll to view it's results.", this.panelX + this.width / 2, this.panelY + 38, 482, 1, 16777215, false, true);
            this.pollList.beginList(this.listId);
            this.pollList.handleMouse(this.client.mouseX, this.client.mouseY, this.client.mouseButtonDown, this.client.lastMouseButtonDown);
            // Rows from scrollIndex to scrollIndex + 6 inclusive are drawn, which is 7 rows.
            int scrollIndex = this.pollList.scrollPositions[this.listId];
            int maxRow = scrollIndex + 6;
            int currentY = Calc.sum4(panelY, 38, 12, 10);
            int currentX = this.panelX + 3;
            int pollCount = this.polls.size();
            // Each pass registers one blank entry (pollCount + 1 in all), so the widget's scroll
            // range follows the list size. i = -1 only registers entry 0 and is then skipped
            // whenever scrollIndex is 0 or more.
            for (int i = -1; i < pollCount; i++) {
                this.pollList.setListEntry(this.listId, i + 1, "", -1, null, null);
                if (i < scrollIndex || i > maxRow) continue;
                Poll poll = this.polls.get(i);
                // The hover area is 470x29 (width minus 18), starting 12 px above the title
                // baseline.
                if (this.client.mouseX >= currentX && this.client.mouseY >= currentY - 12 && this.client.mouseX <= currentX + this.width - 12 - 6 && this.client.mouseY <= currentY - 12 + 29) {
                    graphics.fillRect(currentX, currentY - 12, this.width - 6 - 12, 29, ColorUtil.rgb(112, 112, 112), 192);
                    if (this.client.clickState == 1) {
                        // Clicking a row leaves voting mode and sends packet 69 with sub-code 4
                        // and the poll id. selectedPoll is not set here.
                        int pollId = poll.pollId;
                        if (this.voting) {
                            this.voting = false;
                        }
                        this.client.packetStream.newPacket(69);
                        this.client.packetStream.putByte(4);
                        this.client.packetStream.putInt(pollId);
                        this.client.packetStream.sendPacket();
                    }
                }
                graphics.drawWrappedString(poll.title, this.panelX + this.width / 2, currentY, 482, 1, 16748608, false, true);
                // The poll's summary question is drawn 12 px under its title.
                graphics.drawWrappedString(poll.question, this.panelX + this.width / 2, currentY + 12, 482, 0, 12632256, false, true);
                currentY += 38;
            }
            this.pollList.drawPanel();
        }
    }

    /**
     * Changing the view mode also sets visible.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        this.visible = true;
    }

    public void clearPolls() {
        this.polls.clear();
    }

    /**
     * Replaces the poll shown in the detail view. Passing null returns viewMode 0 to the list, and
     * answers and scrollOffset are left as they were.
     */
    public void selectPoll(Poll poll) {
        if (this.selectedPoll != null) {
            this.selectedPoll = null;
        }
        this.selectedPoll = poll;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public static class Option {
        public String label;
        public int votes;

        public Option(int index, String label, int votes) {
            this.label = label;
            this.votes = votes;
        }
    }

    public static class Question {
        /**
         * maxVotes is the denominator for each option's percentage and defaults to -1 until it is
         * set.
         */
        public int maxVotes = -1;
        public String text;
        public ArrayList<Option> options;

        public Question(String text) {
            this.text = text;
            this.options = new ArrayList<>();
        }
    }

    /**
     * The three-argument form carries a list row's title and summary question. Only the
     * five-argument form creates the questions list that the detail view iterates over.
     */
    public static class Poll {
        public int totalVotes = 0;
        public int pollId;
        public String title;
        public String question;
        public String body;
        public boolean closed;
        public ArrayList<Question> questions;

        public Poll(int pollId, String title, String question) {
            this.pollId = pollId;
            this.title = title;
            this.question = question;
        }

        public Poll(int pollId, String title, String body, int totalVotes, boolean closed) {
            this.pollId = pollId;
            this.title = title;
            this.body = body;
            this.totalVotes = totalVotes;
            this.closed = closed;
            this.questions = new ArrayList<>();
        }
    }

    /**
     * Callbacks for the button helpers. draw() builds a new one for each button on every frame.
     */
    public abstract static class ClickAction {
        public abstract void execute();
    }
}
