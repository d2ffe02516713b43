/*
 * Runs the front-end menus as a state machine keyed by the static field screen. paint draws
 * whichever screen is current, and handleKey moves the selection or switches screens for a key
 * code. All state is static and shared with Game, Midlet and SoundClip, whose fields are read and
 * written directly: difficulty, speed, gameMode, mission, the mission counts, fonts and images.
 * The usual path goes from the splash (0) to the sound prompt (14) and the main menu (1). It then
 * runs through the game-type list (9), the side choice (11), the optional mission list (13) and
 * the campaign map and briefing (12), until Game.startNewGame or Midlet.showGame takes over. Some
 * values that key handling reads, such as the help page count, are only computed while painting,
 * so a screen is painted before its keys take effect.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen
{
    public static Game game;
    /**
     * Current menu state read by paint and handleKey: 0 splash, 1 main menu, 2 settings, 3 help
     * pages, 4 about text, 9 game type, 11 side choice, 12 campaign map or briefing, 13 mission
     * list, 14 sound prompt; 5 to 8 and 10 draw nothing.
     */
    public static int screen = 0;
    /**
     * Main-menu row, kept in 0..4 by wrapping so it always indexes mainMenuItems.
     */
    public static int selectedItem = 0;
    /**
     * Horizontal offset for the highlighted main-menu label, rolled again on every paint of screen
     * 1.
     */
    public static int jitter = 0;
    public static final int centerX = Game.screenCenterX;
    /**
     * Copied from Game.screenCenterY in the static block; most vertical positions on these screens
     * are offsets from it.
     */
    public static final int centerY;
    public static final String[] mainMenuItems;
    /**
     * Only the fourth value of the first entry, 20, is read in this code, to centre the game-type
     * arrows on a row.
     */
    private static final int[][] arrowRects;
    // map areas of the campaign missions, relative to the top of the map
    private static final int[][] regionRects;
    /**
     * Set when a saved game is continued and cleared when a new game type is picked; on the
     * briefing screen it decides between showing the restored game and starting a new one.
     */
    static boolean loadingFlag;
    /**
     * Splash stage: 0 for the first image, 1 for the title image; advanced by updateSplash.
     */
    public static int splashPhase;
    /**
     * Start of the current splash stage in milliseconds; first set during class initialization, so
     * the first three-second wait counts from then, not from the first paint.
     */
    public static long splashStartTime;
    /**
     * Highlighted settings row: 0 sound, 1 difficulty, 2 speed, wrapped within 0..2.
     */
    private static int optionIndex;
    /**
     * Indexed by Game.difficulty, which the settings keys keep in 0..2; speedNames is indexed the
     * same way by Game.speed.
     */
    public static final String[] difficultyNames;
    public static final String[] speedNames;
    /**
     * Help page shown, from 0 to pageCount inclusive; the keys stop at either end instead of
     * wrapping.
     */
    static int pageIndex;
    /**
     * Recomputed on every help paint as helpLines.length / 13; the down key compares against the
     * value left by the last paint.
     */
    static int pageCount;
    public static int scrollHeight;
    /**
     * Bottom line of game-type row 0; row i sits 30 * i pixels lower.
     */
    private static final int menuTopY;
    /**
     * Game-type row, starting at 1; row 0 is reachable only when Game.hasSavedGame is true.
     */
    static int menuChoice;
    /**
     * Top of the game-type arrows, recomputed on each paint of screen 9.
     */
    static int selectorY;
    /**
     * wobbleX and wobbleY shake the highlighted game-type label and are rolled again on every
     * frame of screen 9.
     */
    static int wobbleX;
    static int wobbleY;
    static String[] gameTypeNames;
    /**
     * Chosen side, 0 or 1. Side 0 uses Game.englandMissions and /comp.png; side 1 uses
     * Game.franceMissions and /compFr.png.
     */
    public static int countryIndex;
    /**
     * Frame counter that drives the blinking of the current mission's region on the campaign map.
     */
    static int blinkCounter;
    /**
     * 0 shows the campaign map and 1 the portrait and briefing; on screen 12 the confirm key moves
     * from 0 to 1 before a mission starts.
     */
    static int showingText;
    /**
     * Mission-list row, from 0 to the chosen side's mission count inclusive.
     */
    static int missionIndex;
    /**
     * Changed only by the down key on screen 7, which lowers it but never below 0.
     */
    static int counter;
    
    static {
        centerY = Game.screenCenterY;
        // Five labels; index 4 is the exit entry, since confirming that row calls destroyApp.
        mainMenuItems = new String[] { "\u0418\u0433\u0440\u0430", "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438", "\u041f\u043e\u043c\u043e\u0449\u044c", "\u041e\u0431 \u0438\u0433\u0440\u0435", "\u0412\u044b\u0445\u043e\u0434" };
        arrowRects = new int[][] { { 0, 0, 19, 20 }, { 19, 0, 19, 20 } };
        // Eleven {x, y, width, height} rectangles passed to fillRect, one for each mission index
        // from 0 to 10.
        regionRects = new int[][] { { 18, 17, 34, 11 }, { 55, 55, 25, 40 }, { 108, 23, 27, 20 }, { 108, 43, 11, 20 }, { 127, 85, 20, 23 }, { 111, 123, 23, 24 }, { 93, 143, 26, 18 }, { 27, 102, 26, 22 }, { 27, 124, 26, 22 }, { 5, 102, 22, 44 }, { 6, 102, 22, 22 } };
        MenuScreen.loadingFlag = false;
        MenuScreen.splashPhase = 0;
        MenuScreen.splashStartTime = System.currentTimeMillis();
        MenuScreen.optionIndex = 0;
        difficultyNames = new String[] { "\u041b\u0415\u0413\u041a\u041e", "\u041d\u041e\u0420\u041c\u0410", "\u0421\u041b\u041e\u0416\u041d\u041e" };
        speedNames = new String[] { "\u041c\u0415\u0414\u041b\u0415\u041d\u041d\u041e", "\u041d\u041e\u0420\u041c\u0410", "\u0411\u042b\u0421\u0422\u0420\u041e" };
        MenuScreen.pageIndex = 0;
        menuTopY = MenuScreen.centerY - 30;
        MenuScreen.menuChoice = 1;
        MenuScreen.selectorY = 0;
        MenuScreen.wobbleX = 0;
        MenuScreen.wobbleY = 0;
        // Row 0 continues a saved game; rows 1 and 2 start game modes 0 and 1.
        MenuScreen.gameTypeNames = new String[] { "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c", "\u041a\u043e\u043c\u043f\u0430\u043d\u0438\u044f", "\u0421\u0440\u0430\u0436\u0435\u043d\u0438\u044f" };
        MenuScreen.countryIndex = 0;
        MenuScreen.blinkCounter = 0;
        MenuScreen.showingText = 0;
        MenuScreen.missionIndex = 0;
        MenuScreen.counter = 0;
    }
    
    /**
     * Screens that shake a label roll their offsets before drawing. Screens 11 and 12 draw their
     * own soft-key labels, and screens 13 and 14 draw none.
     */
    public static void paint(final Graphics g) {
        switch (MenuScreen.screen) {
            case 0: {
                // Advanced before painting, so on the frame that leaves the splash the images are
                // already null and paintSplash draws nothing.
                updateSplash();
                paintSplash(g);
                break;
            }
            case 1: {
                rollJitter();
                paintMainMenu(g);
                drawSoftKeys(g, "\u041e\u043a", "");
                break;
            }
            case 2: {
                paintSettings(g);
                drawSoftKeys(g, "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c", "\u041e\u043a");
                break;
            }
            case 3: {
                paintHelp(g);
                drawSoftKeys(g, "", "\u041c\u0435\u043d\u044e");
                break;
            }
            case 4: {
                paintAbout(g);
                drawSoftKeys(g, "", "\u041c\u0435\u043d\u044e");
                break;
            }
            case 9: {
                rollWobble();
                paintGameType(g);
                drawSoftKeys(g, "\u041e\u043a", "\u041c\u0435\u043d\u044e");
                break;
            }
            case 11: {
                paintNationSelect(g);
                break;
            }
            case 12: {
                paintCampaign(g);
                break;
            }
            case 13: {
                paintMissionSelect(g);
                break;
            }
            case 14: {
                paintSoundPrompt(g);
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            case 10: {
                break;
            }
        }
    }
    
    /**
     * Codes come in pairs that share a branch: -1 with 50, -2 with 56, -3 with 52, -4 with 54, and
     * -5 and -6 with 53. 50 to 56 are the MIDP KEY_NUM codes for digits 2, 4, 5, 6 and 8, and -7
     * alone returns toward the main menu. Each branch only changes state; the result appears on
     * the next paint.
     */
    public static void handleKey(final int keyCode) {
        // negative codes are soft and direction keys, positive ones the keypad digits
        switch (keyCode) {
            case -4:
            // Right step: on settings it cycles the highlighted value upward, with 2 wrapping back
            // to 0; on the side screen it flips countryIndex.
            case 54: {
                switch (MenuScreen.screen) {
                    case 2: {
                        switch (MenuScreen.optionIndex) {
                            case 0: {
                                // Sound flips either way, and the menu music restarts only when
                                // the result is enabled.
                                SoundClip.toggle();
                                if (SoundClip.isEnabled()) {
                                    Game.menuMusic.play();
                                    break;
                                }
                                break;
                            }
                            case 1: {
                                if (Game.difficulty < 2) {
                                    ++Game.difficulty;
                                    break;
                                }
                                Game.difficulty = 0;
                                break;
                            }
                            case 2: {
                                if (Game.speed < 2) {
                                    ++Game.speed;
                                    break;
                                }
                                Game.speed = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 11: {
                        // With only two sides, left and right both just flip between 0 and 1.
                        if (MenuScreen.countryIndex == 0) {
                            MenuScreen.countryIndex = 1;
                            break;
                        }
                        MenuScreen.countryIndex = 0;
                        break;
                    }
                }
                break;
            }
            case -3:
            // Left step: settings values cycle downward, with 0 wrapping to 2.
            case 52: {
                switch (MenuScreen.screen) {
                    case 2: {
                        switch (MenuScreen.optionIndex) {
                            case 0: {
                                SoundClip.toggle();
                                if (SoundClip.isEnabled()) {
                                    Game.menuMusic.play();
                                    break;
                                }
                                break;
                            }
                            case 1: {
                                if (Game.difficulty > 0) {
                                    --Game.difficulty;
                                    break;
                                }
                                Game.difficulty = 2;
                                break;
                            }
                            case 2: {
                                if (Game.speed > 0) {
                                    --Game.speed;
                                    break;
                                }
                                Game.speed = 2;
                                break;
                            }
                        }
                        break;
                    }
                    case 11: {
                        if (MenuScreen.countryIndex == 0) {
                            MenuScreen.countryIndex = 1;
                            break;
                        }
                        MenuScreen.countryIndex = 0;
                        break;
                    }
                }
                break;
            }
            case -2:
            case 56: {
                switch (MenuScreen.screen) {
                    case 1: {
                        // Wraps 4 back to 0, matching the five main-menu labels.
                        if (MenuScreen.selectedItem < 4) {
                            ++MenuScreen.selectedItem;
                        }
                        else {
                            MenuScreen.selectedItem = 0;
                        }
                        break;
                    }
                    case 2: {
                        if (MenuScreen.optionIndex < 2) {
                            ++MenuScreen.optionIndex;
                            break;
                        }
                        MenuScreen.optionIndex = 0;
                        break;
                    }
                    case 3: {
                        // For example, 30 help lines give pageCount 2, so pages 0..2 hold 13, 13
                        // and 4 lines and the key stops at page 2.
                        if (MenuScreen.pageIndex < MenuScreen.pageCount) {
                            ++MenuScreen.pageIndex;
                            break;
                        }
                        break;
                    }
                    case 7: {
                        if (MenuScreen.counter > 0) {
                            --MenuScreen.counter;
                            break;
                        }
                        break;
                    }
                    case 9: {
                        // From row 2 it wraps to the lowest allowed row, so without a saved game
                        // the list cycles 1, 2, 1 and never lands on the continue row.
                        final int minChoice = Game.hasSavedGame ? 0 : 1;
                        if (MenuScreen.menuChoice < 2) {
                            ++MenuScreen.menuChoice;
                            break;
                        }
                        MenuScreen.menuChoice = minChoice;
                        break;
                    }
                    case 13: {
                        // lastMission is an index, not a size: the list shows rows 0..lastMission,
                        // so a count of 2 offers three choices.
                        int lastMission;
                        if (MenuScreen.countryIndex == 0) {
                            lastMission = Game.englandMissions;
                        }
                        else {
                            lastMission = Game.franceMissions;
                        }
                        if (MenuScreen.missionIndex < lastMission) {
                            ++MenuScreen.missionIndex;
                            break;
                        }
                        MenuScreen.missionIndex = 0;
                        break;
                    }
                }
                break;
            }
            case -1:
            case 50: {
                switch (MenuScreen.screen) {
                    case 1: {
                        if (MenuScreen.selectedItem > 0) {
                            --MenuScreen.selectedItem;
                        }
                        else {
                            MenuScreen.selectedItem = 4;
                        }
                        break;
                    }
                    case 2: {
                        if (MenuScreen.optionIndex > 0) {
                            --MenuScreen.optionIndex;
                            break;
                        }
                        MenuScreen.optionIndex = 2;
                        break;
                    }
                    case 3: {
                        if (MenuScreen.pageIndex > 0) {
                            --MenuScreen.pageIndex;
                            break;
                        }
                        break;
                    }
                    case 9: {
                        final int minChoice = Game.hasSavedGame ? 0 : 1;
                        // Cycles down to minChoice and then wraps to 2; with a saved game the
                        // order is 2, 1, 0, 2.
                        if (MenuScreen.menuChoice > minChoice) {
                            --MenuScreen.menuChoice;
                            break;
                        }
                        MenuScreen.menuChoice = 2;
                        break;
                    }
                    case 13: {
                        int lastMission;
                        if (MenuScreen.countryIndex == 0) {
                            lastMission = Game.englandMissions;
                        }
                        else {
                            lastMission = Game.franceMissions;
                        }
                        if (MenuScreen.missionIndex > 0) {
                            --MenuScreen.missionIndex;
                            break;
                        }
                        // Going up from the first row wraps to the last row, index lastMission.
                        MenuScreen.missionIndex = lastMission;
                        break;
                    }
                }
                break;
            }
            case 53:
            case -5:
            // Confirm keys 5, -5 and -6 share this branch; on the sound prompt only -6 has an
            // effect.
            case -6: {
                switch (MenuScreen.screen) {
                    case 9: {
                        switch (MenuScreen.menuChoice) {
                            case 0: {
                                // gameMode is read after loadSavedGame and decides whether the
                                // continued game returns to the campaign map or is shown at once.
                                Game.loadSavedGame();
                                // Marks that a restored game exists, so screen 12 shows it instead
                                // of building a new one.
                                MenuScreen.loadingFlag = true;
                                if (Game.gameMode == 0) {
                                    try {
                                        if (MenuScreen.countryIndex == 0) {
                                            // Loads the map image for the chosen side; an
                                            // IOException is only printed, and the menu still
                                            // moves to screen 12.
                                            Midlet.loadMapImage(Game.midlet, "/comp.png");
                                        }
                                        else {
                                            Midlet.loadMapImage(Game.midlet, "/compFr.png");
                                        }
                                    }
                                    catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    MenuScreen.screen = 12;
                                }
                                else {
                                    Game.launchMode = 1;
                                    Game.midlet.showGame(1);
                                }
                                Game.gameChosen = true;
                                break;
                            }
                            case 1: {
                                // New campaign: the side is chosen next, with gameMode 0.
                                MenuScreen.screen = 11;
                                Game.gameMode = 0;
                                Game.gameChosen = true;
                                MenuScreen.loadingFlag = false;
                                break;
                            }
                            case 2: {
                                // The second mode also passes through the side choice, but screen
                                // 11 then starts it without map or briefing.
                                MenuScreen.screen = 11;
                                Game.gameMode = 1;
                                Game.gameChosen = true;
                                MenuScreen.loadingFlag = false;
                                break;
                            }
                        }
                        break;
                    }
                    case 11: {
                        if (Game.gameMode == 0) {
                            try {
                                if (MenuScreen.countryIndex == 0) {
                                    Midlet.loadMapImage(Game.midlet, "/comp.png");
                                }
                                else {
                                    Midlet.loadMapImage(Game.midlet, "/compFr.png");
                                }
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                            // If the side has at least one unlocked mission, the list is offered
                            // from row 0; with a count of 0 the map for the current Game.mission
                            // opens at once.
                            if ((MenuScreen.countryIndex == 0 && Game.englandMissions > 0) || (MenuScreen.countryIndex == 1 && Game.franceMissions > 0)) {
                                MenuScreen.screen = 13;
                                MenuScreen.missionIndex = 0;
                            }
                            else {
                                MenuScreen.screen = 12;
                                MenuScreen.showingText = 0;
                            }
                        }
                        else {
                            // Non-campaign mode skips map and briefing and starts a new game
                            // straight away.
                            Game.launchMode = 1;
                            Game.startNewGame();
                        }
                        break;
                    }
                    case 13: {
                        // The chosen row becomes the mission that is briefed and played.
                        Game.mission = MenuScreen.missionIndex;
                        MenuScreen.screen = 12;
                        MenuScreen.showingText = 0;
                        break;
                    }
                    case 1: {
                        switch (MenuScreen.selectedItem) {
                            case 0: {
                                MenuScreen.screen = 9;
                                break;
                            }
                            case 1: {
                                MenuScreen.screen = 2;
                                break;
                            }
                            case 2: {
                                MenuScreen.screen = 3;
                                break;
                            }
                            case 3: {
                                MenuScreen.screen = 4;
                                break;
                            }
                            case 4: {
                                Game.midlet.destroyApp(true);
                                break;
                            }
                        }
                        break;
                    }
                    case 12: {
                        // The first confirm switches from map to briefing, and the second acts on
                        // the mission.
                        if (MenuScreen.showingText == 0) {
                            MenuScreen.showingText = 1;
                            break;
                        }
                        // Mission indexes 0 to 9 are played; at 10 or more the confirm returns to
                        // the main menu, and regionRects still has an entry 10 so that map can be
                        // drawn.
                        if (Game.mission < 10) {
                            Game.launchMode = 1;
                            // A restored game is shown as it is; otherwise a new one is built for
                            // Game.mission.
                            if (!MenuScreen.loadingFlag) {
                                Game.startNewGame();
                            }
                            else {
                                Game.midlet.showGame(1);
                            }
                            // Reset so the next visit to screen 12 opens on the map.
                            MenuScreen.showingText = 0;
                            break;
                        }
                        MenuScreen.screen = 1;
                        break;
                    }
                    // On settings the confirm key acts like the left step, so values cycle
                    // downward.
                    case 2: {
                        switch (MenuScreen.optionIndex) {
                            case 0: {
                                SoundClip.toggle();
                                if (SoundClip.isEnabled()) {
                                    Game.menuMusic.play();
                                    break;
                                }
                                break;
                            }
                            case 1: {
                                if (Game.difficulty > 0) {
                                    --Game.difficulty;
                                    break;
                                }
                                Game.difficulty = 2;
                                break;
                            }
                            case 2: {
                                if (Game.speed > 0) {
                                    --Game.speed;
                                    break;
                                }
                                Game.speed = 2;
                                break;
                            }
                        }
                        break;
                    }
                    case 14: {
                        // Only -6 accepts sound here; 5 and -5 do nothing, and -7 declines in its
                        // own branch.
                        if (keyCode == -6) {
                            SoundClip.setEnabled(true);
                            Game.menuMusic.play();
                            MenuScreen.screen = 1;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            // -7 leads from every listed screen to the main menu and does nothing on the splash,
            // the main menu, or screens 5 and 10.
            case -7: {
                switch (MenuScreen.screen) {
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 12:
                    case 13: {
                        MenuScreen.screen = 1;
                        break;
                    }
                    case 3: {
                        MenuScreen.screen = 1;
                        break;
                    }
                    case 2: {
                        // Settings are saved only when leaving with -7; the arrow and confirm keys
                        // change values without saving.
                        Game.saveSettings();
                        MenuScreen.screen = 1;
                        break;
                    }
                    case 9: {
                        MenuScreen.screen = 1;
                        break;
                    }
                    case 11: {
                        MenuScreen.screen = 1;
                        break;
                    }
                    case 14: {
                        MenuScreen.screen = 1;
                        // Declining the prompt turns sound off before the menu appears.
                        SoundClip.setEnabled(false);
                        break;
                    }
                }
                break;
            }
            case 51: {
                break;
            }
        }
    }
    
    /**
     * The random value is shifted down by 3 so the offset is centred on zero.
     */
    private static void rollJitter() {
        MenuScreen.jitter = Game.random(0, 6) - 3;
    }
    
    /**
     * Rows are 30 pixels apart: row i has its label top at 40 + 30i and its arrows at 35 + 30i, so
     * row 2 puts the label at y 100 and the arrows at y 95.
     */
    private static void paintMainMenu(final Graphics g) {
        g.drawImage(Game.background, 0, 0, 0);
        drawHeader(g, "\u041a\u043e\u043b\u043e\u043d\u0438\u0430\u043b\u044c\u043d\u044b\u0435 \u0432\u043e\u0439\u043d\u044b");
        Game.drawFrame(g, Game.leftArrow, Game.arrowFrames[2], 25, 35 + MenuScreen.selectedItem * 30, 0);
        Game.drawFrame(g, Game.rightArrow, Game.arrowFrames[2], 151, 35 + MenuScreen.selectedItem * 30, Graphics.TOP | Graphics.RIGHT);
        // Widens the clip to the full 176 by 220 screen before the labels are drawn.
        g.setClip(0, 0, 176, 220);
        for (int i = 0; i < 5; ++i) {
            if (i == MenuScreen.selectedItem) {
                Game.largeFont.drawString(g, MenuScreen.mainMenuItems[i], Game.screenCenterX + MenuScreen.jitter, 40 + i * 30, Graphics.TOP | Graphics.HCENTER);
            }
            else {
                Game.largeFont.drawString(g, MenuScreen.mainMenuItems[i], Game.screenCenterX, 40 + i * 30, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }
    
    /**
     * Centred title line at y 15, shared by every menu screen that has a header.
     */
    private static void drawHeader(final Graphics g, final String s) {
        Game.smallFont.drawString(g, s, Game.screenCenterX, 15, Graphics.TOP | Graphics.HCENTER);
    }
    
    /**
     * Runs two timed stages of 3000 ms each. Stage 0 switches Game.splash to the title image and
     * restarts the timer. Stage 1 moves to the sound prompt and drops all three splash image
     * references.
     */
    private static void updateSplash() {
        switch (MenuScreen.splashPhase) {
            case 0: {
                if (System.currentTimeMillis() - MenuScreen.splashStartTime > 3000L) {
                    Game.splash = Game.titleSplash;
                    MenuScreen.splashPhase = 1;
                    MenuScreen.splashStartTime = System.currentTimeMillis();
                    break;
                }
                break;
            }
            case 1: {
                if (System.currentTimeMillis() - MenuScreen.splashStartTime > 3000L) {
                    MenuScreen.screen = 14;
                    Game.splash = null;
                    Game.logoSplash = null;
                    Game.titleSplash = null;
                    // Requests a collection so the memory held by the released splash images can
                    // be reclaimed.
                    System.gc();
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * Fills the screen with colour 0 (black), then draws the image: in stage 0 centred
     * horizontally 28 pixels above screen centre, in stage 1 at the top-left corner.
     */
    private static void paintSplash(final Graphics g) {
        // Null once the splash has ended, so nothing is drawn on that last frame.
        if (Game.splash == null) {
            return;
        }
        g.setClip(0, 0, 176, 220);
        g.setColor(0);
        g.fillRect(0, 0, 176, 220);
        if (MenuScreen.splashPhase == 0) {
            Game.drawImage(g, Game.splash, Game.screenCenterX, MenuScreen.centerY - 28, Graphics.TOP | Graphics.HCENTER);
        }
        else {
            Game.drawImage(g, Game.splash, 0, 0, 0);
        }
    }
    
    /**
     * Three rows 35 pixels apart, starting 45 above centre, with labels at x 27 and values
     * right-aligned at x 149; the side arrows move 33 pixels for each step of optionIndex.
     */
    private static void paintSettings(final Graphics g) {
        g.drawImage(Game.background, 0, 0, 0);
        drawHeader(g, MenuScreen.mainMenuItems[1]);
        Game.smallFont.drawString(g, "\u0417\u0432\u0443\u043a ", 27, MenuScreen.centerY - 45, 0);
        Game.smallFont.drawString(g, "\u0421\u043b\u043e\u0436\u043d\u043e\u0441\u0442\u044c ", 27, MenuScreen.centerY - 10, 0);
        Game.smallFont.drawString(g, "\u0421\u043a\u043e\u0440\u043e\u0441\u0442\u044c ", 27, MenuScreen.centerY + 25, 0);
        if (SoundClip.isEnabled()) {
            Game.smallFont.drawString(g, "\u0412\u043a\u043b.", 149, MenuScreen.centerY - 45, Graphics.TOP | Graphics.RIGHT);
        }
        else {
            Game.smallFont.drawString(g, "\u0412\u044b\u043a\u043b.", 149, MenuScreen.centerY - 45, Graphics.TOP | Graphics.RIGHT);
        }
        // Indexes straight with Game.difficulty and Game.speed, so both must stay in 0..2 as
        // handleKey keeps them.
        Game.smallFont.drawString(g, MenuScreen.difficultyNames[Game.difficulty], 149, MenuScreen.centerY - 10, Graphics.TOP | Graphics.RIGHT);
        Game.smallFont.drawString(g, MenuScreen.speedNames[Game.speed], 149, MenuScreen.centerY + 25, Graphics.TOP | Graphics.RIGHT);
        Game.drawFrame(g, Game.leftArrow, Game.arrowFrames[2], 10, MenuScreen.centerY - 50 + MenuScreen.optionIndex * 33, 0);
        Game.drawFrame(g, Game.rightArrow, Game.arrowFrames[2], 166, MenuScreen.centerY - 50 + MenuScreen.optionIndex * 33, Graphics.TOP | Graphics.RIGHT);
    }
    
    /**
     * Shows 13 lines of Midlet.helpLines per page, 12 pixels apart from y 40, next to a scroll bar
     * whose track is 156 pixels tall at x 169.
     */
    private static void paintHelp(final Graphics g) {
        g.drawImage(Game.background, 0, 0, 0);
        drawHeader(g, MenuScreen.mainMenuItems[2]);
        MenuScreen.pageCount = Midlet.helpLines.length / 13;
        // Thumb height is the track divided by pageCount + 1, plus the remainder, minus 1. With
        // pageCount 2, 156 / 3 = 52 and 156 % 3 = 0 give 51. With pageCount 0 it is 155, which
        // fills the track inside its outline.
        MenuScreen.scrollHeight = 156 / (MenuScreen.pageCount + 1) + (156 % (MenuScreen.pageCount + 1) - 1);
        // Stops early on the last page when fewer than 13 lines remain.
        for (int i = 0; i < 13 && i + MenuScreen.pageIndex * 13 < Midlet.helpLines.length; ++i) {
            Game.smallFont.drawString(g, Midlet.helpLines[i + MenuScreen.pageIndex * 13], MenuScreen.centerX, 40 + i * 12, Graphics.TOP | Graphics.HCENTER);
        }
        g.setColor(0);
        g.drawRect(169, 40, 3, 156);
        g.setColor(0);
        // The thumb moves 156 / (pageCount + 1) pixels per page; with pageCount 2, page 2 starts
        // at 41 + 104 = 145 and ends at 196, the track's bottom edge.
        g.fillRect(170, 41 + 156 / (MenuScreen.pageCount + 1) * MenuScreen.pageIndex, 2, MenuScreen.scrollHeight);
    }
    
    /**
     * Draws five fixed, centred text lines, bottom-anchored between 20 above and 80 below centerY.
     */
    private static void paintAbout(final Graphics g) {
        g.drawImage(Game.background, 0, 0, 0);
        drawHeader(g, MenuScreen.mainMenuItems[3]);
        Game.largeFont.drawString(g, "\u0420\u0430\u0437\u0440\u0430\u0431\u043e\u0442\u0447\u0438\u043a:", MenuScreen.centerX, MenuScreen.centerY - 20, Graphics.BOTTOM | Graphics.HCENTER);
        Game.largeFont.drawString(g, "Northwind Works", MenuScreen.centerX, MenuScreen.centerY, Graphics.BOTTOM | Graphics.HCENTER);
        Game.smallFont.drawString(g, "www.northwind-works.example", MenuScreen.centerX, MenuScreen.centerY + 20, Graphics.BOTTOM | Graphics.HCENTER);
        Game.smallFont.drawString(g, "(c) \u041e\u041e\u041e \"\u041d\u043e\u0440\u0442\u0432\u0438\u043d\u0434 \u0412\u043e\u0440\u043a\u0441\"", MenuScreen.centerX, MenuScreen.centerY + 60, Graphics.BOTTOM | Graphics.HCENTER);
        Game.smallFont.drawString(g, "2008", MenuScreen.centerX, MenuScreen.centerY + 80, Graphics.BOTTOM | Graphics.HCENTER);
    }
    
    /**
     * Offsets come from Game.random with bounds -2, 2 for x and -1, 1 for y, rolled on every frame
     * of screen 9.
     */
    private static void rollWobble() {
        MenuScreen.wobbleX = Game.random(-2, 2);
        MenuScreen.wobbleY = Game.random(-1, 1);
    }
    
    private static void paintGameType(final Graphics g) {
        g.drawImage(Game.background, 0, 0, 0);
        drawHeader(g, "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0442\u0438\u043f \u0438\u0433\u0440\u044b");
        // The continue row is drawn only when Game.hasSavedGame is true, matching the rows the
        // keys can reach.
        final int start = Game.hasSavedGame ? 0 : 1;
        for (int i = start; i < 3; ++i) {
            if (MenuScreen.menuChoice == i) {
                Game.largeFont.drawString(g, MenuScreen.gameTypeNames[i], MenuScreen.centerX + MenuScreen.wobbleX, MenuScreen.menuTopY + MenuScreen.wobbleY + i * 30, Graphics.BOTTOM | Graphics.HCENTER);
            }
            else {
                Game.largeFont.drawString(g, MenuScreen.gameTypeNames[i], MenuScreen.centerX, MenuScreen.menuTopY + i * 30, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
        // The arrow top is the row's bottom line (menuTopY + 30 * choice) minus 8 and minus half
        // the 20-pixel arrow height. That gives centerY - 48 + 30 * choice and puts the arrow's
        // middle 8 pixels above the label's bottom line.
        MenuScreen.selectorY = MenuScreen.centerY - 30 - 8 - (MenuScreen.arrowRects[0][3] >> 1) + MenuScreen.menuChoice * 30;
        Game.drawFrame(g, Game.leftArrow, Game.arrowFrames[2], 10, MenuScreen.selectorY, 0);
        Game.drawFrame(g, Game.rightArrow, Game.mirroredArrowFrames[2], 166, MenuScreen.selectorY, Graphics.TOP | Graphics.RIGHT);
    }
    
    /**
     * Two 40 by 20 flag frames sit 15 pixels either side of centre. The chosen one gets a 41 by 21
     * outline starting one pixel outside it, and that side's intro text is wrapped below, starting
     * at y 85 with width 160.
     */
    private static void paintNationSelect(final Graphics g) {
        g.drawImage(Game.background, 0, 0, 0);
        drawHeader(g, "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0442\u0440\u0430\u043d\u0443");
        Game.drawFrame(g, Game.flags, new int[] { 0, 0, 40, 20 }, MenuScreen.centerX - 15, 55, Graphics.TOP | Graphics.RIGHT);
        Game.drawFrame(g, Game.flags, new int[] { 40, 0, 40, 20 }, MenuScreen.centerX + 15, 55, Graphics.TOP | Graphics.LEFT);
        g.setColor(16777215);
        if (MenuScreen.countryIndex == 0) {
            // The left flag is right-anchored at centerX - 15, so it spans centerX - 55 to centerX
            // - 15 and its outline starts at centerX - 56.
            g.drawRect(MenuScreen.centerX - 15 - 41, 54, 41, 21);
            Game.drawWrappedText(g, "\u041a \u043d\u0430\u0447\u0430\u043b\u0443 18\u0433\u043e \u0432\u0435\u043a\u0430 \u0410\u043d\u0433\u043b\u0438\u044f \u0431\u044b\u043b\u0430 \u043e\u0434\u043d\u043e\u0439 \u0438\u0437 \u043a\u0440\u0443\u043f\u043d\u0435\u0439\u0448\u0438\u0445 \u0438\u043c\u043f\u0435\u0440\u0438\u0439 \u0441 \u043c\u043d\u043e\u0436\u0435\u0441\u0442\u0432\u043e\u043c \u043a\u043e\u043b\u043e\u043d\u0438\u0439. \u0423\u0433\u0440\u043e\u0437\u0430 \u0432\u043e\u0437\u043d\u0438\u043a\u043d\u043e\u0432\u0435\u043d\u0438\u044f \u0441\u0438\u043b\u044c\u043d\u043e\u0439 \u043a\u043e\u043d\u043a\u0443\u0440\u0435\u043d\u0446\u0438\u0438 \u043d\u0430 \u043c\u043e\u0440\u0435 \u0434\u043b\u044f \u0410\u043d\u0433\u043b\u0438\u0438 \u0441\u043e \u0441\u0442\u043e\u0440\u043e\u043d\u044b \u0424\u0440\u0430\u043d\u0446\u0438\u0438 \u0437\u0430\u0441\u0442\u0430\u0432\u0438\u043b\u0430 \u0432\u0441\u0442\u0443\u043f\u0438\u0442\u044c \u0435\u0435 \u0432 \u043d\u0435\u043f\u0440\u0438\u043c\u0438\u0440\u0438\u043c\u0443\u044e \u0431\u043e\u0440\u044c\u0431\u0443 \u0437\u0430 \u043a\u043e\u043b\u043e\u043d\u0438\u0430\u043b\u044c\u043d\u043e\u0435 \u0433\u043e\u0441\u043f\u043e\u0434\u0441\u0442\u0432\u043e\u2026", 160, MenuScreen.centerX, 85);
        }
        else {
            g.drawRect(MenuScreen.centerX + 14, 54, 41, 21);
            Game.drawWrappedText(g, "\u041a \u043a\u043e\u043d\u0446\u0443 17\u0433\u043e \u0432\u0435\u043a\u0430 \u0444\u0440\u0430\u043d\u0446\u0443\u0437\u0441\u043a\u0438\u0439 \u0444\u043b\u043e\u0442 \u043f\u0440\u0435\u0432\u044b\u0441\u0438\u043b \u0430\u043d\u0433\u043b\u0438\u0439\u0441\u043a\u0438\u0439 \u0438 \u043f\u043e \u0447\u0438\u0441\u043b\u0443 \u0438 \u043f\u043e \u0442\u043e\u043d\u043d\u0430\u0436\u0443. \u0418 \u0424\u0440\u0430\u043d\u0446\u0438\u044f, \u0434\u043e\u0441\u0442\u0438\u0433\u0448\u0430\u044f \u0430\u043f\u043e\u0433\u0435\u044f \u0441\u0432\u043e\u0435\u0433\u043e \u043c\u043e\u0433\u0443\u0449\u0435\u0441\u0442\u0432\u0430, \u0440\u0430\u0437\u0432\u044f\u0437\u0430\u043b\u0430 \u043d\u043e\u0432\u0443\u044e \u0432\u043e\u0439\u043d\u0443 \u0437\u0430 \u043f\u0440\u0435\u043e\u0431\u043b\u0430\u0434\u0430\u043d\u0438\u0435 \u043d\u0430 \u043c\u043e\u0440\u0435\u2026", 160, MenuScreen.centerX, 85);
        }
        drawSoftKeys(g, "\u041e\u043a", "\u041c\u0435\u043d\u044e");
    }
    
    /**
     * The header is entry mission * 2 of Midlet.missionTexts and the briefing is entry mission * 2
     * + 1, so titles and texts alternate in that array.
     */
    private static void paintCampaign(final Graphics g) {
        g.drawImage(Game.background, 0, 0, 0);
        drawHeader(g, Midlet.missionTexts[Game.mission * 2]);
        if (MenuScreen.showingText == 0) {
            g.setColor(12967058);
            // Background under the map, from y 35 down to y 201.
            g.fillRect(0, 35, 176, 166);
            // Every mission before the current one is filled in the same colour; each rectangle is
            // shifted down by 35 to line up with the map drawn at y 35.
            for (int i = 0; i < Game.mission; ++i) {
                g.setColor(65280);
                g.fillRect(0 + MenuScreen.regionRects[i][0], 35 + MenuScreen.regionRects[i][1], MenuScreen.regionRects[i][2], MenuScreen.regionRects[i][3]);
            }
            // A 41-frame blink: counter values 0..19 draw the current region, 20..39 only count,
            // and 40 resets to 0 without drawing. The region therefore shows for 20 frames and is
            // hidden for 21.
            if (MenuScreen.blinkCounter < 20) {
                g.setColor(16711680);
                g.fillRect(0 + MenuScreen.regionRects[Game.mission][0], 35 + MenuScreen.regionRects[Game.mission][1], MenuScreen.regionRects[Game.mission][2], MenuScreen.regionRects[Game.mission][3]);
                ++MenuScreen.blinkCounter;
            }
            else if (MenuScreen.blinkCounter < 40) {
                ++MenuScreen.blinkCounter;
            }
            else {
                MenuScreen.blinkCounter = 0;
            }
            // The map is drawn after the fills, so it sits on top of them.
            g.drawImage(Game.campaignMap, MenuScreen.centerX, 35, Graphics.TOP | Graphics.HCENTER);
        }
        else {
            // Side 0 uses the 61 by 48 portrait frame at source x 61, side 1 the one at x 0.
            if (MenuScreen.countryIndex == 0) {
                Game.drawFrame(g, Game.portraits, new int[] { 61, 0, 61, 48 }, MenuScreen.centerX, 37, Graphics.TOP | Graphics.HCENTER);
            }
            else {
                Game.drawFrame(g, Game.portraits, new int[] { 0, 0, 61, 48 }, MenuScreen.centerX, 37, Graphics.TOP | Graphics.HCENTER);
            }
            Game.drawWrappedText(g, Midlet.missionTexts[Game.mission * 2 + 1], 160, MenuScreen.centerX, 85);
        }
        drawSoftKeys(g, "\u041e\u043a", "\u041c\u0435\u043d\u044e");
    }
    
    /**
     * Lists rows 0..length inclusive, 15 pixels apart; the cursor frames mark the row equal to
     * missionIndex.
     */
    private static void paintMissionSelect(final Graphics g) {
        g.drawImage(Game.background, 0, 0, 0);
        drawHeader(g, "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043c\u0438\u0441\u0441\u0438\u044e");
        int length;
        if (MenuScreen.countryIndex == 0) {
            length = Game.englandMissions;
        }
        else {
            length = Game.franceMissions;
        }
        for (int i = 0; i <= length; ++i) {
            if (i == MenuScreen.missionIndex) {
                Game.drawFrame(g, Game.cursor, Game.cursorFrames[2], 12, 50 + i * 15, 0);
                Game.drawFrame(g, Game.cursor, Game.cursorFrames[6], 164, 50 + i * 15, Graphics.TOP | Graphics.RIGHT);
            }
            // Drops the first seven characters of each mission title, the same entries used as
            // campaign headers; a title shorter than seven characters would make substring throw.
            Game.smallFont.drawString(g, Midlet.missionTexts[i * 2].substring(7), MenuScreen.centerX, 60 + i * 15, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }
    
    /**
     * Draws a 120 by 80 box centred on screen, with the question above centre and two answers in
     * its bottom corners; the choice itself is made by handleKey on screen 14.
     */
    private static void paintSoundPrompt(final Graphics g) {
        g.drawImage(Game.background, 0, 0, 0);
        drawHeader(g, "\u041a\u043e\u043b\u043e\u043d\u0438\u0430\u043b\u044c\u043d\u044b\u0435 \u0432\u043e\u0439\u043d\u044b");
        g.setColor(14600357);
        g.fillRect(MenuScreen.centerX - 60, MenuScreen.centerY - 40, 120, 80);
        g.setColor(3745283);
        g.drawRect(MenuScreen.centerX - 60, MenuScreen.centerY - 40, 120, 80);
        Game.smallFont.drawString(g, "\u041f\u0440\u043e\u0438\u0433\u0440\u044b\u0432\u0430\u0442\u044c \u0437\u0432\u0443\u043a\u0438 ?", MenuScreen.centerX, MenuScreen.centerY, Graphics.BOTTOM | Graphics.HCENTER);
        Game.smallFont.drawString(g, "\u0414\u0430", MenuScreen.centerX - 60 + 6, MenuScreen.centerY + 40 - 4, Graphics.BOTTOM | Graphics.LEFT);
        Game.smallFont.drawString(g, "\u041d\u0435\u0442", MenuScreen.centerX + 60 - 6, MenuScreen.centerY + 40 - 4, Graphics.BOTTOM | Graphics.RIGHT);
    }
    
    /**
     * The left label is left-aligned at x 6 and the right label right-aligned at x 169, both with
     * their bottom at y 216.
     */
    private static void drawSoftKeys(final Graphics g, final String left, final String right) {
        Game.smallFont.drawString(g, left, 6, 216, Graphics.BOTTOM | Graphics.LEFT);
        Game.smallFont.drawString(g, right, 169, 216, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
