package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/** The MIDlet that starts the game and holds what its screens share */
public final class MainMidlet extends MIDlet {
	/** Screen size, read from the menu canvas in full-screen mode */
	public static int width, height;
	/** Raised about ten times a second; paint code blinks on it */
	public static int tick;
	/** Every screen draws into frameImage through screenGraphics, then copies it out */
	public static Image frameImage;
	public static Graphics screenGraphics;
	public static Image logo, arrows, boardLogo, titles, background, backImage;

	public Display display;
	public MenuCanvas menuCanvas;
	public SheriffCanvas sheriffCanvas;
	public WantedCanvas wantedCanvas;
	public HighScores highScores;
	public Image splashImage;
	/** While busy, the ticker leaves the current screen to repaint itself */
	public boolean busy = true;
	private Timer ticker;

	/**
	 * startApp can run again on resume, so everything below must be built only once.
	 */
	protected void startApp() {
		// startApp runs again when the MIDlet is resumed; everything is built only once.
		if (menuCanvas != null)
			return;
		display = Display.getDisplay(this);
		menuCanvas = new MenuCanvas(this);
		width = menuCanvas.getWidth();
		height = menuCanvas.getHeight();
		// The frame is made before any screen is shown or the loader starts, since every screen
		// draws into it. Its size is fixed from here on.
		frameImage = Image.createImage(width, height);
		screenGraphics = frameImage.getGraphics();
		try {
			// A missing or unreadable splash leaves splashImage null.
			splashImage = Image.createImage("/splash.png");
		} catch (Exception e) { }
		display.setCurrent(menuCanvas);
		// The menu canvas runs on its own thread, so startApp returns while the title shows.
		menuCanvas.loader = new Thread(menuCanvas);
		menuCanvas.loader.start();

		ticker = new Timer();
		// This uses a fixed delay of 100 ms starting now, so tick counts from the first run.
		ticker.schedule(new TimerTask() {
			public void run() {
				tick++;
				Displayable current = display.getCurrent();
				// Only canvases are repainted; instanceof is also false when nothing is current.
				if (!busy && current instanceof Canvas)
					((Canvas) current).repaint();
			}
		}, 0, 100);
	}//--end startApp--///////////////////////////////////////////////////////

	/** Turns the ticker's repaint off while busy; the two codes are not used here. */
	public void setBusy(boolean busy, int from, int to) {
		this.busy = busy;
	}

	protected void pauseApp() { }

	/**
	 * Both timers are cancelled because a live Timer thread keeps running after the MIDlet ends.
	 */
	public void destroyApp(boolean unconditional) {
		if (ticker != null)
			ticker.cancel();
		// The duel canvas or its timer may not exist yet.
		if (sheriffCanvas != null && sheriffCanvas.gameTimer != null)
			sheriffCanvas.gameTimer.cancel();
	}
}
