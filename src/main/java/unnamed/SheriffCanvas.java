/*
 * Runs a two-row digit-matching duel on a full-screen Nokia canvas across five levels. The player
 * keys the digit under the top marker while a random opponent guesses the bottom row; nine hits in
 * a row wins a round, which costs the opponent a target or the player a bullet. One timer task,
 * repeating every 83 ms, advances the countdown and sprites on every 8th tick, lets the opponent
 * guess on every tick and requests a repaint. paint redraws only the screen regions whose static
 * dirty flags are set, runs the round-end steps, then copies the frame to the display. startLevel
 * must run before the first paint or key press, because it creates the sprites, the scene and the
 * timer that those paths use.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Most game state is static, so the timer thread, key events and paint all read and write the same
 * fields without locking.
 */
public final class SheriffCanvas extends FullCanvas {

    /**
     * Created once, by the first startLevel call; later calls reuse the running task.
     */
    public Timer gameTimer;
    /**
     * With a period of 83 ms, the countdown's 8-tick step lasts about 664 ms, and the opponent
     * gets about 12 guesses per second.
     */
    private int tickPeriod;

    /**
     * Set by hideNotify and by the pause menu; while true, the timer task does nothing, the digits
     * are not drawn and the soft-key label reads "Resume" or "Select"/"Cancel".
     */
    public boolean hidden;
    /**
     * True only from countdown step 6 until a round ends; input and opponent guesses both require
     * it.
     */
    public boolean duelLive;
    /**
     * Static; drawEndBanner sets it after its banner, and the next paint then leaves for another
     * screen.
     */
    public static boolean finished;
    public boolean gameWon;

    /**
     * Each flag covers one screen region; paint redraws the region and clears the flag, while any
     * code path may set it again.
     */
    public static boolean dirtyHealth = true;
    public static boolean dirtyBar = true;
    public static boolean dirtySprites = true;
    public static boolean dirtyMarkers = true;
    public static boolean dirtyCountdown = true;
    public static boolean dirtyScore = true;
    public static boolean dirtyLevel = true;
    public static boolean dirtyBoard = true;

    /**
     * stageStarted and stageReady record which of advanceStage's three steps has run; both go back
     * to false after the third step.
     */
    public boolean stageReady;
    public boolean stageStarted;
    /**
     * Set by drawMarkers when a marker passes x 135; each paint then runs one advanceStage step
     * until the third step clears it.
     */
    public boolean advancePending;
    public boolean playerWonRound;
    /**
     * True during the countdown and between rounds; it blocks input and opponent guesses until
     * countdown step 6 clears it.
     */
    public boolean idle;
    public boolean gameEnding;
    public boolean countdownStarted;
    public boolean duelOver;

    public static SpriteUpdater scene;
    public static SoundPlayer sound;
    public static int score;
    /**
     * 8 pixels per bullet, so 10 bullets fill the 80-pixel bar outline.
     */
    public static int bulletBarWidth = 80;
    /**
     * Shrinks by 5, 3 or 2 pixels per lost target depending on level; 10 × 5 = 50 and 25 × 2 = 50
     * fill the 50-pixel outline.
     */
    public static int targetBarWidth = 50;
    public static int bulletsLeft = 10;
    public static int targetsLeft = 10;
    public static int level;

    /**
     * Counts timer ticks; it wraps from 1200 back to 25 rather than to 0.
     */
    public static int tickCount;
    /**
     * Counts 12-tick periods while gameWon is set; once it passes 3, the timer calls nextLevel.
     */
    public static int winTicks;
    /**
     * Marker x positions start at 3 and move 15 pixels per hit, matching the 15-pixel digit
     * columns.
     */
    public static int topMarkerX = 3;
    public static int bottomMarkerX = 3;
    /**
     * Shared step counter: the countdown, the win screen and the end banner each reset it to 0 and
     * advance it once per paint or countdown step.
     */
    public static int phaseTicks = 0;

    /**
     * 18 random digits from 0 to 9; indices 0–8 feed the top row and 9–17 the bottom row.
     */
    public static int[] cardValues;
    /**
     * Current column for each row: [0] is the player's top row and [1] the opponent's bottom row.
     */
    public static int[] rowIndices;
    public String[] menuItems;

    /**
     * Guesses are checked against this copy, which drawBoard fills from cardValues, not against
     * cardValues itself.
     */
    public static int[][] board;

    public static Enemy enemy;
    public static HeroGun heroGun;
    public static HeroShot heroShot;
    public static SmokeEffect smoke;

    public static Image enemyPhoto;
    public static Image pauseBoard;
    public static Random random;
    public static String enemyName;

    public MainMidlet midlet;
    public int menuState;
    public int menuIndex;
    public static Graphics graphics;

