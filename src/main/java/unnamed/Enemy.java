/*
 * Enemy sprites share one static strip, enemyImage, which must be loaded before any is built
 * because the Sprite constructor divides its width by frameCount. update replaces Sprite's
 * movement with a frame-state machine and returns 1 once SheriffCanvas.finished is set.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Enemy extends Sprite {

	/// STATIC VARS ///
	/// general images
	public static Image enemyImage;
	
		
	/// STATIC METHODS ///
	public static void loadImage() throws IOException {
		enemyImage = Image.createImage("/enemy01.png");
		}
	
	public static void loadLevelImage() {
		try {
			// Levels 1 to 4 pick their own strip; any other level uses enemy05, and a failed load
			// keeps the previous image.
			if (SheriffCanvas.level == 1) {
				enemyImage = Image.createImage("/enemy01.png");
			}
			else if (SheriffCanvas.level == 2) {
				enemyImage = Image.createImage("/enemy02.png");
			}
			else if (SheriffCanvas.level == 3) {
				enemyImage = Image.createImage("/enemy03.png");
			}
			else if (SheriffCanvas.level == 4) {
				enemyImage = Image.createImage("/enemy04.png");
			}			
			else {
				enemyImage = Image.createImage("/enemy05.png");
			}
		}
		catch (Exception e) {
			
		}
	}
	
	/// constructor
	public Enemy () {
	}
	
	
	/// standard constructor
	public Enemy (int x, int y, int w, int h, int frameCount, int zOrder) {
		super(enemyImage, 0, 1, 1, frameCount, 
			  x, y, 0, 0, zOrder, w, h, 0);
	}
	
		
	/// PUBLIC METHODS ///
	public final int update() {
		// Frames 0 and 1 alternate each tick; 2 returns to 0; 3 returns to 0 while targets remain,
		// else goes to 4, then 5, where it stays.
		if (frame == 0) {
			frame = 1;
		} else if (frame == 1) {
			frame = 0;
		} else if(frame == 2) {
			frame = 0;
		} else if(frame == 3) {
			if(SheriffCanvas.targetsLeft > 0) {
				frame = 0;
			} else {
				frame = 4;
			}
		} else if(frame == 4) {
			frame = 5;
		}

		return SheriffCanvas.finished ? 1 : 0;
	}

}
