/*
 * Checks the main menu. The selection wraps both ways. Continue leads the list (menuState 2, one
 * more item) only while the saved progress has something to continue. A save with no bullets and
 * no score hides it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {
	@Test
	public void theWalkWrapsAndContinueLeadsOnlyWithSavedProgress() {
		MenuCanvas menu = Game.start().menuCanvas;
		Game.toMenu();
		assertEquals("New Game", Game.item());
		Game.key(Game.LEFT);
		// Left from the first of five items wraps to index 4, Exit.
		Game.waitFor("the walk to wrap left", () -> menu.selection == 4);
		assertEquals("Exit", Game.item());
		Game.key(Game.RIGHT);
		Game.waitFor("the walk to wrap right", () -> menu.selection == 0);

		// No key is pressed; the test waits on the ticker's repaints for the menu to notice the
		// save and turn to menuState 2.
		Game.midlet.highScores.saveProgress(2, 20, 10, 10);
		Game.waitFor("Continue", () -> menu.menuState == 2);
		assertEquals("Continue", Game.item());
		Game.key(Game.LEFT);
		// With Continue added the list has six items, so left from 0 wraps to 5.
		Game.waitFor("the longer walk to wrap", () -> menu.selection == 5);
		assertEquals("Exit", Game.item());
		Game.key(Game.RIGHT);
		Game.waitFor("the longer walk to wrap back", () -> menu.selection == 0);

		// no bullets and no score: nothing to continue
		Game.midlet.highScores.saveProgress(2, 0, 0, 10);
		// menuState 1 is the menu without Continue.
		Game.waitFor("no Continue", () -> menu.menuState == 1);
	}

	@Test
	public void instructionsAndTheTableOpenAndGoBack() {
		WantedCanvas wanted = Game.start().wantedCanvas;
		Game.choose("Instructions");
		// Screen 41 is the instructions; the right soft key returns to the menu canvas from there
		// and from the table (screen 1).
		Game.waitFor("the instructions", () -> Game.current() == wanted && wanted.screen == 41);
		Game.key(Game.RIGHT_SOFT);
		Game.waitFor("the menu", () -> Game.current() == Game.midlet.menuCanvas);

		Game.choose("High Score");
		Game.waitFor("the table", () -> Game.current() == wanted && wanted.screen == 1);
		Game.key(Game.RIGHT_SOFT);
		Game.waitFor("the menu", () -> Game.current() == Game.midlet.menuCanvas);
	}
}