    /**
     * Sets up only flags and arrays; the sprites, the scene and the timer come from startLevel.
     */
    public SheriffCanvas(MainMidlet m) {
        tickPeriod = 83; // timer period in milliseconds
        duelLive = false;
        gameWon = false;
        stageReady = false;
        stageStarted = false;
        advancePending = false;
        idle = true;
        gameEnding = false;
        countdownStarted = false;
        duelOver = false;
        midlet = m;
        menuItems = new String[] { "New Game", "Main Menu", "Sound Off", "Exit" };
        random = new Random();
        cardValues = new int[18];
        board = new int[2][9];
        rowIndices = new int[2];
        rowIndices[0] = 0;
        rowIndices[1] = 0;
        // Static drawing target taken once; every draw method renders through it, and paint copies
        // MainMidlet.frameImage to the real display at the end.
        graphics = MainMidlet.screenGraphics;
    }

    public final void paint(Graphics g) {
        if (!finished) {
            if (dirtyScore) {
                drawScorePanel();
                dirtyScore = false;
            }
            if (dirtyLevel) {
                drawLevelPanel();
                dirtyLevel = false;
            }
            // While hidden outside the menu, the board is redrawn on every paint; drawBoard then
            // paints the background without the digits.
            if (dirtyBoard || hidden && menuState == 0) {
                drawBoard();
                dirtyBoard = false;
            }
            // Runs before the bar redraws, so the bars that advanceStage marks dirty in its final
            // step are painted in this same frame.
            if (advancePending) {
                duelLive = false;
                advanceStage();
                dirtySprites = true;
            }
            if (dirtyBar) {
                drawBulletBar();
                dirtyBar = false;
            }
            if (dirtyHealth) {
                drawTargetBar();
                dirtyHealth = false;
            }
            if (dirtySprites) {
                drawBackground();
                dirtySprites = false;
                // Painted after the background, so every sprite lands on a freshly drawn sprite
                // area.
                scene.paintAll(graphics);
            }
            if (dirtyMarkers) {
                drawMarkers();
                dirtyMarkers = false;
            }
            if (gameEnding) drawEndBanner();
            if (gameWon) drawWinScreen();
            // duelOver stops the countdown once the last round of a level or game has ended.
            if (dirtyCountdown && !duelOver) {
                drawCountdown();
                dirtyCountdown = false;
            }
        } else {
            // Reached on the paint after drawEndBanner sets finished; the next screen depends on
            // whether the score earns a high-score entry.
            if (midlet.highScores.qualifies(score)) {
                midlet.setBusy(false, 2, 2);
                midlet.wantedCanvas.setScreen(4);
            } else midlet.wantedCanvas.setScreen(1);
            midlet.display.setCurrent(midlet.wantedCanvas);
            // Stores progress as level 1, score 0, 10 bullets and 10 targets, the same values a
            // new game starts with.
            midlet.highScores.saveProgress(1, 0, 10, 10);
        }
        // Resets the clip, because the region draws above leave it narrowed.
        MainMidlet.screenGraphics.setClip(0, 0, MainMidlet.width, MainMidlet.height);
        if (menuState == 1) {
            graphics.drawImage(pauseBoard, MainMidlet.width / 2, MainMidlet.height / 2 - 3, Graphics.HCENTER | Graphics.TOP);
            // Each clip is 7 pixels wide, so only one 7-pixel slice of arrows shows at each end
            // of the pause board. The right one is drawn 14 pixels left of the edge, so a
            // different slice appears there.
            graphics.setClip(MainMidlet.width / 2 - 55, MainMidlet.height / 2 + 1, 7, 7);
            graphics.drawImage(MainMidlet.arrows, MainMidlet.width / 2 - 55, MainMidlet.height / 2 + 1, Graphics.LEFT | Graphics.TOP);
            graphics.setClip(MainMidlet.width / 2 + 55 - 7, MainMidlet.height / 2 + 1, 7, 7);
            graphics.drawImage(MainMidlet.arrows, MainMidlet.width / 2 + 55 - 14, MainMidlet.height / 2 + 1, Graphics.LEFT | Graphics.TOP);
            TextRenderer.drawText(graphics, menuItems[menuIndex], MainMidlet.width / 2 - 1, MainMidlet.height / 2 - 1, 3, 1);
            TextRenderer.drawText(graphics, "(Press 5 to enter)", MainMidlet.width / 2 - 1, MainMidlet.height / 2 + 11, 1, 1);
        }
        // The bottom-left label tracks the state: "?" while playing, "Resume" while hidden outside
        // the menu, and "Select"/"Cancel" inside the menu.
        if (!hidden) TextRenderer.drawText(graphics, "?", 3, MainMidlet.height - 11, 2, 0);
        else if (menuState > 0) {
            TextRenderer.drawText(graphics, "Select", 3, MainMidlet.height - 10, 1, 0);
            TextRenderer.drawText(graphics, "Cancel", MainMidlet.width - 45, MainMidlet.height - 10, 1, 0);
        } else TextRenderer.drawText(graphics, "Resume", 3, MainMidlet.height - 10, 1, 0);
        graphics.setClip(0, 0, MainMidlet.width, MainMidlet.height);
        graphics.setColor(0, 0, 0);
        graphics.drawRect(0, 0, MainMidlet.width - 1, MainMidlet.height - 1);
        // copy the off-screen frame to the display
        g.drawImage(MainMidlet.frameImage, 0, 0, 0);
    }

