/*
 * Reaches name entry with a 50, ranked below a 90 already in the table. Then checks that key 2
 * cycles letters, 0 blanks a slot and the cursor stays inside six slots. An all-blank name is
 * stored as PLAYER.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameEntryTest {
	@Test
	public void lettersCycleTheCursorStaysInsideAndOkStoresTheName() {
		MainMidlet midlet = Game.start();
		midlet.highScores.addScore(90, "TOP");
		WantedCanvas wanted = midlet.wantedCanvas;
		GameOverTest.loseTheLastBullet(50);
		Game.waitFor("name entry", () -> Game.current() == wanted && wanted.screen == 4);

		String cycle = "";
		// Four presses of 2 cycle A, B, C and wrap back to A.
		for (int i = 0; i < 4; i++) {
			String before = wanted.nameLetters[0];
			Game.key('2');
			Game.waitFor("a letter", () -> wanted.nameLetters[0] != before);
			cycle += wanted.nameLetters[0];
		}
		assertEquals("ABCA", cycle);
		// Left from the first slot is expected to stay on slot 0, so the loop blanks slots 0 to 5
		// in order.
		Game.key(Game.LEFT);
		for (int n = 0; n < 6; n++) {
			int at = n;
			Game.key('0');
			Game.waitFor("a space", () -> wanted.nameLetters[at].equals(" "));
			Game.key(Game.RIGHT);
		}
		// The sixth right in the loop and this extra one leave the cursor on slot 5, where the
		// next 2 lands.
		Game.key(Game.RIGHT);
		Game.key('2');
		Game.waitFor("the last letter", () -> wanted.nameLetters[5].equals("A"));
		Game.key('0');
		Game.waitFor("the last space", () -> wanted.nameLetters[5].equals(" "));
		assertEquals(5, wanted.nameCursor);

		// all blank: the default name goes in, below the higher score
		Game.key(Game.LEFT_SOFT);
		// LEFT_SOFT confirms; 50 ranks below TOP's 90, so the default name sits at index 1.
		Game.waitFor("the table", () -> wanted.screen == 1);
		assertEquals("TOP PLAYER Com 1", midlet.highScores.names[0] + " " + midlet.highScores.names[1] + " "
			+ midlet.highScores.names[2]);
		assertEquals(50, midlet.highScores.scores[1]);
	}
}
