/*
 * Runs the startup loading screen and the title menu. run loads the menu images, builds the game
 * canvas, the wanted canvas and the high scores, then moves state from 0 (loading) to 1 (menu);
 * paint and keyPressed both branch on state. In the menu, left and right cycle a single visible
 * item, and fire passes a screen number to wantedCanvas and makes it current. paint draws into
 * MainMidlet.screenGraphics and only at the end puts MainMidlet.frameImage on the canvas.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** This class handles the menu screen display*/
public final class MenuCanvas extends FullCanvas implements Runnable {
	public MainMidlet midlet;
	/** This property is used to track the current status of the menu
	 * 0 = "press any key" screen
	 * 1 = main menu (without "continue" option)
	 * 2 = main menu (with "continue" option)*/
	public int menuState = 0;
	/**
	 * Becomes 1 only at the end of run, after midlet.highScores exists, which the menu branch of
	 * paint reads.
	 */
	public int state;
	/**
	 * Indexes whichever item array the current menuState shows; left and right wrap it at both
	 * ends.
	 */
	public int selection = 0;
	public Thread loader;
	/**
	 * Item 3 here and item 4 of menuItemsWithContinue are rewritten by the sound toggle, so the
	 * items must keep these positions.
	 */
	public String menuItems[];
	public String menuItemsWithContinue[];
	
	public MenuCanvas (MainMidlet midlet) { 
		super();
		this.midlet = midlet;
		state = 0;

		menuItems = new String[] {
			"New Game", "Instructions", "High Score", "Sound Off", "Exit" };
		menuItemsWithContinue = new String[] {
			"Continue", "New Game", "Instructions", "High Score", "Sound Off", "Exit" };
	}//--end constructor------------------------------------
	
	/**
	 * Reloads the title logo and drops the titles image so the collector can reclaim it, then
	 * plays note channel 0; failures in either step are ignored.
	 */
	public final void loadLogo() { 
		midlet.setBusy(false, 1, 2);
		try{
			MainMidlet.logo = Image.createImage("/mainlogo.png");
			MainMidlet.titles = null;
			System.gc();
		}catch (Exception e) { }
		try {
			SheriffCanvas.sound.playNote(0, 50, 1, 1);
		} catch (Exception e) { }
	}
	
