package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class HeroGun extends Sprite{
	// Gun image
	public static Image gunImage;

	public HeroGun() {

	}

	public HeroGun(int x, int y, int width, int height,
			int frameCount, int zOrder) {
		// gunImage must already be loaded by loadImage, since the constructor reads the static
		// field.
		super(gunImage, 0, 1, 1, frameCount, x, y, 0, 0, zOrder, width, height, 0);	
	}
	
	// Load image
	public static void loadImage() throws IOException {
		gunImage = Image.createImage("/Hero-gun.png");
	}

	
	// Updating sprite, checking game over
	public final int update() {
		// Frame toggles 0 to 1 on the first update, then back to 0 with the sprite hidden on the
		// next, so the gun shows for about two updates.
		if (frame == 0) {
			frame = 1;
		} else if (frame == 1) {
			frame = 0;
			hide();
		}
		// Returns 1 once SheriffCanvas.finished is set, otherwise 0.
		if (SheriffCanvas.finished) {
			return 1;
		} else {
			return 0;
		}
	}

}
