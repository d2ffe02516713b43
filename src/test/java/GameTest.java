/*
 * Drives Game and GameScreen through the Phone helper's simulated key presses and paints, and
 * checks the shared static state after each step. Every test starts from a new battle-mode game
 * opened on its home colony menu, and open(i) enters item i of that menu. The tests cover the
 * island map, colony menu wrapping, building, hiring, mining, market trades, research and its
 * reset, ship loading, and the message box with the flashing resource panel.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class GameTest
{

    // a battle chosen on the nation screen: a new game, its home colony's menu shown
    @Before
    public void newGame() throws Exception
    {
        Phone.start();
        Game.launchMode = 0;
        Game.gameMode = 1;
        MenuScreen.screen = 11;
        // On screen 11 with gameMode 1, FIRE starts a battle at once, giving a fresh newGame and
        // colony screen 0.
        Phone.press(Phone.FIRE);
        // Static state outlives each test, so the menu index is reset explicitly.
        GameScreen.mainMenuIndex = 0;
    }

    private static void open(int item)
    {
        // open steps DOWN from index 0, so it relies on mainMenuIndex being 0.
        for(int i = 0; i < item; i++)
            Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
    }

    @Test
    public void islandMapChoosesAnIslandOpensItsColonyAndLeavesSavingTheGame()
    {
        Game.hasSavedGame = false;
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, Game.gameState);
        Phone.paint();
        // UP from island 0 wraps to 4, then two DOWNs go 4, 0, 1, and currentSlot follows.
        Phone.press(Phone.UP);
        assertEquals(4, Game.currentIsland);
        Phone.press(Phone.DOWN, Phone.DOWN);
        assertSame(Game.slots[1], Game.currentSlot);
        Phone.press(Phone.FIRE);
        assertEquals(1, Game.gameState);
        assertEquals(0, GameScreen.screen);
        // The first RIGHT_SOFT leaves the colony for the map; the second saves and returns to the
        // main menu.
        Phone.press(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        assertEquals(0, Game.launchMode);
        assertEquals(1, MenuScreen.screen);
        assertTrue(Game.hasSavedGame);
    }

    @Test
    public void colonyMenuWrapsOpensEachScreenAndComesBack()
    {
        // UP from item 0 wraps to 4 and DOWN comes back to 0. Each item then opens its screen,
        // RIGHT_SOFT returns to screen 0, and DOWN moves to the next item.
        Phone.press(Phone.UP);
        assertEquals(4, GameScreen.mainMenuIndex);
        Phone.press(Phone.DOWN);
        int screens[] = { 1, 2, 3, 6, 8 };
        for(int i = 0; i < screens.length; i++)
        {
            assertEquals(i, GameScreen.mainMenuIndex);
            Phone.press(Phone.FIRE);
            assertEquals(screens[i], GameScreen.screen);
            Phone.paint();
            Phone.press(Phone.RIGHT_SOFT, Phone.DOWN);
            assertEquals(0, GameScreen.screen);
        }
    }

    @Test
    public void buildingIsPaidAndMarkedWhenAffordableElseAMessage()
    {
        open(0);
        Phone.press(Phone.UP, Phone.FIRE);
        assertEquals(1, GameScreen.selectedBuilding);
        Phone.paint();
        Phone.press(Phone.FIRE);
        assertTrue(Game.currentSlot.flags[0]);
        // Houses (flags[0]) cost 100 wood and 50 metal: wood goes from 500 to 400 and metal from
        // 500 to 450, and a message is then shown.
        assertEquals(400, Game.resources[0]);
        assertEquals(450, Game.resources[3]);
        assertTrue(Game.inputLocked);
        // The first FIRE only closes the message; the second charges nothing more, since wood
        // stays at 400.
        Phone.press(Phone.FIRE, Phone.FIRE);
        assertFalse(Game.inputLocked);
        assertEquals(400, Game.resources[0]);

        Phone.press(Phone.RIGHT_SOFT, Phone.UP, Phone.FIRE);
        assertEquals(5, GameScreen.selectedBuilding);
        // With no gold the fort (flags[4]) stays unbuilt, and a message appears instead.
        Game.resources[2] = 0;
        Phone.press(Phone.FIRE);
        assertFalse(Game.currentSlot.flags[4]);
        assertTrue(Game.inputLocked);
    }

    @Test
    public void hiringNeedsItsBuildingPaymentAndRoom()
    {
        open(1);
        Phone.press(Phone.FIRE);
        // Without houses the choice rests on 1 and FIRE leads to screen 7; after setHouses the
        // choice is 0.
        assertEquals(1, GameScreen.confirmSelection);
        Phone.press(Phone.FIRE);
        assertEquals(7, GameScreen.screen);
        Phone.press(Phone.RIGHT_SOFT);
        Game.setHouses(0, true);
        Phone.press(Phone.RIGHT_SOFT, Phone.FIRE);
        assertEquals(0, GameScreen.confirmSelection);
        Game.resources[1] = 2100;
        // Twenty hires at 100 food each take food from 2100 down to 100.
        for(int i = 0; i < 20; i++)
            Phone.press(Phone.FIRE);
        assertEquals(20, Game.currentSlot.counters[0]);
        assertEquals(100, Game.resources[1]);
        assertFalse(Game.inputLocked);
        Phone.paint();
        // The 21st hire is refused with a message, and the peasant count stays at 20.
        Phone.press(Phone.FIRE);
        assertEquals(20, Game.currentSlot.counters[0]);
        assertTrue(Game.inputLocked);

        // After that message is closed, an empty island with only 99 food also refuses the hire.
        Phone.press(Phone.FIRE);
        Game.currentSlot.counters[0] = 0;
        Game.resources[1] = 99;
        Phone.press(Phone.FIRE);
        assertEquals(0, Game.currentSlot.counters[0]);
        assertTrue(Game.inputLocked);
    }

    @Test
    public void minesAddTheirIslandsPeasantsEachHourTimesTheBonus()
    {
        open(2);
        Phone.paint();
        Game.slots[0].counters[0] = 3;
        Game.slots[2].counters[0] = 5;
        // Peasants alone mine nothing until a mine is built: food stays at 500 and no flash
        // starts.
        Game.mine();
        assertEquals(500, Game.resources[1]);
        assertEquals(0, Game.resourceFlash);

        // Building the mine on island 0 costs 10 food and 10 gold, hence the 490 and 990 bases
        // below.
        Phone.press(Phone.RIGHT_SOFT, Phone.UP, Phone.UP, Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.FIRE);
        assertTrue(Game.slots[0].flags[3]);
        Game.setMine(2, true);
        Game.resourceFlash = 0;
        Game.mine();
        // Island 0 (type 0) mines food and island 2 (type 2) mines gold.
        assertEquals(490 + 3, Game.resources[1]);
        assertEquals(990 + 5, Game.resources[2]);
        assertEquals(15, Game.resourceFlash);
        Game.miningBonus = 1;
        // With miningBonus 1 the 3 peasants add 3 * 2 = 6.
        Game.mine();
        assertEquals(490 + 3 + 6, Game.resources[1]);
        Phone.press(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(3, GameScreen.screen);
        Phone.paint();
    }

    @Test
    public void marketTradesAHundredOfTheLeftResourceForTenOfTheRight()
    {
        open(3);
        GameScreen.cursor = 0;
        // From cursor 0 these keys pick food on the left and gold on the right, so 100 food goes
        // out and 10 gold comes in.
        Phone.press(Phone.DOWN, Phone.RIGHT, Phone.DOWN, Phone.FIRE);
        assertEquals(400, Game.resources[1]);
        assertEquals(1010, Game.resources[2]);
        assertEquals(15, Game.resourceFlash);
        Game.resources[1] = 99;
        // With 99 food the trade does nothing.
        Phone.press(Phone.FIRE);
        assertEquals(99, Game.resources[1]);
        assertEquals(1010, Game.resources[2]);
    }

    @Test
    public void researchPaysMarksAndAppliesItsEffectUntilANewGame()
    {
        open(4);
        // Research 2 is out of reach with the starting stock, so a message appears and nothing is
        // marked.
        Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
        assertTrue(Game.inputLocked);
        assertFalse(GameScreen.researchDone[2]);
        Phone.press(Phone.FIRE);
        Game.resources = new int[] { 0, 0, 12000, 8000 };
        int musketeers = Prices.unitAttack[1];
        // Research 2 costs 5000 gold (12000 down to 7000) and raises musketeer attack by half,
        // from 8 to 12; a second FIRE changes nothing.
        Phone.press(Phone.FIRE);
        assertTrue(GameScreen.researchDone[2]);
        assertEquals(musketeers * 3 / 2, Prices.unitAttack[1]);
        assertEquals(7000, Game.resources[2]);
        Phone.press(Phone.FIRE);
        assertEquals(musketeers * 3 / 2, Prices.unitAttack[1]);
        assertEquals(7000, Game.resources[2]);
        Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
        // Research 4 halves the first artillery cost, from 300 to 150.
        assertEquals(150, GameScreen.unitCosts[4][0]);
        Phone.paint();

        // startNewGame clears research and restores both base values.
        Game.startNewGame();
        assertFalse(GameScreen.researchDone[2]);
        assertEquals(musketeers, Prices.unitAttack[1]);
        assertEquals(300, GameScreen.unitCosts[4][0]);
    }

    @Test
    public void shipLoadsAndUnloadsWithinTheRoomAboardAndOnTheIsland()
    {
        Slot home = Game.currentSlot;
        // The home island starts with 21 peasants and 51 units of kind 1.
        home.counters[0] = 21;
        home.counters[1] = 51;
        open(1);
        Phone.press(Phone.FIRE, Phone.FIRE);
        assertEquals(7, GameScreen.screen);
        Phone.paint();
        for(int i = 0; i < 20; i++)
            Phone.press(Phone.UP);
        assertEquals(20, Game.shipUnits[0]);
        assertEquals(1, home.counters[0]);
        assertFalse(Game.inputLocked);
        Phone.press(Phone.UP);
        assertEquals(20, Game.shipUnits[0]);
        assertTrue(Game.inputLocked);
        // FIRE closes the message, and DOWN unloads one peasant back onto the island.
        Phone.press(Phone.FIRE, Phone.DOWN);
        assertEquals(19, Game.shipUnits[0]);
        assertEquals(2, home.counters[0]);

        Phone.press(Phone.RIGHT);
        // Kind 1 stops at 50 aboard out of the 51 offered.
        for(int i = 0; i < 51; i++)
            Phone.press(Phone.UP);
        assertEquals(50, Game.shipUnits[1]);

        Phone.press(Phone.FIRE, Phone.LEFT, Phone.LEFT);
        // With 8 of kind 4 already on the island, unloading one more is refused with a message.
        home.counters[4] = 8;
        Game.shipUnits[4] = 1;
        Phone.press(Phone.DOWN);
        assertEquals(1, Game.shipUnits[4]);
        assertTrue(Game.inputLocked);
    }

    @Test
    public void messageTakesOnlyTheNextKeyAndThePanelFlashesOnAChange()
    {
        // calm is the panel's bottom-right pixel while no flash is running.
        int calm = Phone.pixel(Phone.paint(), 175, 219);
        Game.showMessage("Проба", 0, 50, -1, 1);
        assertEquals(14600357, Phone.pixel(Phone.paint(), 20, 60));
        // The first DOWN only closes the message, so the menu index stays 0; the next DOWN moves
        // it.
        Phone.press(Phone.DOWN);
        assertEquals(0, GameScreen.mainMenuIndex);
        assertNotEquals(14600357, Phone.pixel(Phone.paint(), 20, 60));
        Phone.press(Phone.DOWN);
        assertEquals(1, GameScreen.mainMenuIndex);

        // Opening the market and trading sets the flash, which changes the panel colour.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.RIGHT, Phone.FIRE);
        assertNotEquals(calm, Phone.pixel(Phone.paint(), 175, 219));
        // The flash runs out within 15 more frames, after which the calm colour returns.
        for(int i = 0; i < 15; i++)
            Phone.paint();
        assertEquals(calm, Phone.pixel(Phone.paint(), 175, 219));
    }

}
