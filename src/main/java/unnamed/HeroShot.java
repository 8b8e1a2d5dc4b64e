/*
 * Hit-marker sprite drawn from the static hitImage, which loadImage must set before construction;
 * update steps its frame, hides it and returns 1 once SheriffCanvas.finished is set.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class HeroShot extends Sprite {

	/// STATIC VARS ///
	/// general images
	public static Image hitImage;
	
	
		
	/// STATIC METHODS ///
	public static void loadImage() throws IOException {
		hitImage = Image.createImage("/Hero-hit-shot.png");
		}
	
	
	/// constructor
	public HeroShot () {
	}
	
	
	/// standard constructor
	public HeroShot (int x, int y, int w, int h, int frameCount, int zOrder) {
		super(hitImage, 0, 1, 1, frameCount, 
			  x, y, 0, 0, zOrder, w, h, 0);
	}
	
		
	/// PUBLIC METHODS ///
	public final int update() {
		// Setting frame 3 gives two ticks: 3 becomes 2, then 2 resets to 0, hides and refreshes
		// dirty areas; from 0 it shows frame 1, then hides.
		if (frame == 0) {
			frame = 1;
		} else if (frame == 1) {
			hide();
		} else if(frame == 2) {

			frame = 0;
			hide();
			SheriffCanvas.refreshDirty();
		} else if (frame == 3) {
			
			frame = 2;
		}
		return SheriffCanvas.finished ? 1 : 0;
	}

}
