/*
 * Follows New Game through the story (screen 21) and the poster (22) into level 1. Also checks the
 * question (screen 20) asked when progress is already saved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewGameTest {
	@Test
	public void storyScrollsThenPosterThenLevelOne() {
		WantedCanvas wanted = Game.start().wantedCanvas;
		Game.choose("New Game");
		Game.waitFor("the story", () -> Game.current() == wanted && wanted.screen == 21);
		Game.key(Game.DOWN);
		// One DOWN moves the story up by 108 pixels, so the offset turns negative.
		Game.waitFor("the story to scroll down", () -> wanted.scrollOffset == -108);
		Game.key(Game.DOWN);
		// One UP after two DOWNs is expected to reach 0, so the second DOWN must not scroll past
		// -108.
		Game.key(Game.UP);
		Game.waitFor("the story to scroll up", () -> wanted.scrollOffset == 0);
		Game.key(Game.RIGHT_SOFT);
		// The poster is expected to name the level-1 outlaw, Hall Coats.
		Game.waitFor("the poster", () -> wanted.screen == 22 && "Hall Coats".equals(SheriffCanvas.enemyName));
		Game.key(Game.RIGHT_SOFT);
		Game.live();
		assertEquals(1, SheriffCanvas.level);
		assertEquals(10, SheriffCanvas.targetsLeft);
		assertEquals(10, SheriffCanvas.bulletsLeft);
		assertEquals(0, SheriffCanvas.score);
	}

	@Test
	public void overSavedProgressItAsksFirst() {
		MainMidlet midlet = Game.start();
		WantedCanvas wanted = midlet.wantedCanvas;
		midlet.highScores.saveProgress(2, 20, 10, 10);
		Game.choose("New Game");
		Game.waitFor("the question", () -> Game.current() == wanted && wanted.screen == 20);
		// RIGHT_SOFT answers No and returns to the menu; LEFT_SOFT below answers Yes.
		Game.key(Game.RIGHT_SOFT);
		Game.waitFor("No: the menu", () -> Game.current() == midlet.menuCanvas);

		Game.choose("New Game");
		Game.waitFor("the question", () -> Game.current() == wanted && wanted.screen == 20);
		Game.key(Game.LEFT_SOFT);
		Game.waitFor("Yes: the story", () -> wanted.screen == 21);
		// Clearing the name shows the poster sets it afresh for level 1, not from the saved level
		// 2.
		SheriffCanvas.enemyName = null;
		Game.key(Game.RIGHT_SOFT);
		Game.waitFor("the poster", () -> wanted.screen == 22 && SheriffCanvas.enemyName != null);
		// A few more repaints let any later paint change the name before it is checked.
		Game.repaints();
		assertEquals("Hall Coats", SheriffCanvas.enemyName);
	}
}
