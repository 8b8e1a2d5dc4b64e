/*
 * Toggles sound from the main menu and from the pause menu. It checks the SoundPlayer's playing
 * flag and that all three menu labels switch together.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest {
	static void assertLabels(String label) {
		MainMidlet midlet = Game.midlet;
		// The label is item 3 of the plain menu, item 4 of the menu with Continue and item 2 of
		// the pause menu, compared at once.
		assertArrayEquals(new String[] {label, label, label}, new String[] {midlet.menuCanvas.menuItems[3],
			midlet.menuCanvas.menuItemsWithContinue[4], midlet.sheriffCanvas.menuItems[2]});
	}

	@Test
	public void soundTurnsOffAndOnFromBothMenus() {
		Game.start();
		// SheriffCanvas.sound is expected to be a SoundPlayer2 that is already playing.
		assertTrue(SheriffCanvas.sound instanceof SoundPlayer2);
		SoundPlayer sound = SheriffCanvas.sound;
		assertTrue(sound.playing);

		Game.choose("Sound Off");
		Game.waitFor("sound off", () -> !sound.playing);
		assertLabels("Sound On");
		Game.choose("Sound On");
		Game.waitFor("sound on", () -> sound.playing);
		assertLabels("Sound Off");

		SheriffCanvas game = Game.duel("New Game");
		Game.key(Game.LEFT_SOFT);
		Game.waitFor("the pause menu", () -> game.menuState == 1);
		// Two rights move the pause menu to index 2, the sound item; each 5 toggles it.
		Game.key(Game.RIGHT);
		Game.key(Game.RIGHT);
		Game.waitFor("the sound item", () -> game.menuIndex == 2);
		Game.key('5');
		Game.waitFor("sound off", () -> !sound.playing);
		assertLabels("Sound On");
		Game.key('5');
		Game.waitFor("sound on", () -> sound.playing);
		assertLabels("Sound Off");
	}
}
