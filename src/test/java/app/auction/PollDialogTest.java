/*
 * Exercises the poll dialog. Server message 50 lists polls; choosing one sends 69/4 with its id,
 * and message 51 delivers a poll with its questions, options and vote counts. Tapping the vote
 * button enters voting when the poll allows it; tick boxes then fill `answers`, a map from
 * question to option. Voting sends every answer, clear empties the map, and cancel leaves voting.
 * Closing only sends 69/1, and the dialog stays until the server's message 52.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import java.util.Map;
import org.junit.Test;

/** The dialog sits at (164, 104); its buttons row is at y 130, the first tick box of a short poll at (173, 224). */
public class PollDialogTest extends GameTest {
    /**
     * Poll 7 has one question, "Which?", with options Red (9 votes) and Blue (3); the tests
     * replace the "byte:0 byte:1 byte:0" run to change whether voting is allowed.
     */
    private static final String POLL = "51 int:7 str:Colours str:Pick one int:12 byte:0 byte:1 byte:0 byte:1"
            + " str:Which? int:12 byte:2 str:Red int:9 str:Blue int:3";

    private PollDialog openPoll(String poll) {
        start(poll);
        assertTrue(client.pollDialog.visible);
        return client.pollDialog;
    }

    /**
     * Opens the poll and taps the vote button, leaving the dialog in voting mode.
     */
    private PollDialog voting() {
        PollDialog dialog = openPoll(POLL);
        tap(520, 140);
        return dialog;
    }

    @Test
    public void aRowOfTheListOpensThatPoll() {
        start("50 byte:1 byte:2 int:5 str:Old poll str:Was it good? int:9 str:New poll str:Is it better?");
        assertEquals(2, client.pollDialog.polls.size());
        tap(300, 160 + 38);
        // The second row's tap sends poll id 9 as four big-endian bytes after 69 and 4.
        assertArrayEquals(new byte[]{69, 4, 0, 0, 0, 9}, sent(69));
    }

    @Test
    public void theScrollbarReachesTheLastOfTenPolls() {
        StringBuilder list = new StringBuilder("50 byte:1 byte:10");
        for (int id = 1; id <= 10; id++) {
            list.append(" int:").append(id).append(" str:Poll str:Question");
        }
        start(list.toString());
        for (int i = 0; i < 5; i++) {
            // Five presses on the lower scroll arrow bring poll 10 into the row at y 320; the
            // frame between presses lets each press be seen released.
            tap(646, 403);
            frames(1); // the button is seen up before the next press
        }
        tap(300, 320);
        assertArrayEquals(new byte[]{69, 4, 0, 0, 0, 10}, sent(69));
    }

    @Test
    public void historyAsksForPastPolls() {
        openPoll(POLL);
        tap(600, 140);
        assertArrayEquals(new byte[]{69, 2}, sent(69));
    }

    @Test
    public void voteShowsTheTickBoxesOnlyToThoseWhoMayVote() {
        PollDialog dialog = openPoll(POLL.replace("byte:0 byte:1 byte:0", "byte:1 byte:1 byte:0"));
        tap(520, 140);
        assertFalse(dialog.voting);
        send(POLL);
        tap(520, 140);
        assertTrue(dialog.voting);
    }

    @Test
    public void aTickAnswersItsQuestionOncePerQuestion() {
        PollDialog dialog = voting();
        tap(180, 230);
        // A second tick in the same question replaces the first, so only question 0 → option 1 is
        // left.
        tap(180, 230 + 17);
        assertEquals(Map.of(0, 1), dialog.answers);
    }

    @Test
    public void aBodyWrappedAtItsDrawnWidthMovesTheTickBoxesBelowIt() {
        start();
        String body = "Pick";
        // The body is grown a word at a time until it is wider than 452 px, so it must wrap onto a
        // second line.
        while (client.graphics.textWidth(0, body) <= 452) {
            body += " one";
        }
        send(POLL.replace("Pick one", body));
        tap(520, 140);
        // With the extra body line the first box sits lower, so y 249 now hits option 0 instead of
        // option 1.
        tap(180, 230 + 19);
        assertEquals(Map.of(0, 0), client.pollDialog.answers);
    }

    @Test
    public void clearEmptiesTheAnswers() {
        PollDialog dialog = voting();
        tap(180, 230);
        // The vote button pressed while voting clears the answers but stays in voting mode.
        tap(520, 140);
        assertTrue(dialog.answers.isEmpty());
        assertTrue(dialog.voting);
    }

    @Test
    public void cancelLeavesVoting() {
        PollDialog dialog = voting();
        tap(600, 140);
        assertFalse(dialog.voting);
    }

    @Test
    public void voteSendsEveryAnswerOrSaysWhatIsMissing() {
        PollDialog dialog = voting();
        tap(400, 270);
        assertEquals("You have not answered all the questions!", client.messages.get(0));
        tap(180, 230 + 17);
        tap(400, 270);
        // With question 0 answered by option 1 the vote goes out as {69, 3, 1, 0, 1} and the
        // answers are cleared.
        assertArrayEquals(new byte[]{69, 3, 1, 0, 1}, sent(69));
        assertTrue(dialog.answers.isEmpty());
    }

    @Test
    public void resultsHoldEachOptionsVotes() {
        PollDialog dialog = openPoll(POLL);
        // Outside voting a tap on the tick-box area records no answer; the poll's stored results
        // are read instead.
        tap(180, 224);
        PollDialog.Question question = dialog.selectedPoll.questions.get(0);
        assertEquals(12, question.maxVotes);
        assertEquals("Blue", question.options.get(1).label);
        assertEquals(3, question.options.get(1).votes);
        assertTrue(dialog.answers.isEmpty());
    }

    @Test
    public void theArrowsScrollALongPollWithinItsText() {
        StringBuilder poll = new StringBuilder("51 int:8 str:Long str:Many questions int:40 byte:0 byte:1 byte:0 byte:5");
        for (int q = 0; q < 5; q++) {
            poll.append(" str:Question int:40 byte:3 str:A int:10 str:B int:20 str:C int:10");
        }
        PollDialog dialog = openPoll(poll.toString());
        client.mouseX = 638;
        client.mouseY = 250;
        // Holding the touch over the arrow column keeps scrolling each frame: after two frames at
        // y 250 the offset is 66, three frames at y 270 lower it by 12 to 54, and three more at y
        // 250 raise it by 4 to 58.
        client.touchActive = 1;
        frames(2);
        assertEquals(66, dialog.scrollOffset);
        client.mouseY = 270;
        frames(3);
        assertEquals(54, dialog.scrollOffset);
        client.mouseY = 250;
        frames(3);
        assertEquals(58, dialog.scrollOffset);
    }

    @Test
    public void closeOnlyTellsTheServer() {
        PollDialog dialog = openPoll(POLL);
        tap(600, 110);
        assertArrayEquals(new byte[]{69, 1}, sent(69));
        assertTrue(dialog.visible);
        send("52");
        assertFalse(dialog.visible);
    }
}