	//--------------------------------------------------------------------------
	public final void paint(Graphics g2){
		// Reset to the full screen so whatever clip the graphics last carried does not cut off the
		// background fill.
		MainMidlet.screenGraphics.setClip(0, 0, MainMidlet.width, MainMidlet.height);
		if (state == 0) { 
			//splash screen
			MainMidlet.screenGraphics.setColor(255, 255, 255);
			MainMidlet.screenGraphics.fillRect(0, 0, getWidth(), getHeight());
			// splashImage is null-checked because run clears it once the menu is ready; anchoring
			// its bottom half its height below the centre centres it vertically.
			if (midlet.splashImage != null)
				MainMidlet.screenGraphics.drawImage(midlet.splashImage, MainMidlet.width / 2, MainMidlet.height / 2 + midlet.splashImage.getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
			TextRenderer.drawText(MainMidlet.screenGraphics, "Loading ...", MainMidlet.width - 3, MainMidlet.height - 10, 1, 2);
		}//--end if--//
		else {
			//main menu stuff
				if (MainMidlet.logo != null)
					MainMidlet.screenGraphics.drawImage(MainMidlet.logo, MainMidlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
			
				// Any non-zero menuState is recomputed on every paint: Continue (state 2) shows
				// unless score is 0 with bullets 10 or 0. Example: score 0, bullets 7 gives 2.
				if (menuState == 0) {
					//press any key
					if (MainMidlet.tick % 10 < 5) {//blink 5 ticks on 5 ticks off
						TextRenderer.drawText(MainMidlet.screenGraphics, "Press Any Key", MainMidlet.width / 2, MainMidlet.height - 46, 2, 1);
					}//--end if--//
				}
				else {
					//check to see if "continue" option needs to be displayed
					if ((midlet.highScores.score != 0 || midlet.highScores.bullets != 10) && (midlet.highScores.score != 0 || midlet.highScores.bullets != 0))
						menuState = 2;
					else
						menuState = 1;
					
					//display menu board
					MainMidlet.screenGraphics.drawImage(MainMidlet.boardLogo, MainMidlet.width / 2, MainMidlet.height - 66, Graphics.TOP | Graphics.HCENTER);
					
					//display menu arrow
					int tick3 = MainMidlet.tick%3;
					// tick3 cycles 0, 1, 2, so each arrow shifts outward by up to 2 pixels; the 7
					// by 7 clip shows one cell of the arrows strip, here its leftmost cell.
					MainMidlet.screenGraphics.setClip(MainMidlet.width / 2 - 71 - tick3, MainMidlet.height - 44, 7, 7);
					MainMidlet.screenGraphics.drawImage(MainMidlet.arrows, MainMidlet.width / 2 - 71 - tick3, MainMidlet.height - 44, Graphics.TOP | Graphics.LEFT);
					
					MainMidlet.screenGraphics.setClip(MainMidlet.width / 2 + 71 - 7 + tick3, MainMidlet.height - 44, 7, 7);
					// The image is drawn 7 pixels left of the clip, so the strip's second 7-pixel
					// cell falls inside it.
					MainMidlet.screenGraphics.drawImage(MainMidlet.arrows, MainMidlet.width / 2 + 71 - 7 * 2 + tick3, MainMidlet.height - 44, Graphics.TOP | Graphics.LEFT);
					
					//display menu selection
					if (menuState == 2) {
						TextRenderer.drawText(MainMidlet.screenGraphics, menuItemsWithContinue[selection], MainMidlet.width / 2 - 1, MainMidlet.height - 46, 3, 1);//--center--//
					}
					else if (menuState == 1) {
					TextRenderer.drawText(MainMidlet.screenGraphics, menuItems[selection], MainMidlet.width / 2 - 1, MainMidlet.height - 46, 3, 1);//--center--//
					}
					TextRenderer.drawText(MainMidlet.screenGraphics, "(Press 5 to enter)", MainMidlet.width / 2 - 1, MainMidlet.height - 35, 1, 1);//--center--//
					
				}
			}//else (menu)//
		
		// Widened again so the one-pixel black outline around the whole screen is not cut by the
		// arrow clip.
		MainMidlet.screenGraphics.setClip(0, 0, MainMidlet.width, MainMidlet.height);
		MainMidlet.screenGraphics.setColor(0, 0, 0);
		MainMidlet.screenGraphics.drawRect(0, 0, MainMidlet.width - 1, MainMidlet.height - 1);
		// Anchor 0 means top-left in MIDP, so frameImage is placed from the canvas origin.
		g2.drawImage(MainMidlet.frameImage, 0, 0, 0);
	}//--end paint--///////////////////////////////////////////////////////
	
	public final void keyPressed(int keyCode) {
		// Keys during loading are dropped, so the menu cannot act before run has built the
		// canvases and high scores.
		if (state == 1) { 
			handleKey(keyCode);
		}//--end if--//
	}//--end keyPressed--///////////////////////////////////////////////////////
	
	private void handleKey(int keyCode) {
		int gameAction = getGameAction(keyCode);
		if (state == 1) { 
			// The first key only leaves the press-any-key screen without moving the selection; the
			// next paint picks menuState 1 or 2.
			if (menuState == 0) { 
				menuState = 1;
			}
			else { 
				//left
				if (gameAction == Canvas.LEFT || keyCode == '4') {
					// Wrapping uses the length of the array now showing: from 0, left goes to 4
					// with five items or 5 with six.
					selection--;
					if (selection < 0)  {
						if (menuState == 1)
							selection = menuItems.length - 1;
						else
							selection = menuItemsWithContinue.length - 1;
					}//--end if--//
				}
				//right
				else if (gameAction == Canvas.RIGHT || keyCode == '6') {
					selection++;
					if (selection > ((menuState == 1) ? (menuItems.length - 1) : (menuItemsWithContinue.length - 1))) 
						selection = 0;
				}
				//enter (fire, 5 or left soft key)
				else if (gameAction == Canvas.FIRE || keyCode == '5' || keyCode == -6) {
					//if continue is selected
					if (menuState == 2 && selection == 0) {
						// Each branch tests menuState with selection because Continue shifts every
						// later item one place; Instructions, for example, is item 1 without
						// Continue and item 2 with it.
						midlet.setBusy(true, 1, 2);
						midlet.wantedCanvas.setScreen(31);
						midlet.display.setCurrent(midlet.wantedCanvas);
						// Only the Continue and New Game paths reset selection; Instructions, High
						// Score and Exit keep it.
						selection = 0; 
					}
					//New Game
					else if (menuState == 1 && selection == 0) {
						midlet.setBusy(true, 1, 2);
						// New Game sends 21 from this menu and 20 from the menu with Continue.
						midlet.wantedCanvas.setScreen(21);
						midlet.display.setCurrent(midlet.wantedCanvas);
						selection = 0; 
					}
					//New Game (menu with "continue" option)
					else if (menuState == 2 && selection == 1) {
						midlet.setBusy(true, 1, 2);
						midlet.wantedCanvas.setScreen(20);
						midlet.display.setCurrent(midlet.wantedCanvas);
						selection = 0;
					}
					//Instructions
					else if (menuState == 1 && selection == 1 || menuState == 2 && selection == 2){
						midlet.setBusy(true, 1 , 2);
						midlet.wantedCanvas.setScreen(41);
						midlet.display.setCurrent(midlet.wantedCanvas);
					}
					//High Score
					else if (menuState == 1 && selection == 2 || menuState == 2 && selection == 3) {
						midlet.setBusy(true, 1 , 2);
						midlet.wantedCanvas.setScreen(1);
						midlet.display.setCurrent(midlet.wantedCanvas);
					}
					//Toggle Sound
					else if (menuState == 1 && selection == 3 || menuState == 2 && selection == 4){
						try{
							// Turning sound off calls setTempo(0, 0) before clearing playing;
							// turning it on only sets the flag.
							if(SheriffCanvas.sound.playing)
							{
								SheriffCanvas.sound.setTempo(0,0);
								SheriffCanvas.sound.playing = false;
								// One label is kept in three places: item 3 of menuItems, item 4
								// of menuItemsWithContinue and item 2 of the game canvas menu; an
								// exception before these lines leaves all three unchanged.
								midlet.menuCanvas.menuItems[3] = "Sound On";
								midlet.menuCanvas.menuItemsWithContinue[4] = "Sound On";
								midlet.sheriffCanvas.menuItems[2] = "Sound On";
						
							}
							else if(!SheriffCanvas.sound.playing)
							{
								SheriffCanvas.sound.playing = true;
								midlet.menuCanvas.menuItems[3] = "Sound Off";
								midlet.menuCanvas.menuItemsWithContinue[4] = "Sound Off";
								midlet.sheriffCanvas.menuItems[2] = "Sound Off";
							}
						}catch(Exception e) {/*sound is not supported*/}
					}
					//Exit
					else {
						// Any pairing not matched above lands here, which with selection in range
						// means Exit: item 4 without Continue or item 5 with it.
						midlet.setBusy(true, 1, 2);
						midlet.wantedCanvas.setScreen(0);
						midlet.display.setCurrent(midlet.wantedCanvas);
					}
				}
			}
		}
		//on menu screen
	
		//paint menu things
		repaint();
		// serviceRepaints blocks until paint has run, so the change is drawn before handleKey
		// returns.
		serviceRepaints();
	}//--end handleKey--///////////////////////////////////////////////////////
	
	public final void run() { 
		// Reset first so paint shows the loading screen and keyPressed ignores keys until loading
		// ends.
		state = 0;
		menuState = 0;
		selection = 0;

		try{
			// All four images load in one try, so a failure leaves the ones after it unloaded; the
			// error is printed and startup carries on.
			MainMidlet.logo = Image.createImage("/mainlogo.png");
			MainMidlet.arrows = Image.createImage("/LRUD.png");
			MainMidlet.boardLogo = Image.createImage("/mainlogo-board.png");
			MainMidlet.titles = Image.createImage("/titles.png");
		} catch(Exception e) {
			System.out.println("Image not found" + "\n" + e);
		}
		
		midlet.sheriffCanvas = new SheriffCanvas(midlet);
		midlet.sheriffCanvas.loadResources();
		midlet.wantedCanvas = new WantedCanvas(midlet);
		midlet.highScores = new HighScores();
		
		try {
			// Holds the loading screen for half a second before the start-up note plays.
			Thread.sleep(500);
		} catch (Exception e) { }
		try {
			SheriffCanvas.sound.playNote(0, 50, 1, 1);
		} catch (Exception e) { }
		midlet.setBusy(false, 1, 2);
		state = 1;		
		repaint();
		serviceRepaints();
		// splashImage is drawn only in state 0, so it is released after the switch to the menu and
		// the collector is asked to reclaim it.
		midlet.splashImage = null;
		System.gc();
	}//--end run--///////////////////////////////////////////////////////
}
