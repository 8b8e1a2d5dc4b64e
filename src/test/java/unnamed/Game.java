package unnamed;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in the headless emulator, once per test JVM, and drives it with keys. */
final class Game {
	static final int LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static MainMidlet midlet;

	interface Condition {
		boolean holds();
	}

	static MainMidlet start() {
		if (midlet == null) {
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "176", "208", "unnamed.MainMidlet"});
			waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
			midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
			waitFor("the menu to load", () -> midlet.menuCanvas.state == 1);
		}
		return midlet;
	}

	static void key(int code) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
	}

	static Displayable current() {
		return midlet.display.getCurrent();
	}

	static void waitFor(String what, Condition condition) {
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
