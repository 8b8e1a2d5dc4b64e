/*
 * Drives the two ways a game ends: running out of bullets on level 5, and winning level 5. Each
 * run starts from a saved progress record and the Continue item. Each then watches WantedCanvas
 * reach the high-score table (screen 1) or name entry (screen 4).
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest {
	/** Continues a level-5 duel with one bullet left and lets the outlaw win the round. */
	static void loseTheLastBullet(int score) {
		// The save holds level 5, the given score, one bullet and 25 targets, so one lost round
		// empties the gun; nothing is typed, so the outlaw wins it.
		Game.start().highScores.saveProgress(5, score, 1, 25);
		SheriffCanvas game = Game.duel("Continue");
		Game.waitFor("the banner", () -> game.gameEnding);
		assertEquals(0, SheriffCanvas.bulletsLeft);
	}

	@Test
	public void outOfBulletsTheScoreGoesToTheTableOrToNameEntry() {
		MainMidlet midlet = Game.start();
		WantedCanvas wanted = midlet.wantedCanvas;
		// A score of 0 is expected to go straight to the table, and the save to reset to level 1,
		// score 0, 10 bullets and 10 targets.
		loseTheLastBullet(0);
		Game.waitFor("the table", () -> Game.current() == wanted && wanted.screen == 1);
		HighScores progress = midlet.highScores;
		Game.waitFor("progress reset", () -> progress.stage == 1 && progress.score == 0 && progress.bullets == 10
			&& progress.targets == 10);

		// 50 is expected to qualify, so name entry opens instead of the table.
		loseTheLastBullet(50);
		Game.waitFor("name entry", () -> Game.current() == wanted && wanted.screen == 4);
		Game.waitFor("progress reset", () -> progress.stage == 1);
	}

	@Test
	public void beatingLevelFiveEndsTheGame() {
		MainMidlet midlet = Game.start();
		// One target left with ten bullets: the typed row hits it, which is expected to lift the
		// level to 6 and end the game.
		midlet.highScores.saveProgress(5, 100, 10, 1);
		SheriffCanvas game = Game.duel("Continue");
		Game.typeRow();
		Game.waitFor("the final banner", () -> game.gameEnding && SheriffCanvas.level == 6);
		WantedCanvas wanted = midlet.wantedCanvas;
		Game.waitFor("name entry", () -> Game.current() == wanted && wanted.screen == 4);
	}
}
