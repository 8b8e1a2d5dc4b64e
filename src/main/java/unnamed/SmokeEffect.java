/*
 * One-shot smoke puff drawn from the static smokeImage, which loadImage must set before
 * construction; update shows frame 1 after frame 0, then hides the sprite, and returns 1 once
 * SheriffCanvas.finished is set.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SmokeEffect extends Sprite {

	/// STATIC VARS ///
	/// general images
	public static Image smokeImage;
	
		
	/// STATIC METHODS ///
	public static void loadImage() throws IOException {
		smokeImage = Image.createImage("/enemy-smoke.png");
		}
	
	
	/// constructor
	public SmokeEffect () {
	}
	
	
	/// standard constructor
	public SmokeEffect (int x, int y, int w, int h, int frameCount, int zOrder) {
		super(smokeImage, 0, 1, 1, frameCount, 
			  x, y, 0, 0, zOrder, w, h, 0);
	}
	
		
	/// PUBLIC METHODS ///
	public final int update() {
		if (frame == 0) {
			frame = 1;
		} else if (frame == 1) {
			hide();
		}
		return SheriffCanvas.finished ? 1 : 0;
	}

}
