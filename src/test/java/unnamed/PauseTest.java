/*
 * Pauses a live duel with the left soft key. Right soft resumes it, while the Main Menu item saves
 * the game so the menu offers Continue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseTest {
	@Test
	public void pauseResumesOrSavesForContinue() {
		MainMidlet midlet = Game.start();
		SheriffCanvas game = Game.duel("New Game");
		Game.typeRow();
		Game.waitFor("the shot", () -> SheriffCanvas.score == 10);
		// Waits out the countdown after the shot so the pause key reaches a live duel.
		Game.live();

		Game.key(Game.LEFT_SOFT);
		Game.waitFor("the pause menu", () -> game.menuState == 1 && game.hidden);
		Game.key(Game.RIGHT_SOFT);
		Game.waitFor("the duel to resume", () -> game.menuState == 0 && !game.hidden);
		// tickCount rising shows the duel runs again after resume.
		int tick = SheriffCanvas.tickCount;
		Game.waitFor("the duel to run", () -> SheriffCanvas.tickCount > tick);

		Game.key(Game.LEFT_SOFT);
		Game.waitFor("the pause menu", () -> game.menuState == 1);
		Game.key(Game.RIGHT);
		Game.waitFor("Main Menu", () -> game.menuIndex == 1);
		Game.key('5');
		Game.waitFor("the menu", () -> Game.current() == midlet.menuCanvas);
		// The 10 scored earlier is now in the saved progress.
		assertEquals(10, midlet.highScores.score);
		Game.toMenu();
		assertEquals("Continue", Game.item());
	}
}
