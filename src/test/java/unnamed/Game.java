package unnamed;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in the headless emulator, once per test JVM, and drives it with keys. */
final class Game {
	/**
	 * These are the negative key codes the emulated device gives for its arrows and soft keys.
	 */
	static final int LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	/**
	 * One MIDlet serves every test in the JVM, so tests see the state that earlier tests left
	 * behind.
	 */
	static MainMidlet midlet;

	interface Condition {
		boolean holds();
	}

	static MainMidlet start() {
		if (midlet == null) {
			// The in-memory record store lasts only for this JVM. The system class loader lets the
			// test see the MIDlet's own classes and statics; otherwise the instanceof below would
			// fail. The width 176 is checked in StartTest.
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "176", "208", "unnamed.MainMidlet"});
			waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
			midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
			waitFor("the menu to load", () -> midlet.menuCanvas.state == 1);
		}
		return midlet;
	}

	static void key(int code) {
		// Only a press is sent, never a release.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
	}

	/** Opens the main menu the way the game's own "Back" does, and waits for it to settle. */
	static MenuCanvas toMenu() {
		MenuCanvas menu = midlet.menuCanvas;
		if (current() != menu) {
			menu.loadLogo();
			midlet.display.setCurrent(menu);
			waitFor("the menu", () -> current() == menu);
		}
		// Menu state 0 is the title, and any key opens the menu.
		if (menu.menuState == 0) {
			key('1');
			waitFor("the menu to open", () -> menu.menuState != 0);
		}
		// paint() settles between the menus with and without "Continue"; the ticker repaints.
		repaints();
		return menu;
	}

	/** Waits for the ticker to repaint the current screen a few times. */
	static void repaints() {
		int tick = MainMidlet.tick;
		// The check needs more than three ticks past the snapshot.
		waitFor("a repaint", () -> MainMidlet.tick > tick + 3);
	}

	static String item() {
		MenuCanvas menu = midlet.menuCanvas;
		// Menu state 2 shows the list that includes "Continue".
		return (menu.menuState == 2 ? menu.menuItemsWithContinue : menu.menuItems)[menu.selection];
	}

	/** Walks right to the menu item and chooses it with 5. */
	static void choose(String label) {
		MenuCanvas menu = toMenu();
		for (int i = 0; !item().equals(label); i++) {
			// The longest list has six items, so seven steps without a match mean the label is
			// absent.
			if (i > 6)
				fail("no menu item " + label);
			int before = menu.selection;
			key(RIGHT);
			// The test waits for each move so that item() reads the new selection before the next
			// key.
			waitFor("the menu to move", () -> menu.selection != before);
		}
		key('5');
	}

	/** From the menu: story, poster, then the duel, once the countdown has ended. */
	static SheriffCanvas duel(String item) {
		WantedCanvas wanted = midlet.wantedCanvas;
		choose(item);
		// Screens 21 and 22 follow New Game, and 31 and 32 follow Continue.
		waitFor("the story", () -> current() == wanted && (wanted.screen == 21 || wanted.screen == 31));
		key(RIGHT_SOFT);
		waitFor("the poster", () -> wanted.screen == 22 || wanted.screen == 32);
		key(RIGHT_SOFT);
		waitFor("the duel", () -> current() == midlet.sheriffCanvas);
		return live();
	}

	static SheriffCanvas live() {
		SheriffCanvas game = midlet.sheriffCanvas;
		// Keys count only once the duel is live and no longer idle.
		waitFor("the countdown to end", () -> !game.idle && game.duelLive);
		return game;
	}

	/** Types the top row as painted. */
	static void typeRow() {
		for (int i = 0; i < 9; i++)
			key('0' + SheriffCanvas.board[0][i]);
	}

	static Displayable current() {
		return midlet.display.getCurrent();
	}

	static void waitFor(String what, Condition condition) {
		// The wait fails after 30 seconds, naming what it waited for.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
