package unnamed;

public final class SpriteUpdater
extends SpriteList
{
	/// CONSTRUCTORS ///
	
	/// constructor
	public SpriteUpdater (Point screenOrigin) {
		super(screenOrigin);
	}

	
	/// PUBLIC METHODS /// *********************************************************************************
	/**
	 * Iterates over all the sprites that this class is responsible for updating..
	 * If any of the sprite's have been done then they are removed from the list.
	 */
	public final void removeDone() {
		// Calls update on every sprite and removes those whose result has bit 0 set. t-- stops the
		// next sprite from being skipped after a removal.
		for (int t = 0; t < size(); t++) {
			try {
				Sprite sprite = ((Sprite) elementAt(t));
				if ((sprite.update() & 1) == 1) {
					removeElementAt(t--);
				}
			} catch (Exception e) { }
		}
	}//-- end removeDone --////////////////////////////////////////////////
}
