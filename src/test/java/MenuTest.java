/*
 * Drives MenuScreen through the Phone helper's simulated key presses and paints. The tests check
 * menu wrapping, settings storage, sound clip priority, help paging, the game type and nation
 * screens, the campaign map, the mission list and continuing a saved game. Each test starts in
 * menu mode and sets the screen fields it needs directly, since all of them are shared static
 * state. One test draws text wrapped by Game.drawWrappedText into a blank image and checks where
 * the ink falls.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class MenuTest
{

    @Before
    public void start() throws Exception
    {
        Phone.start();
        Game.launchMode = 0;
    }

    @Test
    public void mainMenuWrapsJittersAndOpensItsItems()
    {
        MenuScreen.screen = 1;
        MenuScreen.selectedItem = 0;
        // UP wraps from item 0 to 4, and three DOWNs then go 4, 0, 1, 2.
        Phone.press(Phone.UP);
        assertEquals(4, MenuScreen.selectedItem);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(2, MenuScreen.selectedItem);
        boolean moved = false;
        // Over 50 frames the jitter stays within plus or minus 3 and moves at least once.
        for(int i = 0; i < 50; i++)
        {
            Phone.paint();
            assertTrue(Math.abs(MenuScreen.jitter) <= 3);
            moved |= MenuScreen.jitter != 0;
        }
        assertTrue(moved);
        // Item 2 opens screen 3, which holds the help pages.
        Phone.press(Phone.FIRE);
        assertEquals(3, MenuScreen.screen);
    }

    @Test
    public void settingsChangeWrapAndAreStoredWhenLeft()
    {
        SoundClip.setEnabled(false);
        Game.difficulty = 2;
        Game.speed = 0;
        MenuScreen.screen = 1;
        MenuScreen.selectedItem = 1;
        // Item 1 opens the settings on screen 2, and RIGHT turns sound on.
        Phone.press(Phone.FIRE);
        assertEquals(2, MenuScreen.screen);
        Phone.press(Phone.RIGHT);
        assertTrue(SoundClip.isEnabled());
        // Difficulty 2 wraps forward to 0, and LEFT_SOFT on speed wraps 0 back to 2.
        Phone.press(Phone.DOWN, Phone.RIGHT);
        assertEquals(0, Game.difficulty);
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
        assertEquals(2, Game.speed);
        // Leaving with RIGHT_SOFT stores the settings: after they are scrambled, loadSettings
        // brings back sound on, difficulty 0 and speed 2.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, MenuScreen.screen);

        SoundClip.setEnabled(false);
        Game.difficulty = 1;
        Game.speed = 1;
        Game.loadSettings();
        assertTrue(SoundClip.isEnabled());
        assertEquals(0, Game.difficulty);
        assertEquals(2, Game.speed);
    }

    @Test
    public void aLowerPriorityClipWaitsOutTheIntervalOfTheOnePlaying()
    {
        SoundClip.setEnabled(true);
        SoundClip battle = new SoundClip("/menu.mid", 2, 60000);
        SoundClip click = new SoundClip("/menu.mid", 1, 60000);
        // While a priority 2 clip is playing, a priority 1 clip inside the 60000 ms interval is
        // not played and keeps lastPlayTime 0, while a priority 3 clip plays.
        battle.play();
        click.play();
        assertEquals(0L, click.lastPlayTime);
        SoundClip alarm = new SoundClip("/menu.mid", 3, 60000);
        alarm.play();
        assertTrue(alarm.lastPlayTime > 0);
    }

    @Test
    public void helpPagesStopAtTheEndsAndTheScrollBarFollowsAndAboutGoesBack()
    {
        MenuScreen.screen = 3;
        MenuScreen.pageIndex = 0;
        Phone.paint();
        // Three DOWNs reach the last page, helpLines.length / 13 at 13 lines a page, and stop
        // there.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(Midlet.helpLines.length / 13, MenuScreen.pageIndex);
        Image image = Phone.paint();
        // The scroll bar at x 171 has its mark at 41 + 156 / pages * page. For example, with a
        // last page of 2, that is 41 + 52 * 2 = 145.
        assertEquals(0, Phone.pixel(image, 171, 41 + 156 / (MenuScreen.pageIndex + 1) * MenuScreen.pageIndex));
        assertNotEquals(0, Phone.pixel(image, 171, 42));
        Phone.press(Phone.UP, Phone.UP, Phone.UP);
        assertEquals(0, MenuScreen.pageIndex);
        assertEquals(0, Phone.pixel(Phone.paint(), 171, 42));

        MenuScreen.screen = 4;
        Phone.paint();
        // The about screen (4) goes back to the main menu on RIGHT_SOFT.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, MenuScreen.screen);
    }

    @Test
    public void gameTypeOffersContinueOnlyWithASavedGame()
    {
        Game.hasSavedGame = false;
        MenuScreen.screen = 9;
        MenuScreen.menuChoice = 1;
        // Without a saved game the choices are 1 and 2: UP from 1 wraps to 2, and DOWN returns to
        // 1.
        Phone.press(Phone.UP);
        assertEquals(2, MenuScreen.menuChoice);
        Phone.press(Phone.DOWN);
        assertEquals(1, MenuScreen.menuChoice);
        Phone.paint();
        Game.hasSavedGame = true;
        // With a saved game, choice 0 appears: UP goes from 1 to 0, then wraps to 2.
        Phone.press(Phone.UP);
        assertEquals(0, MenuScreen.menuChoice);
        Phone.press(Phone.UP);
        assertEquals(2, MenuScreen.menuChoice);
        // Choice 2 picks battles (gameMode 1) and opens nation screen 11.
        Phone.press(Phone.FIRE);
        assertEquals(11, MenuScreen.screen);
        assertEquals(1, Game.gameMode);
    }

    @Test
    public void nationOpensTheCampaignMapOrMissionListOrStartsABattle()
    {
        MenuScreen.screen = 11;
        MenuScreen.countryIndex = 0;
        Phone.press(Phone.RIGHT);
        assertEquals(1, MenuScreen.countryIndex);
        Phone.press(Phone.LEFT);
        assertEquals(0, MenuScreen.countryIndex);
        Phone.paint();

        Game.gameMode = 0;
        Game.englandMissions = 0;
        Game.campaignMap = null;
        // A campaign with no missions done opens the campaign map (screen 12) and loads its image,
        // which was null.
        Phone.press(Phone.FIRE);
        assertEquals(12, MenuScreen.screen);
        assertNotNull(Game.campaignMap);

        MenuScreen.screen = 11;
        Game.englandMissions = 2;
        // With missions done, the mission list (screen 13) opens instead; for France with one
        // mission done, the list starts at mission 0.
        Phone.press(Phone.FIRE);
        assertEquals(13, MenuScreen.screen);
        Phone.press(Phone.UP);
        MenuScreen.screen = 11;
        Game.franceMissions = 1;
        Phone.press(Phone.RIGHT, Phone.FIRE);
        assertEquals(0, MenuScreen.missionIndex);

        MenuScreen.screen = 11;
        Game.gameMode = 1;
        Game.resources = new int[4];
        // In battle mode FIRE starts a game at once, and newGame refills the emptied resources.
        Phone.press(Phone.FIRE);
        assertEquals(1, Game.launchMode);
        assertEquals(1, Game.gameState);
        assertEquals(0, GameScreen.screen);
        assertTrue(Game.resources[0] > 0);
    }

    @Test
    public void wrappedTextKeepsWithinItsWidthOnSeveralLines()
    {
        Image image = Image.createImage(176, 220);
        // A width of 60 centred on x 88 keeps the ink within 58 to 118, and each run of inked rows
        // after a blank row counts as a line.
        Game.drawWrappedText(image.getGraphics(), "один два три четыре пять шесть", 60, 88, 10);
        int lines = 0;
        boolean inkedAbove = false;
        for(int y = 0; y < 220; y++)
        {
            boolean inked = false;
            for(int x = 0; x < 176; x++)
                if(Phone.pixel(image, x, y) != 0xffffff)
                {
                    assertTrue(x >= 58 && x <= 118);
                    inked = true;
                }
            if(inked && !inkedAbove)
                lines++;
            inkedAbove = inked;
        }
        assertTrue(lines >= 3);
    }

    @Test
    public void campaignMapShowsDoneRegionsGreenAndTheCurrentRedThenBriefingThenMission()
    {
        MenuScreen.loadingFlag = false;
        MenuScreen.screen = 12;
        MenuScreen.showingText = 0;
        MenuScreen.blinkCounter = 0;
        Game.mission = 2;
        Image map = Phone.paint();
        // With mission 2, an earlier region shows green, the current one red, and a later one
        // keeps the map colour 12967058.
        assertEquals(0x00ff00, Phone.pixel(map, 18 + 1, 35 + 17 + 1));
        assertEquals(0xff0000, Phone.pixel(map, 108 + 1, 35 + 23 + 1));
        assertEquals(12967058, Phone.pixel(map, 111 + 1, 35 + 123 + 1));
        // FIRE opens the briefing text, and a second FIRE starts the mission in the colony.
        Phone.press(Phone.FIRE);
        assertEquals(1, MenuScreen.showingText);
        Phone.paint();
        Phone.press(Phone.FIRE);
        assertEquals(1, Game.launchMode);
        assertEquals(1, Game.gameState);

        Game.launchMode = 0;
        MenuScreen.screen = 12;
        Game.mission = 10;
        // Mission 10 does not start a game: two FIREs lead back to the main menu.
        Phone.press(Phone.FIRE, Phone.FIRE);
        assertEquals(1, MenuScreen.screen);
        assertEquals(0, Game.launchMode);
    }

    @Test
    public void missionListShowsTheOpenMissionsWrapsAndPicksOne()
    {
        MenuScreen.countryIndex = 1;
        Game.franceMissions = 10;
        MenuScreen.screen = 13;
        MenuScreen.missionIndex = 0;
        Phone.paint();
        // France with 10 missions done lists missions 0 to 10: UP from 0 wraps to 10, and two
        // DOWNs go 10, 0, 1.
        Phone.press(Phone.UP);
        assertEquals(10, MenuScreen.missionIndex);
        Phone.press(Phone.DOWN, Phone.DOWN);
        assertEquals(1, MenuScreen.missionIndex);
        // Picking mission 1 opens the campaign map with the briefing not showing.
        Phone.press(Phone.FIRE);
        assertEquals(1, Game.mission);
        assertEquals(12, MenuScreen.screen);
        assertEquals(0, MenuScreen.showingText);
    }

    @Test
    public void continueBringsBackTheSavedGameThroughTheBriefingOrStraightIntoBattle()
    {
        MenuScreen.countryIndex = 1;
        Game.gameMode = 0;
        Game.mission = 3;
        Game.launchMode = 1;
        Game.startNewGame();
        Game.resources[2] = 777;
        GameScreen.researchDone[5] = true;
        Game.miningBonus = 1;
        Game.setMine(1, true);
        Game.shipUnits[0] = 4;
        // RIGHT_SOFT goes to the island map, DOWN picks island 1, and RIGHT_SOFT saves and returns
        // to the menu.
        Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.RIGHT_SOFT);
        assertEquals(0, Game.launchMode);
        assertTrue(Game.hasSavedGame);

        // A new game scrambles the state, so the continue below must restore it from the record.
        Game.startNewGame();
        Game.launchMode = 0;
        MenuScreen.countryIndex = 0;
        Game.mission = 0;
        MenuScreen.screen = 9;
        MenuScreen.menuChoice = 0;
        // Continue (choice 0) reloads the nation, mission and game state and, in campaign mode,
        // opens the campaign map.
        Phone.press(Phone.FIRE);
        assertEquals(12, MenuScreen.screen);
        assertEquals(1, MenuScreen.countryIndex);
        assertEquals(3, Game.mission);
        assertEquals(777, Game.resources[2]);
        assertTrue(GameScreen.researchDone[5]);
        assertEquals(1, Game.miningBonus);
        assertTrue(Game.slots[1].flags[3]);
        assertEquals(4, Game.shipUnits[0]);
        assertSame(Game.slots[1], Game.currentSlot);
        Phone.press(Phone.FIRE, Phone.FIRE);
        assertEquals(1, Game.launchMode);
        assertEquals(777, Game.resources[2]);

        // In battle mode the saved game reloads straight into the colony, skipping the map and the
        // briefing.
        Game.gameMode = 1;
        Phone.press(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        MenuScreen.screen = 9;
        MenuScreen.menuChoice = 0;
        Phone.press(Phone.FIRE);
        assertEquals(1, Game.launchMode);
        assertEquals(1, Game.gameState);
    }

}
