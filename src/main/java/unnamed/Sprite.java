package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite 
{
	/// CONSTRUCTORS ///
	public Sprite() { }
	
	/// limitboundary constructor
	public Sprite ( Image image, int startFrame, int frameInc, int frameDelay, 
			 int frameCount, int x, int y, int velX, 
			 int velY, int z, int boundsW, int boundsH, int motionStyle )
	{
		this.frameCount = frameCount;
		this.image = image;
		setPosition(x, y);
		// Frames sit side by side in one strip: 4 frames in a 64-px-wide image gives 16 px each. A
		// frameCount of 0 divides by zero.
		frameWidth  = image.getWidth() / this.frameCount;
		frameHeight = image.getHeight();
		setVelocity(velX, velY);

		frame      = startFrame;
		frameStep  = frameInc;
		frameTimer = frameDelay;
		this.frameDelay =  frameDelay;
		zOrder     = z;

		// Bounds start at 0,0.
		boundsX = 0;
		boundsY = 0;
		boundsWidth  = boundsW;
		boundsHeight = boundsH;

		
		mode = motionStyle;
	}
	
	
	/// PUBLIC DATA ///
	/// sprite data
	public int x, y, zOrder;
	
	public boolean hidden = false;
	
	public int velX, velY;
	
	public int lifetime = 1;
	
	public int frame;
	
	/// frame dimensions
	public int frameStep,
				frameDelay,
				frameTimer,
				frameCount,
				frameWidth,
				frameHeight;
	
	/// bounding box info
	public int boundsX,
				boundsY,
				boundsWidth,
				boundsHeight,
				mode;

	public Image image;

	/// PUBLIC METHODS ///
	private void advanceFrame() {
		// A frameDelay of 0 or less freezes the animation. Otherwise the frame advances once every
		// frameDelay calls and wraps in both directions.
		if(frameDelay > 0 && --frameTimer <= 0) {
			frameTimer = frameDelay;
			frame += frameStep;
			
			if(frame >= frameCount) {
				frame = 0;
			} else if(frame < 0) {
				frame = frameCount - 1;
			} //--end if--//
		}
	} //---end advanceFrame---//////////////////////////
	
	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	} //---end setPosition---//////////////////////////

	private void setVelocity(int velX, int velY) {
		this.velX = velX;
		this.velY = velY ;
	} //---end setVelocity---//////////////////////////
	
	public final void show() {
		hidden = false;
	}

	public final void hide() {
		hidden = true;
	}
	
	/** Updates the sprite status
	 * Advances the frame
	 * Moves the sprite
	 * If the sprite has hit the limit or has expired, it returns a 1 to indicate that this sprite is DONE
	 * */
	public int update() {
		if(lifetime <= 0) {
			return 1;
		}
		advanceFrame();
		int newX = x + velX;
		int newY = y + velY;
		
		if(mode == 1) { // wrap around the bounds
			if(newX + frameWidth < boundsX) {
				newX = boundsX + boundsWidth;
			} else if(newX > boundsX + boundsWidth) {
				newX = boundsX - frameWidth;
			} //--end if--//
			
			if(newY + frameHeight < boundsY) {
				newY = boundsY + boundsHeight;
			} else if(newY > boundsY + boundsHeight) {
				newY = boundsY - frameHeight;
			} //--end if--//
		} else if(mode == 2) { // bounce off the bounds
			boolean bounce = false;
			int newVelX = velX;
			int newVelY = velY;
			if(newX < boundsX) { // left boundary
				bounce = true;
				newX = boundsX;
				newVelX = -newVelX;
			} else if(newX + frameWidth > boundsX + boundsWidth) { // right Boundary
				bounce = true;
				newX = boundsX + boundsWidth - frameWidth;
				newVelX = -newVelX;
			}
			
			if(newY < boundsY) { // top boundary
				bounce = true;
				newY = boundsY;
				newVelY = -newVelY;
			} else if(newY + frameHeight > boundsY + boundsHeight) { // bottom boundary
				bounce = true;
				newY = boundsY + boundsHeight - frameHeight;
				newVelY = -newVelY;
			}

			if(bounce) { // bounce if necessary
				setVelocity(newVelX, newVelY);
			} //--end if--//
			
		} else if (mode != 3){ // clamp to the bounds
			if (newX < boundsX || newX > boundsX + boundsWidth - frameWidth) {
				newX = Math.max(boundsX, Math.min(newX,
								boundsX + boundsWidth - frameWidth));
				setVelocity(0, 0);
			} //--end if--//
			if (newY < boundsY || newY > boundsY + boundsHeight - frameHeight) {
				newY = Math.max(boundsY, Math.min(newY, 
								boundsY + boundsHeight - frameHeight));
				setVelocity(0, 0);
			} //--end if--//
		} else { // done once outside the bounds
			// The right and bottom limits use the width and height alone, without the bounds
			// origin. The sprite is done once it is wholly outside the bounds.
			if(newX + frameWidth < boundsX || newX > boundsWidth ||
			   newY + frameHeight < boundsY || newY > boundsHeight) {
				return 1;
			}
		} //--end if--//
		setPosition(newX, newY);
		return 0;
	} //---end update---//////////////////////////

	public final void draw(Graphics g2){
		if ( !hidden ) {
			if ( frameCount == 1 ) {
				g2.setClip ( x , y , frameWidth , frameHeight );
				g2.drawImage ( image , x , y , Graphics.TOP | Graphics.LEFT );
			} else {
				g2.setClip ( x , y , frameWidth , frameHeight );
				// Shifting the strip left by frameWidth * frame brings the current frame under the
				// clip.
				g2.drawImage ( image , x - ( frameWidth * frame ) , y, Graphics.TOP | Graphics.LEFT );
			}//else (frames
		}
	} //---end draw---//////////////////////////
}
