/*
 * Checks HighScores ranking on a fixed five-entry table, scored 50 down to 10, and that a fresh
 * instance reads back the table and the saved progress.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HighScoresTest {
	static HighScores table() {
		Game.start();
		// The emulator is started before HighScores is built; the arrays it loaded are then
		// replaced with known entries.
		HighScores table = new HighScores();
		table.names = new String[] {"A", "B", "C", "D", "E"};
		table.scores = new short[] {50, 40, 30, 20, 10};
		return table;
	}

	@Test
	public void aScoreQualifiesOnlyAboveTheLowest() {
		HighScores table = table();
		// A tie with the lowest score, 10, does not qualify; 11 does.
		assertFalse(table.qualifies(10));
		assertTrue(table.qualifies(11));
	}

	@Test
	public void aNewScoreTakesItsRankAndShiftsTheRestDown() {
		HighScores table = table();
		table.addScore(35, "NEW");
		assertArrayEquals(new String[] {"A", "B", "NEW", "C", "D"}, table.names);
		assertArrayEquals(new short[] {50, 40, 35, 30, 20}, table.scores);
	}

	@Test
	public void theTableAndProgressOutliveARestart() {
		HighScores written = table();
		// 30000 lies near the top of short's range (32767), so the round trip shows a large score
		// kept whole.
		written.addScore(30000, "ZED");
		written.saveProgress(4, 230, 7, 9);
		// A new instance reads back what addScore and saveProgress wrote: ZED 30000 ranks first, A
		// 50 second.
		HighScores read = new HighScores();
		assertEquals("ZED 30000 A 50", read.names[0] + " " + read.scores[0] + " " + read.names[1] + " " + read.scores[1]);
		assertEquals("4 230 7 9", read.stage + " " + read.score + " " + read.bullets + " " + read.targets);
	}
}
