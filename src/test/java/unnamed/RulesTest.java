/*
 * Checks game rules without starting the game: SpriteList's ordered insert, SoundPlayer.decodeHex,
 * and the frame steps that Enemy and HeroShot take on update. The sprite checks are driven through
 * SheriffCanvas's static fields.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RulesTest {
	static Sprite sprite(int zOrder) {
		Sprite sprite = new Sprite();
		sprite.zOrder = zOrder;
		return sprite;
	}

	@Test
	public void spritesStayInZOrderAndAnEqualOneGoesAfter() {
		SpriteList list = new SpriteList(new Point(176, 208));
		Sprite first40 = sprite(40);
		list.insertSorted(sprite(50));
		list.insertSorted(first40);
		list.insertSorted(sprite(20));
		Sprite second40 = sprite(40);
		// 50, 40 and 20 sort to 20, 40, 50; a second 40 goes to index 2, after the first 40, which
		// stays at 1.
		assertEquals(2, list.insertSorted(second40));
		assertEquals(first40, list.elementAt(1));
		assertEquals(50, ((Sprite) list.elementAt(3)).zOrder);
	}

	static void assertRefused(String hex) {
		try {
			SoundPlayer.decodeHex(hex);
			fail(hex + " was decoded");
		} catch (Exception expected) {
		}
	}

	@Test
	public void hexDecodesInPairsAndRefusesBadInput() throws Exception {
		// Each two hex digits make one byte, in either case: 0a is 10 and FF is -1 as a signed
		// byte.
		assertArrayEquals(new byte[] {10, -1}, SoundPlayer.decodeHex("0aFF"));
		// An odd length, a minus sign and a non-hex digit must each throw.
		assertRefused("0a0");
		assertRefused("-1");
		assertRefused("0g");
	}

	/**
	 * Sets a frame, runs one update, and returns the new frame with 1 if the sprite is hidden.
	 */
	static int[] frames(Sprite sprite, int from) {
		sprite.frame = from;
		sprite.update();
		return new int[] {sprite.frame, sprite.hidden ? 1 : 0};
	}

	@Test
	public void theEnemyAlternatesFallsAndHolds() {
		Enemy enemy = new Enemy();
		SheriffCanvas.finished = false;
		// With targets left, frame 0 steps to 1, and frames 1 to 3 all go back to 0.
		SheriffCanvas.targetsLeft = 3;
		assertArrayEquals(new int[] {1, 0}, frames(enemy, 0));
		assertArrayEquals(new int[] {0, 0}, frames(enemy, 1));
		assertArrayEquals(new int[] {0, 0}, frames(enemy, 2));
		assertArrayEquals(new int[] {0, 0}, frames(enemy, 3));
		// With no targets left, frame 3 steps to 4 and then 5, where it holds; update returns 0
		// until finished is set, then 1.
		SheriffCanvas.targetsLeft = 0;
		assertArrayEquals(new int[] {4, 0}, frames(enemy, 3));
		assertArrayEquals(new int[] {5, 0}, frames(enemy, 4));
		assertEquals(0, enemy.update());
		assertEquals(5, enemy.frame);
		SheriffCanvas.finished = true;
		assertEquals(1, enemy.update());
	}

	@Test
	public void theHitMarkerShowsThenHides() {
		HeroShot shot = new HeroShot();
		SheriffCanvas.heroShot = shot;
		// Frame 0 steps to 1 and stays visible; from 1 the marker hides and stays on 1.
		assertArrayEquals(new int[] {1, 0}, frames(shot, 0));
		assertArrayEquals(new int[] {1, 1}, frames(shot, 1));
		shot.show();
		// After show, frame 3 steps to 2 and is visible.
		assertArrayEquals(new int[] {2, 0}, frames(shot, 3));
		shot.setPosition(0, 150);
		SheriffCanvas.dirtyBar = false;
		// At y 150, hiding from frame 2 back to 0 is expected to flag the bar below for redraw.
		assertArrayEquals(new int[] {0, 1}, frames(shot, 2));
		assertTrue("the bar under the marker is redrawn", SheriffCanvas.dirtyBar);
	}
}
