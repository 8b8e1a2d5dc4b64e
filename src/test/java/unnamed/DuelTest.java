/*
 * Starts a new game, types the painted top row, and expects the shot to score 10, leave 9 targets
 * and all 10 bullets, then the duel to go idle into the next countdown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DuelTest {
	@Test
	public void theTopRowTypedWinsTheRound() {
		Game.start();
		SheriffCanvas game = Game.duel("New Game");
		assertEquals(1, SheriffCanvas.level);
		Game.typeRow();
		Game.waitFor("the shot", () -> SheriffCanvas.score == 10);
		assertEquals(9, SheriffCanvas.targetsLeft);
		assertEquals(45, SheriffCanvas.targetBarWidth);
		assertEquals(10, SheriffCanvas.bulletsLeft);
		Game.waitFor("the next countdown", () -> game.idle && SheriffCanvas.phaseTicks >= 2);
	}
}