    /**
     * The countdown is driven by phaseTicks, one step per dirtyCountdown, so about 664 ms per
     * step: "Level n", 3, 2, 1, "DRAW !!!". Step 6 ends idle and sets duelLive, which lets
     * input and opponent shots through.
     */
    private void drawCountdown() {
        // Step 0 draws nothing. countdownStarted stays true until the next startLevel, so "Level
        // n" shows only before the first round; later rounds start at an empty step 1.
        if (phaseTicks == 1 && !countdownStarted) TextRenderer.drawText(graphics, "Level " + level, MainMidlet.width / 2, 165, 3, 1);
        else if (phaseTicks == 2) {
            countdownStarted = true;
            try {
                sound.playNote(3, 50, 1, 1);
            } catch (Exception ex) {
            }
            TextRenderer.drawText(graphics, "3", MainMidlet.width / 2, 165, 3, 1);
        } else if (phaseTicks == 3) {
            try {
                sound.playNote(3, 50, 1, 1);
            } catch (Exception ex) {
            }
            TextRenderer.drawText(graphics, "2", MainMidlet.width / 2, 165, 3, 1);
        } else if (phaseTicks == 4) {
            try {
                sound.playNote(3, 50, 1, 1);
            } catch (Exception ex) {
            }
            TextRenderer.drawText(graphics, "1", MainMidlet.width / 2, 165, 3, 1);
        } else if (phaseTicks == 5) {
            try {
                sound.playNote(4, 50, 1, 1);
            } catch (Exception ex) {
            }
            TextRenderer.drawText(graphics, "DRAW !!!", MainMidlet.width / 2, 165, 3, 1);
        } else if (phaseTicks == 6) {
            idle = false;
            duelLive = true;
        }
        phaseTicks++;
    }

    /**
     * phaseTicks is 0 on entry from advanceStage, so the win sound plays only on the first paint.
     */
    private static void drawWinScreen() {
        phaseTicks++;
        TextRenderer.drawText(graphics, "You Win !!!", MainMidlet.width / 2, (MainMidlet.height / 2) - 25, 3, 1);
        if (phaseTicks == 1) try {
            sound.playNote(8, 50, 1, 1);
        } catch (Exception ex) {
        }
        int points = 0;
        // Shows the level's target count times 10: 10 targets give 100, 17 give 170 and 25 give
        // 250.
        if (level == 1 || level == 2) points = 100;
        else if (level == 5) points = 250;
        else points = 170;
        TextRenderer.drawText(graphics, "Score : " + points, MainMidlet.width / 2, (MainMidlet.height / 2) - 7, 3, 1);
        // Mirrors advanceStage's bonus: 10 always, plus 20 when no bullet was lost (10 + 20 = 30).
        if (bulletsLeft == 10) TextRenderer.drawText(graphics, "Bonus : 30", MainMidlet.width / 2, (MainMidlet.height / 2) + 5, 3, 1);
        else TextRenderer.drawText(graphics, "Bonus : 10", MainMidlet.width / 2, (MainMidlet.height / 2) + 5, 3, 1);
        TextRenderer.drawText(graphics, "Total : " + score, MainMidlet.width / 2, (MainMidlet.height / 2) + 17, 3, 1);
    }

    /**
     * Shows a banner for 29 paints and then sets finished. level ≤ 5 means the player ran out of
     * bullets; a higher level means nextLevel ran past level 5.
     */
    private void drawEndBanner() {
        phaseTicks++;
        if (phaseTicks < 30) {
            if (level <= 5) {
                // The clip is one sixth of the titles image tall, and the image is shifted up by
                // four such strips, so only the fifth strip is visible; the other branch shows the
                // sixth.
                graphics.setClip((MainMidlet.width / 2 - MainMidlet.titles.getWidth() / 2) - 5, 65, MainMidlet.titles.getWidth(), MainMidlet.titles.getHeight() / 6);
                graphics.drawImage(MainMidlet.titles, MainMidlet.width / 2 - 5, 65 - (MainMidlet.titles.getHeight() / 6) * 4, Graphics.HCENTER | Graphics.TOP);
                // Saves progress on each of the 29 paints of the losing banner.
                midlet.highScores.saveProgress(level, score, bulletsLeft, targetsLeft);
                if (phaseTicks == 1) try {
                    sound.playNote(5, 50, 1, 1);
                } catch (Exception ex) {
                }
            } else {
                graphics.setClip((MainMidlet.width / 2 - MainMidlet.titles.getWidth() / 2) - 5, 50, MainMidlet.titles.getWidth(), MainMidlet.titles.getHeight() / 6);
                graphics.drawImage(MainMidlet.titles, MainMidlet.width / 2 - 5, 50 - (MainMidlet.titles.getHeight() / 6) * 5, Graphics.HCENTER | Graphics.TOP);
                if (phaseTicks == 1) try {
                    sound.playNote(6, 50, 1, 1);
                } catch (Exception ex) {
                }
            }
        } else {
            // Clearing gameEnding also lets the timer resume its 8-tick updates.
            gameEnding = false;
            finished = true;
        }
    }

