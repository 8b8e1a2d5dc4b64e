/*
 * Checks the first screen after start: the menu canvas shows its title (menuState 0) on a 176-wide
 * screen. The duel, poster screens and HighScores are already built, and the ticker is running.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void startReachesTheTitleWithTheGameBuilt() {
		MainMidlet midlet = Game.start();
		assertSame(midlet.menuCanvas, Game.current());
		assertEquals(0, midlet.menuCanvas.menuState);
		assertEquals(176, MainMidlet.width);
		assertNotNull(midlet.sheriffCanvas);
		assertNotNull(midlet.wantedCanvas);
		assertNotNull(midlet.highScores);
		int tick = MainMidlet.tick;
		// More than five ticks after the first reading show the timer keeps firing.
		Game.waitFor("the title to blink", () -> MainMidlet.tick > tick + 5);
	}
}
