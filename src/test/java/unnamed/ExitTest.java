package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitThanksThenCloses() {
		MainMidlet midlet = Game.start();
		WantedCanvas wanted = midlet.wantedCanvas;
		Game.choose("Exit");
		// Screen 0 is the thanks screen, and the closing thread has already started.
		Game.waitFor("the thanks screen", () -> Game.current() == wanted && wanted.screen == 0 && wanted.thread != null);
		Thread closer = wanted.thread;
		// A key repaints the thanks screen; it must not start a second close.
		Game.key('1');
		Game.waitFor("the MIDlet to close", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		// The same thread object shows the key started no second close.
		assertSame(closer, wanted.thread);
	}
}
