package unnamed;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitThanksThenCloses() {
		MainMidlet midlet = Game.start();
		Game.choose("Exit");
		Game.waitFor("the thanks screen", () -> Game.current() == midlet.wantedCanvas && midlet.wantedCanvas.screen == 0);
		Game.waitFor("the MIDlet to close", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
