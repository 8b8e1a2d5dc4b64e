/*
 * Draws a set of non-game screens chosen by the integer screen field and moves between them on key
 * presses. setScreen resets per-screen state, loads the scroll text through loadScreenText and
 * reloads the title and background images. paint renders the current screen into
 * MainMidlet.screenGraphics and copies MainMidlet.frameImage to the display. handleKey changes the
 * screen, scroll position or name letters and always repaints synchronously. A move to the menu or
 * the game is only flagged with actionPending and carried out by the next paint, and screen 0
 * starts a thread that closes the MIDlet after two seconds.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Shows the exit, high score, new game, intro, wanted poster, help and name entry screens.
public final class WantedCanvas extends FullCanvas implements Runnable {
    /**
     * Current screen id that paint and handleKey branch on: 0 exit, 1 high scores, 20 new-game
     * question, 21 and 31 story, 22 and 32 wanted poster, 41 help, 4 name entry. Any other value
     * draws only the background and border.
     */
    public int screen;
    public MainMidlet midlet;
    /**
     * Six one-character strings edited in place during name entry. setScreen does not reset them,
     * so a later entry starts from the previous name.
     */
    public String[] nameLetters;
    /**
     * Index of the letter being edited, kept in 0 to 5 by handleKey.
     */
    public int nameCursor;
    /**
     * Scroll position in pixels, 0 or negative. Each page step moves it by (visibleRows - 1) *
     * rowHeight, which is 108 with the defaults, so one row of the previous page stays on screen.
     */
    public int scrollOffset;
    public String[] lines;
    public int visibleRows = 10;
    public int rowHeight = 12;
    /**
     * Set by key -7 on screens 1, 20, 22, 32 and 41. The next paint clears it and switches to the
     * menu or the game instead of drawing the screen.
     */
    public boolean actionPending;
    public Thread thread;
    /**
     * Set by setScreen and cleared after the wanted poster plays its note, so the note sounds once
     * rather than on every repaint.
     */
    public boolean soundPending;

    public WantedCanvas(MainMidlet midlet) {
        this.midlet = midlet;
        nameLetters = new String[] {
            "P", "L", "A", "Y", "E", "R"
        };
    }

    /**
     * Resets the cursor, the scroll position and any action left pending by the previous screen.
     * screen is set before loadScreenText because that method reads it.
     */
    public final void setScreen(int _screen) {
        // Both images are dropped before createImage so the old ones can be collected before the
        // new ones are allocated. A load failure is swallowed and leaves the failed image null.
        MainMidlet.titles = null;
        MainMidlet.backImage = null;
        nameCursor = 0;
        screen = _screen;

        scrollOffset = 0;
        loadScreenText();
        actionPending = false;

        try {
            MainMidlet.titles = Image.createImage("/titles.png");
            MainMidlet.backImage = Image.createImage("/back.png");
        } catch (Exception e) {
        }

        soundPending = true;

        // Only name entry is drawn immediately. serviceRepaints waits until that paint has run.
        if (_screen == 4) {
            repaint();
            serviceRepaints();
        }
    }

    /**
     * Fills the background, then either carries out a pending transition or draws the current
     * screen's content. In both cases the clip is reset and the frame is copied to g at the end.
     */
    public final void paint(Graphics g) {
        MainMidlet.screenGraphics.setClip(0, 0, MainMidlet.width, MainMidlet.height);
        MainMidlet.screenGraphics.setColor(184, 118, 3);
        MainMidlet.screenGraphics.fillRect(0, 0, MainMidlet.width, MainMidlet.height);

        if (MainMidlet.backImage != null) {
            MainMidlet.screenGraphics.drawImage(MainMidlet.backImage, MainMidlet.width / 2, 0,
                Graphics.TOP | Graphics.HCENTER);
        }

        // The transition runs inside paint, after handleKey has set the flag and called repaint.
        // The background is still drawn, but no screen content is drawn in this frame.
        if (actionPending) {
            actionPending = false;
            // Leaving the high scores, the help or the new-game question (key -7, drawn as No)
            // returns to the menu.
            if (screen == 1 || screen == 41 || screen == 20) {
                midlet.menuCanvas.loadLogo();
                midlet.display.setCurrent(midlet.menuCanvas);
                midlet.menuCanvas.serviceRepaints();
            } else if (screen == 22 || screen == 32) {
                if (screen == 22) {
                    midlet.sheriffCanvas.startLevel(0);
                } else {
                    midlet.sheriffCanvas.startLevel(1);
                }
                midlet.sheriffCanvas.repaint();
                midlet.sheriffCanvas.serviceRepaints();
                midlet.display.setCurrent(midlet.sheriffCanvas);
            }
        } else {
            if (screen == 0) {
                SheriffCanvas.sound.setTempo(0, 0);
                SheriffCanvas.sound.setTempo(1, 0);
                // The close thread is started on the first paint only; a repaint does not close twice.
                if (thread == null) {
                    thread = new Thread(this);
                    thread.start();
                }
                TextRenderer.drawText(MainMidlet.screenGraphics, "Thanks for playing", MainMidlet.width / 2 - 1,
                    MainMidlet.height / 2 - 20, 2, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, "Wild West", MainMidlet.width / 2 - 1, MainMidlet.height / 2 - 8, 3, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, "Powered by Sampleworks", MainMidlet.width / 2, MainMidlet.height / 2 + 13, 1, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, "www.sampleworks.example", MainMidlet.width / 2, MainMidlet.height / 2 + 23, 2, 1);
            } else if (screen == 1) {
                // titles.png holds six title bands, each getHeight()/6 tall. The clip shows one
                // band, and the image is drawn that many bands higher. Here it is band 2, so with
                // a 120-pixel image, rows 40 to 59 appear at y 30.
                MainMidlet.screenGraphics.setClip(MainMidlet.width / 2 - MainMidlet.titles.getWidth() / 2 - 5, 30,
                    MainMidlet.titles.getWidth(), MainMidlet.titles.getHeight() / 6);
                MainMidlet.screenGraphics.drawImage(MainMidlet.titles, MainMidlet.width / 2 - 5, 30 - MainMidlet.titles.getHeight() / 6 * 2,
                    Graphics.TOP | Graphics.HCENTER);

                // One row per high-score entry, 15 pixels apart, with names at one eighth and
                // scores at five eighths of the width.
                for (int i = 0; i < midlet.highScores.names.length; i++) {
                    TextRenderer.drawText(MainMidlet.screenGraphics, midlet.highScores.names[i], MainMidlet.width / 8,
                        MainMidlet.height / 2 - 20 + i * 15, 3, 0);
                    TextRenderer.drawText(MainMidlet.screenGraphics, "" + midlet.highScores.scores[i],
                        MainMidlet.width / 8 * 5,
                        MainMidlet.height / 2 - 20 + i * 15, 3, 0);
                }

                TextRenderer.drawText(MainMidlet.screenGraphics, "Back", MainMidlet.width - 3, MainMidlet.height - 10, 1, 2);
            } else if (screen == 20) {
                // The first visible line is -scrollOffset / rowHeight. At most visibleRows lines
                // follow it, capped at lines.length.
                int last = -scrollOffset / rowHeight + visibleRows;

                if (last > lines.length) {
                    last = lines.length;
                }

                for (int n = -scrollOffset / rowHeight; n < last; n++) {
                    if (n != 0 && lines[n - 1].equals("")) {
                        TextRenderer.drawText(MainMidlet.screenGraphics, lines[n], MainMidlet.width / 2, 80 + rowHeight * n + scrollOffset - 1, 3, 1);
                    } else {
                        TextRenderer.drawText(MainMidlet.screenGraphics, lines[n], MainMidlet.width / 2, 80 + rowHeight * n + scrollOffset, 2, 1);
                    }
                }

                // The labels mark the keys: -6 (Yes) opens the story and -7 (No) goes back to the
                // menu.
                TextRenderer.drawText(MainMidlet.screenGraphics, "Yes", 3, MainMidlet.height - 11, 2, 0);
                TextRenderer.drawText(MainMidlet.screenGraphics, "No", MainMidlet.width - 3, MainMidlet.height - 10, 2, 2);
            } else if (screen == 21 || screen == 31) {
                // Story screens show title band 1, because the image is drawn one band above the
                // clip.
                MainMidlet.screenGraphics.setClip(MainMidlet.width / 2 - MainMidlet.titles.getWidth() / 2, MainMidlet.height / 2 - 90, MainMidlet.titles.getWidth(), MainMidlet.titles.getHeight() / 6);
                MainMidlet.screenGraphics.drawImage(MainMidlet.titles, MainMidlet.width / 2, MainMidlet.height / 2 - 90 - MainMidlet.titles.getHeight() / 6, Graphics.TOP | Graphics.HCENTER);
                int last = -scrollOffset / rowHeight + visibleRows;

                if (last > lines.length) {
                    last = lines.length;
                }

                for (int n = -scrollOffset / rowHeight; n < last; n++) {
                    if (n != 0 && lines[n - 1].equals("")) {
                        TextRenderer.drawText(MainMidlet.screenGraphics, lines[n], MainMidlet.width / 2,
                            60 + rowHeight * n + scrollOffset - 1, 3, 1);
                    } else {
                        TextRenderer.drawText(MainMidlet.screenGraphics, lines[n], MainMidlet.width / 2,
                            60 + rowHeight * n + scrollOffset, 2, 1);
                    }
                }

                // The arrows image is a strip of 7-pixel frames. The up arrow (frame 3, offset 21)
                // shows once the text has scrolled.
                if (scrollOffset < 0) {
                    MainMidlet.screenGraphics.setClip(MainMidlet.width / 2 - 4, 48, 7, 7);
                    MainMidlet.screenGraphics.drawImage(MainMidlet.arrows, MainMidlet.width / 2 - 4 - 21, 48, Graphics.TOP | Graphics.LEFT);
                }

                // The down arrow (frame 2) uses the same test that handleKey uses to allow DOWN.
                // With 13 lines it shows at offset 0 (9 < 12) but not at -108 (18 < 12 is false).
                if (visibleRows - 1 - scrollOffset / rowHeight < lines.length - 1) {
                    MainMidlet.screenGraphics.setClip(MainMidlet.width / 2 - 4, MainMidlet.height - 25, 7, 7);
                    MainMidlet.screenGraphics.drawImage(MainMidlet.arrows, MainMidlet.width / 2 - 4 - 14, MainMidlet.height - 25, Graphics.TOP | Graphics.LEFT);
                }

                TextRenderer.drawText(MainMidlet.screenGraphics, "Continue", MainMidlet.width - 3, MainMidlet.height - 10, 1, 2);
            } else if (screen == 22 || screen == 32) {
                // The defaults are level 1's name, reward and crime, and levels outside 2 to 5
                // keep them. enemyName is static on SheriffCanvas, so each poster paint overwrites
                // it.
                SheriffCanvas.enemyName = "Hall Coats";
                int reward = 5;
                String[] crimes = new String[3];
                crimes[0] = "Robbery.";
                crimes[1] = "";
                crimes[2] = "";
                MainMidlet.screenGraphics.setClip(MainMidlet.width / 2 - MainMidlet.titles.getWidth() / 2, MainMidlet.height / 2 - 90,
                    MainMidlet.titles.getWidth(), MainMidlet.titles.getHeight() / 6);
                MainMidlet.screenGraphics.drawImage(MainMidlet.titles, MainMidlet.width / 2, MainMidlet.height / 2 - 90,
                    Graphics.TOP | Graphics.HCENTER);
                // The 60 by 60 clip shows one photo from the strip. Drawing the strip clipX pixels
                // further left selects the frame.
                MainMidlet.screenGraphics.setClip(MainMidlet.width / 2 - 30, 50, 60, 60);
                int clipX = 0;
                // Screen 22 follows the new-game story, so it shows level 1's outlaw; screen 32
                // shows the saved level's.
                int level = screen == 32 ? midlet.highScores.stage : 1;

                // The photo strip is 60 pixels per enemy, so level 3 shows frame 2 at offset 120.
                if (level > 1) {
                    clipX = 60 * (level - 1);
                }

                if (level == 2) {
                    SheriffCanvas.enemyName = "Red Jim Bone";
                    reward = 10;
                    crimes[0] = "Robbery, Extortion.";
                } else if (level == 3) {
                    SheriffCanvas.enemyName = "Chief White Bear";
                    reward = 15;
                    crimes[0] = "Robbery, Extortion,";
                    crimes[1] = "Kidnapping.";
                } else if (level == 4) {
                    SheriffCanvas.enemyName = "Macho Butch";
                    reward = 20;
                    crimes[0] = "Robbery, Extortion,";
                    crimes[1] = "Kidnapping, Hijacking.";
                } else if (level == 5) {
                    SheriffCanvas.enemyName = "Top Draw McGraw";
                    reward = 50;
                    crimes[0] = "Robbery, Extortion,";
                    crimes[1] = "Kidnapping, Hijacking,";
                    crimes[2] = "Murder.";
                }

                MainMidlet.screenGraphics.drawImage(SheriffCanvas.enemyPhoto, MainMidlet.width / 2 - 30 - clipX, 50,
                    Graphics.TOP | Graphics.LEFT);
                TextRenderer.drawText(MainMidlet.screenGraphics, SheriffCanvas.enemyName, MainMidlet.width / 2, MainMidlet.height / 2 + 9, 3, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, "Reward", MainMidlet.width / 2, MainMidlet.height / 2 + 24, 2, 1);
                // The reward is widened by appending text, so 15 becomes "150,000".
                TextRenderer.drawText(MainMidlet.screenGraphics, reward + "0,000", MainMidlet.width / 2, MainMidlet.height / 2 + 34, 3, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, "Crime", MainMidlet.width / 2, MainMidlet.height - 56, 2, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, crimes[0], MainMidlet.width / 2, MainMidlet.height - 46, 2, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, crimes[1], MainMidlet.width / 2, MainMidlet.height - 36, 2, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, crimes[2], MainMidlet.width / 2, MainMidlet.height - 26, 2, 1);

                // The note plays on the first poster paint after setScreen set soundPending. Any
                // exception from the sound call is ignored.
                if (soundPending) {
                    try {
                        SheriffCanvas.sound.playNote(7, 50, 1, 1);
                    } catch (Exception e) {
                    }
                    soundPending = false;
                }

                TextRenderer.drawText(MainMidlet.screenGraphics, "Continue", MainMidlet.width - 3, MainMidlet.height - 10, 1, 2);
            } else if (screen == 41) {
                MainMidlet.screenGraphics.setClip(MainMidlet.width / 2 - MainMidlet.titles.getWidth() / 2, MainMidlet.height / 2 - 75,
                    MainMidlet.titles.getWidth(), MainMidlet.titles.getHeight() / 6);
                // Help shows title band 3.
                MainMidlet.screenGraphics.drawImage(MainMidlet.titles, MainMidlet.width / 2, MainMidlet.height / 2 - 75 - MainMidlet.titles.getHeight() / 6 * 3,
                    Graphics.TOP | Graphics.HCENTER);

                // Help text does not scroll: every line is drawn, 12 pixels apart, starting at y
                // 80.
                for (int i = 0; i < lines.length; i++) {
                    TextRenderer.drawText(MainMidlet.screenGraphics, lines[i], MainMidlet.width / 2, 80 + rowHeight * i,
                        2, 1);
                }

                TextRenderer.drawText(MainMidlet.screenGraphics, "Back", MainMidlet.width - 3, MainMidlet.height - 10, 1, 2);
            } else if (screen == 4) {
                MainMidlet.screenGraphics.setClip(MainMidlet.width / 2 - MainMidlet.titles.getWidth() / 2, MainMidlet.height / 2 - 75,
                    MainMidlet.titles.getWidth(), MainMidlet.titles.getHeight() / 6);
                // Name entry shows title band 5, the last of the six, and then restores the full
                // clip for the text.
                MainMidlet.screenGraphics.drawImage(MainMidlet.titles, MainMidlet.width / 2, MainMidlet.height / 2 - 75 - MainMidlet.titles.getHeight() / 6 * 5,
                        Graphics.TOP | Graphics.HCENTER);
                MainMidlet.screenGraphics.setClip(0, 0, MainMidlet.width, MainMidlet.height);
                TextRenderer.drawText(MainMidlet.screenGraphics, "You are now officially the", MainMidlet.width / 2 - 1,
                    MainMidlet.height / 2 - 32, 2, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, "most greatest sheriff.", MainMidlet.width / 2 - 1,
                    MainMidlet.height / 2 - 22, 2, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, "Enter Name", MainMidlet.width / 2 - 1,
                    MainMidlet.height / 2 + 10, 3, 1);
                TextRenderer.drawText(MainMidlet.screenGraphics, "(Press Ok to accept)", MainMidlet.width / 2,
                    MainMidlet.height / 2 + 22, 1, 1);
                // Letters are 10 pixels apart, starting 30 pixels left of centre, so the six
                // letters span 60 pixels.
                int length = nameLetters.length;

                for (int n = 0; n < length; n++) {
                    if (n != nameCursor) {
                        TextRenderer.drawText(MainMidlet.screenGraphics, nameLetters[n], MainMidlet.width / 2 - 30 + n * 10,
                            MainMidlet.height / 2 + 36, 3, 0);
                    } else {
                        // The letter under the cursor shows for 5 counts out of every 10 of
                        // MainMidlet.tick, giving a blink.
                        int ft = MainMidlet.tick % 10;

                        if (ft < 5) {
                            TextRenderer.drawText(MainMidlet.screenGraphics, nameLetters[n], MainMidlet.width / 2 - 30 + n * 10,
                                MainMidlet.height / 2 + 36, 3, 0);
                        }
                    }
                }

                // Ok marks key -6, which saves the name.
                TextRenderer.drawText(MainMidlet.screenGraphics, "Ok", 3, MainMidlet.height - 10, 1, 0);
            }
        }

        // The full clip is restored so that a sprite clip left by a branch above does not cut off
        // the border.
        MainMidlet.screenGraphics.setClip(0, 0, MainMidlet.width, MainMidlet.height);
        MainMidlet.screenGraphics.setColor(0, 0, 0);
        MainMidlet.screenGraphics.drawRect(0, 0, MainMidlet.width - 1, MainMidlet.height - 1);
        // Everything above went to MainMidlet.screenGraphics. Only this copy of
        // MainMidlet.frameImage reaches the canvas Graphics.
        g.drawImage(MainMidlet.frameImage, 0, 0, 0);
        System.gc();
    }

    public final void keyPressed(int keyCode) {
        handleKey(keyCode);
    }

    /**
     * Key codes -7 and -6 are tested first, so they never reach the letter or scroll handling.
     * Every key is also turned into a game action up front for the arrow tests.
     */
    private void handleKey(int keyCode) {
        int action = getGameAction(keyCode);

        if (keyCode == -7) {
            // Continuing from the story: 21 reloads the text (which leaves the story in lines) and
            // 31 does not. Neither calls setScreen, so the soundPending left by the earlier
            // setScreen still lets the poster's note play.
            if (screen == 21) {
                screen = 22;
                loadScreenText();
            } else if (screen == 31) {
                screen = 32;
            } else if (screen == 20 || screen == 41 || screen == 1 || screen == 22 || screen == 32) {
                actionPending = true;
            }
        } else if (keyCode == -6) {
            // Accepting a name switches straight to the high-score table without setScreen, so the
            // images and scroll state stay as they were.
            if (screen == 4) {
                screen = 1;
                boolean empty = true;

                // The name counts as empty when every letter is "" or a space. Such a name is
                // replaced by PLAYER before saving.
                for (int n = 0; n < nameLetters.length; n++) {
                    if (!nameLetters[n].equals("") && !nameLetters[n].equals(" ")) {
                        empty = false;

                        break;
                    }
                }

                if (empty) {
                    nameLetters = new String[] {
                        "P", "L", "A", "Y", "E", "R"
                    };
                }

                // The score is read from the static SheriffCanvas.score at the moment Ok is
                // pressed.
                midlet.highScores.addScore(SheriffCanvas.score, getName());
            } else if (screen == 20) {
                screen = 21;
                loadScreenText();
            }
        } else if (!(screen == 21 || screen == 31)) {
            if (screen == 4) {
                // 0 gives a space; 2 to 9 cycle through their phone keypad letters.
                if (keyCode == KEY_NUM0) {
                    nameLetters[nameCursor] = " ";
                } else if (keyCode == KEY_NUM2) {
                    // Each number key cycles through its group and jumps to the group's first
                    // letter from any letter outside it. For example, 7 turns "A" into "P", then
                    // Q, R, S and back to P.
                    if (nameLetters[nameCursor].equals("A")) {
                        nameLetters[nameCursor] = "B";
                    } else if (nameLetters[nameCursor].equals("B")) {
                        nameLetters[nameCursor] = "C";
                    } else {
                        nameLetters[nameCursor] = "A";
                    }

                } else if (keyCode == KEY_NUM3) {
                    if (nameLetters[nameCursor].equals("D")) {
                        nameLetters[nameCursor] = "E";
                    } else if (nameLetters[nameCursor].equals("E")) {
                        nameLetters[nameCursor] = "F";
                    } else {
                        nameLetters[nameCursor] = "D";
                    }
                } else if (keyCode == KEY_NUM4) {
                    if (nameLetters[nameCursor].equals("G")) {
                        nameLetters[nameCursor] = "H";
                    } else if (nameLetters[nameCursor].equals("H")) {
                        nameLetters[nameCursor] = "I";
                    } else {
                        nameLetters[nameCursor] = "G";
                    }
                } else if (keyCode == KEY_NUM5) {
                    if (nameLetters[nameCursor].equals("J")) {
                        nameLetters[nameCursor] = "K";
                    } else if (nameLetters[nameCursor].equals("K")) {
                        nameLetters[nameCursor] = "L";
                    } else {
                        nameLetters[nameCursor] = "J";
                    }
                } else if (keyCode == KEY_NUM6) {
                    if (nameLetters[nameCursor].equals("M")) {
                        nameLetters[nameCursor] = "N";
                    } else if (nameLetters[nameCursor].equals("N")) {
                        nameLetters[nameCursor] = "O";
                    } else {
                        nameLetters[nameCursor] = "M";
                    }
                } else if (keyCode == KEY_NUM7) {
                    if (nameLetters[nameCursor].equals("P")) {
                        nameLetters[nameCursor] = "Q";
                    } else if (nameLetters[nameCursor].equals("Q")) {
                        nameLetters[nameCursor] = "R";
                    } else if (nameLetters[nameCursor].equals("R")) {
                        nameLetters[nameCursor] = "S";
                    } else {
                        nameLetters[nameCursor] = "P";
                    }
                } else if (keyCode == KEY_NUM8) {
                    if (nameLetters[nameCursor].equals("T")) {
                        nameLetters[nameCursor] = "U";
                    } else if (nameLetters[nameCursor].equals("U")) {
                        nameLetters[nameCursor] = "V";
                    } else {
                        nameLetters[nameCursor] = "T";
                    }
                } else if (keyCode == KEY_NUM9) {
                    if (nameLetters[nameCursor].equals("W")) {
                        nameLetters[nameCursor] = "X";
                    } else if (nameLetters[nameCursor].equals("X")) {
                        nameLetters[nameCursor] = "Y";
                    } else if (nameLetters[nameCursor].equals("Y")) {
                        nameLetters[nameCursor] = "Z";
                    } else {
                        nameLetters[nameCursor] = "W";
                    }
                } else if (action == LEFT) {
                    if (nameCursor > 0) {
                        nameCursor--;
                    }
                } else if (action == RIGHT) {
                    // 5 is the last index of the six-letter name.
                    if (nameCursor < 5) {
                        nameCursor++;
                    }
                }
            }
        } else {
            // Story scrolling moves a page of visibleRows - 1 rows. UP stops at offset 0, and DOWN
            // only moves while lines remain below the last visible row.
            switch (action) {
            case Canvas.UP:

                if (scrollOffset < 0) {
                    scrollOffset += (visibleRows - 1) * rowHeight;
                }

                break;

            case Canvas.DOWN:

                // With 13 lines: at offset 0, 10 < 13, so it moves to -108. At -108, 10 + 9 = 19
                // is not below 13, so it stops.
                if (visibleRows - scrollOffset / rowHeight < lines.length) {
                    scrollOffset -= (visibleRows - 1) * rowHeight;
                }

                break;
            }
        }

        // Every key, handled or not, is followed by a synchronous repaint, and pending transitions
        // depend on it.
        repaint();
        serviceRepaints();
    }

    /**
     * Started by the exit screen's paint. After a two-second pause it shuts the MIDlet down; an
     * interrupted sleep just ends the wait early.
     */
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
        }

        midlet.destroyApp(false);
        midlet.notifyDestroyed();
    }

    /**
     * Sets lines for screens 20, 21, 31 and 41 only. Any other screen keeps the previous array,
     * which is why screen 22 can still hold the story.
     */
    private void loadScreenText() {
        if (screen == 20) {
            lines = new String[] {
                "All the data from the", "previous game will be lost.", "Do you really want to start",
                "a new game?"
            };
        }

        if (screen == 21 || screen == 31) {
            lines = new String[] {
                "Bandits have been", "terrorising Maine Creek", "Town. All the sheriffs",
                "appointed by the town has", "been killed by these outlaws.", "The people of Maine Creek",
                "Town are living in fear. You,", "Sheriff Colt Hudson, have been", "called up to take out these",
                "irresponsible outlaws and", "put a stop to their agenda.",
                "Protect the innocents and", "uphold the law."
            };
        } else if (screen == 41) {
            lines = new String[] {
                "Press the number sequence", "& finish it before your", "opponent to shoot. Reduce",
                "your opponent's health to 0", "and proceed to the next", "level."
            };
        }
    }

    /**
     * Joins the letters in order, spaces included, so the default gives "PLAYER".
     */
    private String getName() {
        StringBuffer name = new StringBuffer();

        for (int n = 0, length = nameLetters.length; n < length; n++) {
            name.append(nameLetters[n]);
        }

        return name.toString();
    }
}
