/*
 * Checks that Continue restores a saved duel, and that hitting the last target wins the level and
 * carries the score into level 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProgressTest {
	@Test
	public void continueResumesTheSavedDuel() {
		Game.start().highScores.saveProgress(3, 120, 6, 4);
		Game.duel("Continue");
		assertEquals(3, SheriffCanvas.level);
		assertEquals(120, SheriffCanvas.score);
		assertEquals(6, SheriffCanvas.bulletsLeft);
		assertEquals(4, SheriffCanvas.targetsLeft);
		// Expected bar widths for the restored counts: 6 bullets give 48, and 4 targets on level 3
		// give 12.
		assertEquals(48, SheriffCanvas.bulletBarWidth);
		assertEquals(12, SheriffCanvas.targetBarWidth);
	}

	@Test
	public void theLastTargetWinsTheLevel() {
		MainMidlet midlet = Game.start();
		// One target left on level 1, so a single typed row wins.
		midlet.highScores.saveProgress(1, 30, 10, 1);
		SheriffCanvas game = Game.duel("Continue");
		Game.typeRow();
		Game.waitFor("You Win", () -> game.gameWon);
		// 10 for the shot, 10 for the level and 20 with no bullet lost
		assertEquals(70, SheriffCanvas.score);
		WantedCanvas wanted = midlet.wantedCanvas;
		// Screen 32 is the poster reached after the win; the save already holds stage 2.
		Game.waitFor("the next poster", () -> Game.current() == wanted && wanted.screen == 32);
		assertEquals(2, midlet.highScores.stage);
		Game.key(Game.RIGHT_SOFT);
		Game.live();
		// Level 2 opens with a full 10 targets and keeps the 70.
		assertEquals(2, SheriffCanvas.level);
		assertEquals(10, SheriffCanvas.targetsLeft);
		assertEquals(70, SheriffCanvas.score);
	}
}