    /**
     * Redraws only the sprite area, y 90 to 188, from the background image.
     */
    private static void drawBackground() {
        graphics.setClip(0, 90, MainMidlet.width, 98);
        graphics.drawImage(MainMidlet.background, MainMidlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
    }

    private static void drawTargetBar() {
        graphics.setClip(0, 60, MainMidlet.width, 30);
        graphics.drawImage(MainMidlet.background, MainMidlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        int mag;
        // Full target counts give about 250 for the green channel (10 × 25, 17 × 15, 25 × 10), so
        // the bar fades toward red as targets fall.
        if (level == 5) mag = 10;
        else if (level == 3 || level == 4) mag = 15;
        else mag = 25;
        graphics.setColor(255, targetsLeft * mag, 0);
        // The fill starts 1 pixel inside the 50-pixel outline drawn below.
        graphics.fillRect(MainMidlet.width / 2 - 24, 80, targetBarWidth, 8);
        graphics.setColor(240, 240, 240);
        graphics.drawRect(MainMidlet.width / 2 - 25, 80, 50, 8);
    }

    private static void drawBulletBar() {
        graphics.setClip(0, MainMidlet.height - 20, MainMidlet.width, 20);
        graphics.drawImage(MainMidlet.background, MainMidlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        // 10 bullets × 25 gives green 250; each lost bullet moves the colour 25 steps toward red.
        graphics.setColor(255, bulletsLeft * 25, 0);
        graphics.fillRect(MainMidlet.width / 2 - 40, MainMidlet.height - 20, bulletBarWidth, 10);
        graphics.setColor(240, 240, 240);
        graphics.drawRect(MainMidlet.width / 2 - 40, MainMidlet.height - 20, 80, 10);
    }

    private static void drawScorePanel() {
        graphics.setClip(MainMidlet.width - 35, 0, 35, 30);
        graphics.drawImage(MainMidlet.background, MainMidlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        TextRenderer.drawText(graphics, "Score ", MainMidlet.width - 35, 6, 2, 0);
        TextRenderer.drawText(graphics, String.valueOf(score), MainMidlet.width - 19, 18, 2, 1);
    }

    private static void drawLevelPanel() {
        graphics.setClip(MainMidlet.width - 35, 30, 35, 30);
        graphics.drawImage(MainMidlet.background, MainMidlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        TextRenderer.drawText(graphics, "Level ", MainMidlet.width - 35, 30, 2, 0);
        TextRenderer.drawText(graphics, String.valueOf(level), MainMidlet.width - 19, 42, 2, 1);
    }

    /**
     * Always sets dirtyMarkers, because the background redraw erases the marker boxes.
     */
    private void drawBoard() {
        dirtyMarkers = true;
        graphics.setClip(0, 0, MainMidlet.width - 35, 60);
        graphics.drawImage(MainMidlet.background, MainMidlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        TextRenderer.drawText(graphics, "SHERIFF ", 5, 2, 2, 0);
        TextRenderer.drawText(graphics, enemyName, 5, 28, 2, 0);
        if (menuState == 0 && !hidden) {
            // Digits are drawn and copied into board only when playing and not hidden; otherwise
            // board keeps its previous values.
            for (int i = 0; i < 18; i++) {
                if (i < 9) {
                    TextRenderer.drawText(graphics, "" + cardValues[i], 9 + i * 15, 15, 2, 0);
                    board[0][i] = cardValues[i];
                } else {
                    TextRenderer.drawText(graphics, "" + cardValues[i], 9 + (i % 9) * 15, 41, 2, 0);
                    board[1][i % 9] = cardValues[i];
                }
            }
        }
    }

    /**
     * Boxes are 16 pixels wide and start 6 pixels left of their digit. At column c the top box is
     * at x 3 + 15c and frames the digit at 9 + 15c.
     */
    private void drawMarkers() {
        // The 9th hit moves a marker to 3 + 9 × 15 = 138, past 135; 8 hits reach only 123.
        if (topMarkerX > 135) {
            topMarkerX = 3;
            advancePending = true;
            playerWonRound = true;
        }
        // Checked after the top row, so when both markers pass in the same paint, the opponent
        // wins the round.
        if (bottomMarkerX > 135) {
            bottomMarkerX = 3;
            advancePending = true;
            playerWonRound = false;
        }
        graphics.setColor(0, 255, 0);
        graphics.setClip(0, 0, MainMidlet.width, MainMidlet.height);
        graphics.drawRect(topMarkerX, 11, 16, 16);
        graphics.drawRect(topMarkerX - 1, 10, 18, 18);
        graphics.setColor(255, 0, 0);
        graphics.drawRect(bottomMarkerX, 37, 16, 16);
        graphics.drawRect(bottomMarkerX - 1, 36, 18, 18);
    }

    /**
     * Frame 0 centres the shot; any other value places it at random, x from 0 to width − 51 and y
     * from 60 to height − 51.
     */
    private static void moveAim(int frame) {
        if (frame == 0) heroShot.setPosition(MainMidlet.width / 2 - heroShot.frameWidth / 2, MainMidlet.height - 100);
        else {
            int x = Math.abs(random.nextInt() % (MainMidlet.width - 50));
            int y = Math.abs(random.nextInt() % ((MainMidlet.height - 50) - 60)) + 60;
            heroShot.setPosition(x, y);
        }
    }

    /**
     * Treats heroShot as a 50-pixel-tall box and marks each region whose edge (y 60, 90 or 188)
     * falls within y to y + 50.
     */
    public static void refreshDirty() {
        int x = heroShot.x;
        int y = heroShot.y;
        if ((x <= 126) && ((y + 50) >= 188)) dirtyBar = true;
        if ((x <= 126) && (((y <= 60) && ((y + 50) >= 60)) || ((y <= 90) && ((y + 50) >= 90)))) dirtyHealth = true;
        if ((x <= 126) && (((y <= 90) && ((y + 50) >= 90)) || ((y <= 188) && ((y + 50) >= 188)))) {
            dirtySprites = true;
            dirtyMarkers = true;
        }
    }

    /**
     * A three-step state machine per round, one step per paint while advancePending: show the
     * shooter, show the aim, then settle the hit. playerWonRound means the player won the round;
     * otherwise the opponent did.
     */
    private void advanceStage() {
        // Each step runs on its own paint, so the player sees the shooter, then the aim, then the
        // result.
        duelLive = false;
        if (playerWonRound) {
            if (!stageStarted) {
                heroGun.frame = 0;
                heroGun.show();
                stageStarted = true;
                try {
                    sound.playNote(1, 50, 1, 1);
                } catch (Exception e) {
                }
            } else if (!stageReady) {
                // Decremented in the middle step, while the shot is shown; the bar and score
                // change in the last step.
                targetsLeft--;
                enemy.frame = 3;
                heroShot.frame = 0;
                moveAim(0);
                heroShot.show();
                stageReady = true;
            } else {
                try {
                    sound.playNote(2, 50, 1, 1);
                } catch (Exception ex) {
                }
                // For example, on level 1 with 10 targets, ten 5-pixel cuts take the bar from 50
                // to 0.
                if (level == 1 || level == 2) targetBarWidth -= 5;
                else if (level == 3 || level == 4) targetBarWidth -= 3;
                else targetBarWidth -= 2;

                dirtySprites = true;
                dirtyHealth = true;
                dirtyScore = true;
                score += 10;
                stageStarted = false;
                stageReady = false;
                advancePending = false;
                // Deals new digits and returns both markers, but board changes only when drawBoard
                // next runs, which the dirtyBoard set below triggers.
                resetRound();
                if (targetsLeft <= 0) {
                    duelOver = true;
                    // A won level adds 10 more, and 20 on top of that when all 10 bullets remain;
                    // the timer then calls nextLevel after winTicks passes 3.
                    score += 10;
                    if (bulletsLeft == 10) score += 20;
                    gameWon = true;
                    // Resetting phaseTicks lets the win screen or the next countdown start from
                    // step 0.
                    phaseTicks = 0;
                } else {
                    idle = true;
                    dirtyBoard = true;
                    phaseTicks = 0;
                }
            }
        } else if (!stageStarted) {
            // Opponent's three steps: enemy shot with smoke, then a shot placed at random, then
            // the bullet loss.
            enemy.frame = 2;
            smoke.frame = 0;
            smoke.show();
            stageStarted = true;
            try {
                sound.playNote(1, 50, 1, 1);
            } catch (Exception ex) {
            }
        } else if (!stageReady) {
            heroShot.frame = 3;
            moveAim(3);
            heroShot.show();
            stageReady = true;
        } else {
            try {
                sound.playNote(2, 50, 1, 1);
            } catch (Exception ex) {
            }
            dirtySprites = true;
            dirtyBar = true;
            bulletsLeft--;
            // 8 pixels per bullet matches the 80-pixel bar for 10 bullets.
            bulletBarWidth -= 8;
            stageStarted = false;
            stageReady = false;
            advancePending = false;
            resetRound();
            // No bullets left ends the game; drawEndBanner then takes its level ≤ 5 branch.
            if (bulletsLeft <= 0) {
                duelOver = true;
                gameEnding = true;
                phaseTicks = 0;
            } else {
                idle = true;
                dirtyBoard = true;
                phaseTicks = 0;
            }
        }
    }

    /**
     * Image load failures are only printed, so the image fields and sprite classes may stay
     * without images.
     */
    public final void loadResources() {
        sound = createSound();
        // Constructed before SoundData.sounds is read for the opening song.
        new SoundData();
        try {
            sound.playSong(SoundData.sounds);
        } catch (Exception ex) {
        }
        try {
            enemyPhoto = Image.createImage("/enemy-photo-line.png");
            pauseBoard = Image.createImage("/pause-board.png");
            Enemy.loadImage();
            HeroGun.loadImage();
            HeroShot.loadImage();
            SmokeEffect.loadImage();
        } catch (IOException ex) {
            System.err.println("Failed loading images!");
        }
    }

    /**
     * hidden is not cleared here; play resumes only after the menu is opened with key -6 and
     * closed with key -7.
     */
    public final void showNotify() {
        repaint();
        serviceRepaints();
    }

    /**
     * Setting hidden freezes the timer task and hides the digits; the repaint shows the "Resume"
     * label.
     */
    public final void hideNotify() {
        hidden = true;
        repaint();
        serviceRepaints();
    }

    public final void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);
        // Key -6 while hidden outside the menu opens the pause menu.
        if (keyCode == -6 && menuState == 0 && hidden) {
            menuState = 1;
            menuIndex = 0;
            hidden = true;
            dirtyBar = true;
            repaint();
            serviceRepaints();
            return;
        }
        // While the menu is open, every key is handled here and the method returns, so duel input
        // never sees it.
        if (menuState > 0) {
            if (gameAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
                menuIndex--;
                if (menuIndex < 0) menuIndex = menuItems.length - 1;
            } else if (gameAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
                menuIndex++;
                if (menuIndex > menuItems.length - 1) menuIndex = 0;
            } else if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || keyCode == -6) {
                // Items: 0 restarts at level 1, 1 saves and shows the menu canvas, 2 toggles
                // sound, 3 shows screen 0 of wantedCanvas.
                if (menuIndex == 0) {
                    startLevel(0);
                    menuIndex = 0;
                } else if (menuIndex == 1) {
                    midlet.highScores.saveProgress(level, score, bulletsLeft, targetsLeft);
                    midlet.menuCanvas.loadLogo();
                    midlet.display.setCurrent(midlet.menuCanvas);
                } else if (menuIndex == 2) {
                    try {
                        // The three label arrays are updated together so every menu shows the same
                        // sound state.
                        if (sound.playing) {
                            sound.setTempo(0, 0);
                            sound.playing = false;
                            midlet.menuCanvas.menuItems[3] = "Sound On";
                            midlet.menuCanvas.menuItemsWithContinue[4] = "Sound On";
                            midlet.sheriffCanvas.menuItems[2] = "Sound On";
                        } else if (!sound.playing) {
                            sound.playing = true;
                            midlet.menuCanvas.menuItems[3] = "Sound Off";
                            midlet.menuCanvas.menuItemsWithContinue[4] = "Sound Off";
                            midlet.sheriffCanvas.menuItems[2] = "Sound Off";
                        }
                    } catch (Exception ex) {
                    }
                } else {
                    midlet.wantedCanvas.setScreen(0);
                    midlet.display.setCurrent(midlet.wantedCanvas);
                }
            } else if (keyCode == -7) {
                menuState = 0;
                menuIndex = 0;
                dirtyBoard = true;
                hidden = false;
            }
            // Marks the bullet bar and sprite area for redraw after every menu key.
            dirtyBar = true;
            dirtySprites = true;
            repaint();
            serviceRepaints();
            return;
        }
        // Guesses are taken only while the duel is live: after the countdown and
        // before any stage step is pending.
        if (!finished && menuState == 0 && !idle && !gameWon && !gameEnding && duelLive) {
            if (keyCode == -6) {
                if (menuState == 0) {
                    menuState = 1;
                    hidden = true;
                }
                dirtyBar = true;
                dirtyBoard = true;
                repaint();
                serviceRepaints();
            } else if (keyCode == KEY_NUM0) {
                // Each digit key is tested against the digit at the player's current column; a hit
                // moves the marker one column, while a miss only redraws.
                if (checkGuess(0, 0, rowIndices[0])) {
                    topMarkerX += 15;
                    rowIndices[0]++;
                    // The wrap is a fallback: the 9th hit already pushes the marker past 135,
                    // which ends the round.
                    if (rowIndices[0] >= 9) rowIndices[0] = 0;
                }
            } else if (keyCode == KEY_NUM1) {
                if (checkGuess(1, 0, rowIndices[0])) {
                    topMarkerX += 15;
                    rowIndices[0]++;
                    if (rowIndices[0] >= 9) rowIndices[0] = 0;
                }
            } else if (keyCode == KEY_NUM2) {
                if (checkGuess(2, 0, rowIndices[0])) {
                    topMarkerX += 15;
                    rowIndices[0]++;
                    if (rowIndices[0] >= 9) rowIndices[0] = 0;
                }
            } else if (keyCode == KEY_NUM3) {
                if (checkGuess(3, 0, rowIndices[0])) {
                    topMarkerX += 15;
                    rowIndices[0]++;
                    if (rowIndices[0] >= 9) rowIndices[0] = 0;
                }
            } else if (keyCode == KEY_NUM4) {
                if (checkGuess(4, 0, rowIndices[0])) {
                    topMarkerX += 15;
                    rowIndices[0]++;
                    if (rowIndices[0] >= 9) rowIndices[0] = 0;
                }
            } else if (keyCode == KEY_NUM5) {
                if (checkGuess(5, 0, rowIndices[0])) {
                    topMarkerX += 15;
                    rowIndices[0]++;
                    if (rowIndices[0] >= 9) rowIndices[0] = 0;
                }
            } else if (keyCode == KEY_NUM6) {
                if (checkGuess(6, 0, rowIndices[0])) {
                    topMarkerX += 15;
                    rowIndices[0]++;
                    if (rowIndices[0] >= 9) rowIndices[0] = 0;
                }
            } else if (keyCode == KEY_NUM7) {
                if (checkGuess(7, 0, rowIndices[0])) {
                    topMarkerX += 15;
                    rowIndices[0]++;
                    if (rowIndices[0] >= 9) rowIndices[0] = 0;
                }
            } else if (keyCode == KEY_NUM8) {
                if (checkGuess(8, 0, rowIndices[0])) {
                    topMarkerX += 15;
                    rowIndices[0]++;
                    if (rowIndices[0] >= 9) rowIndices[0] = 0;
                }
            } else if (keyCode == KEY_NUM9 && checkGuess(9, 0, rowIndices[0])) {
                topMarkerX += 15;
                rowIndices[0]++;
                if (rowIndices[0] >= 9) rowIndices[0] = 0;
            }
            dirtyBar = true;
            dirtySprites = true;
            repaint();
            serviceRepaints();
        }
    }

    /**
     * Marks the board and markers dirty even on a miss, so every guess causes a redraw.
     */
    private static boolean checkGuess(int guess, int row, int col) {
        dirtyBoard = true;
        dirtyMarkers = true;
        if (guess == board[row][col]) return true;
        return false;
    }

    /**
     * Mode 0 starts a new game at level 1; any other mode restores the level, score, bullets and
     * targets from highScores.
     */
    public final void startLevel(int mode) {
        winTicks = 0;
        menuState = 0;
        menuIndex = 0;
        tickCount = 0;
        hidden = false;
        finished = false;
        shuffleNumbers();
        if (mode == 0) {
            level = 1;
            score = 0;
            bulletsLeft = 10;
            bulletBarWidth = 80;
            targetsLeft = 10;
            targetBarWidth = 50;
            midlet.highScores.saveProgress(level, score, bulletsLeft, targetsLeft);
        } else {
            level = midlet.highScores.stage;
            score = midlet.highScores.score;
            bulletsLeft = midlet.highScores.bullets;
            targetsLeft = midlet.highScores.targets;
            // For example, 7 saved bullets give 56 pixels and 8 saved targets on level 5 give 16.
            bulletBarWidth = bulletsLeft * 8;
            // bar width per remaining target depends on the level
            int barScale;
            if (level == 3 || level == 4) barScale = 3;
            else if (level == 5) barScale = 2;
            else barScale = 5;
            targetBarWidth = targetsLeft * barScale;
        }
        phaseTicks = 0;
        idle = true;
        dirtyBoard = true;
        dirtyBar = true;
        dirtyHealth = true;
        dirtySprites = true;
        dirtyMarkers = true;
        dirtyScore = true;
        dirtyLevel = true;
        stageStarted = false;
        stageReady = false;
        advancePending = false;
        gameWon = false;
        gameEnding = false;
        countdownStarted = false;
        duelOver = false;
        resetRound();
        // A new scene is built on each call, so sprites from the last level are dropped.
        scene = new SpriteUpdater(new Point(MainMidlet.width, MainMidlet.height));
        Enemy.loadLevelImage();
        enemy = new Enemy(0, 0, MainMidlet.width, MainMidlet.height, 6, 20);
        enemy.frame = 0;
        scene.insertSorted(enemy);
        enemy.setPosition(MainMidlet.width / 2 - enemy.frameWidth / 2, 90);
        smoke = new SmokeEffect(0, 0, MainMidlet.width, MainMidlet.height, 2, 30);
        smoke.frame = 0;
        smoke.hide();
        scene.insertSorted(smoke);
        // It is placed using the enemy's frame width, 4 pixels further left.
        smoke.setPosition(MainMidlet.width / 2 - enemy.frameWidth / 2 - 4, 90 + 2);
        heroGun = new HeroGun(0, 0, MainMidlet.width, MainMidlet.height, 2, 40);
        heroGun.frame = 0;
        heroGun.hide();
        scene.insertSorted(heroGun);
        heroGun.setPosition(MainMidlet.width / 2 - heroGun.frameWidth / 2, MainMidlet.height - 56);
        heroShot = new HeroShot(0, 0, MainMidlet.width, MainMidlet.height, 4, 50);
        heroShot.frame = 0;
        heroShot.hide();
        scene.insertSorted(heroShot);
        heroShot.setPosition(MainMidlet.width / 2 - heroShot.frameWidth / 2, MainMidlet.height - 100);
        // Mode 2 skips this default load; loadLevelBackground below replaces it anyway for levels
        // 1 to 5.
        if (mode != 2) try {
            MainMidlet.background = Image.createImage("/background01.png");
        } catch (Exception ex) {
        }
        loadLevelBackground();
        if (gameTimer == null) {
            gameTimer = new Timer();
            gameTimer.schedule(new TimerTask() {

                public final void run() {
                    if (!hidden) {
                        // Wrapping to 25 keeps the count below 1200, so the 8-tick updates
                        // continue.
                        if (++tickCount == 1200) tickCount = 25;
                        // Every 8th tick moves the countdown one step and redraws the sprites;
                        // skipped while finished or while the end banner runs.
                        if (!finished && !gameEnding && tickCount % 8 == 0 && tickCount < 1200) {
                            scene.removeDone();
                            dirtySprites = true;
                            dirtyCountdown = true;
                        }
                        if (gameWon) {
                            // With 83-ms ticks, winTicks passes 3 after about 4 × 12 × 83 ms ≈ 4 s
                            // of win screen.
                            if (tickCount % 12 == 0) winTicks++;
                            if (winTicks > 3) {
                                nextLevel();
                                gameWon = false;
                            }
                        }
                        // The opponent guesses once per tick while the duel is live.
                        if (!idle && duelLive) pickBottomShot();
                        repaint();
                        serviceRepaints();
                    }
                }

            }, 0L, tickPeriod);
        }
        System.gc();
    }

    private static void loadLevelBackground() {
        try {
            if (level == 1) MainMidlet.background = Image.createImage("/background01.png");
            else if (level == 2) MainMidlet.background = Image.createImage("/background02.png");
            else if (level == 3) MainMidlet.background = Image.createImage("/background03.png");
            else if (level == 4) MainMidlet.background = Image.createImage("/background04.png");
            else if (level == 5) MainMidlet.background = Image.createImage("/background05.png");
        } catch (Exception ex) {
        }
    }

    /**
     * Math.abs of the remainder keeps each digit between 0 and 9.
     */
    private static void shuffleNumbers() {
        for (int i = 0; i < 18; i++) cardValues[i] = Math.abs(random.nextInt() % 10);
    }

    /**
     * Runs on the timer thread when a level is won; it does not reset bulletsLeft, but saves 10
     * bullets.
     */
    public final void nextLevel() {
        dirtyLevel = true;
        level++;
        // 10, 17 and 25 targets match the win screen's 100, 170 and 250 points.
        if (level == 1 || level == 2) targetsLeft = 10;
        else if (level == 3 || level == 4) targetsLeft = 17;
        else if (level == 5) targetsLeft = 25;
        Enemy.loadLevelImage();
        midlet.highScores.saveProgress(level, score, 10, targetsLeft);
        // Past level 5, the game ends with the drawEndBanner variant for a completed game.
        if (level <= 5) {
            midlet.setBusy(true, 1, 2);
            midlet.wantedCanvas.setScreen(32);
            try {
                sound.playNote(7, 50, 1, 1);
            } catch (Exception ex) {
            }
            midlet.display.setCurrent(midlet.wantedCanvas);
        } else {
            gameEnding = true;
            phaseTicks = 0;
        }
    }

    /**
     * Both markers return to x 3 and both columns to 0 with freshly dealt digits.
     */
    private void resetRound() {
        shuffleNumbers();
        rowIndices[0] = 0;
        rowIndices[1] = 0;
        topMarkerX = 3;
        bottomMarkerX = 3;
    }

    /**
     * The opponent's range narrows each level toward the digit it needs. On level 4 with digit 7,
     * it picks from 5 to 9, a 1-in-5 chance per tick, or about 2.4 hits per second.
     */
    private void pickBottomShot() {
        int v = 0;
        // Level 1 guesses uniformly from 0 to 9, a 1-in-10 chance per tick.
        if (level == 1) v = Math.abs(random.nextInt() % 10);
        else if (level == 2) {
            if (board[1][rowIndices[1]] < 5) v = Math.abs(random.nextInt() % 8);
            else v = Math.abs(random.nextInt() % 8) + 2;
        } else if (level == 3) {
            if (board[1][rowIndices[1]] < 5) v = Math.abs(random.nextInt() % 7);
            else v = Math.abs(random.nextInt() % 7) + 3;
        } else if (level == 4) {
            if (board[1][rowIndices[1]] < 5) v = Math.abs(random.nextInt() % 5);
            else v = Math.abs(random.nextInt() % 5) + 5;
        } else if (board[1][rowIndices[1]] < 4) v = Math.abs(random.nextInt() % 4);
        else if (board[1][rowIndices[1]] > 3 && board[1][rowIndices[1]] < 7) v = Math.abs(random.nextInt() % 4) + 4;
        else v = Math.abs(random.nextInt() % 4) + 6;
        // A hit moves the bottom marker and column exactly as a player hit moves the top ones.
        if (checkGuess(v, 1, rowIndices[1])) {
            bottomMarkerX += 15;
            rowIndices[1]++;
            if (rowIndices[1] >= 9) rowIndices[1] = 0;
        }
    }

    /**
     * Uses the Nokia player, SoundPlayer2, only when the Nokia sound API is present; any failure
     * falls back to the base player.
     */
    private static SoundPlayer createSound() {
        SoundPlayer s;
        try {
            // Only a probe: it throws when the Nokia sound class is absent, which sends control to
            // the fallback.
            Class.forName("com.nokia.mid.sound.Sound");
            s = (SoundPlayer) Class.forName("unnamed.SoundPlayer2").newInstance();
        } catch (Exception ex) {
            s = new SoundPlayer();
        }
        return s;
    }

}
