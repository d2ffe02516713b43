/*
 * Game is the full-screen canvas and also holds all shared game state, in static fields that
 * MenuScreen and GameScreen read and write directly. Its run loop repaints about every 60 ms and,
 * while a game is in progress, calls mine once per game hour. Painting and key handling branch on
 * launchMode (menu or game) and then on gameState (island map or colony). A pending message box is
 * drawn over everything and swallows the next key. newGame resets the state, and saveGame and
 * loadSavedGame write and read it in one fixed field order through single-record stores named
 * "game" and "settings".
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class Game extends Canvas implements Runnable
{

    public Game()
    {
        // Full-screen mode is set first so the canvas covers the whole 176 by 220 area that paint
        // clips to.
        setFullScreenMode(true);
        // An image that fails to load comes back null from loadImage, so the constructor does not
        // fail on a missing file; drawImage skips null images.
        background = loadImage("/background.png");
        logoSplash = loadImage("/logo.png");
        titleSplash = loadImage("/title.png");
        // splash starts out pointing at the logo image.
        splash = logoSplash;
        leftArrow = loadImage("/arrow_left.png");
        rightArrow = loadImage("/arrow_right.png");
        flags = loadImage("/flags.png");
        portraits = loadImage("/portraits.png");
        cursor = loadImage("/cursor.png");
        buildingsImage = loadImage("/buildings.png");
        resourcesImage = loadImage("/resources.png");
        peasantImage = loadImage("/peasant.png");
        firstNationUnitsImage = loadImage("/units_en.png");
        secondNationUnitsImage = loadImage("/units_fr.png");
        cursorImage = loadImage("/ship_cursor.png");
        iconsImage = loadImage("/icons.png");
        statIconsImage = loadImage("/stats.png");
        sideImage = loadImage("/side.png");
        headerImage = loadImage("/header.png");
        // Both fonts are fixed-width: glyphWidths gives every character of BitmapFont.charset the
        // same width, 5 pixels for the small font and 8 for the large.
        smallFont = new BitmapFont("/font_small.png", glyphWidths(5), (byte)0);
        largeFont = new BitmapFont("/font_large.png", glyphWidths(8), (byte)0);
        menuMusic = new SoundClip("/menu.mid", 1, 0);
    }

    /**
     * Returns null instead of throwing when the resource can't be read, after printing its name.
     */
    private static Image loadImage(String name)
    {
        try
        {
            return Image.createImage(name);
        }
        catch(IOException exception)
        {
            System.out.println("image creation error " + name);
            return null;
        }
    }

    private static int[] glyphWidths(int width)
    {
        // Holds one width per character of the charset, all equal; for width 5 the array reads 5,
        // 5, 5 and so on.
        int widths[] = new int[BitmapFont.charset.length()];
        for(int i = 0; i < widths.length; i++)
            widths[i] = width;
        return widths;
    }

    // frames of one row, side by side from the left: {x, y, w, h}
    private static int[][] frames(int count, int width, int height)
    {
        // Frame i starts at x = i * width, so frames(3, 19, 20) gives {0, 0, 19, 20}, {19, 0, 19,
        // 20} and {38, 0, 19, 20}, the three arrow frames.
        int table[][] = new int[count][];
        for(int i = 0; i < count; i++)
            table[i] = new int[] { i * width, 0, width, height };
        return table;
    }

    public void run()
    {
        // running is volatile, so a false written from another thread stops this loop after its
        // current pass.
        while(running)
        {
            // a game hour lasts 6, 4 or 2 seconds, by the speed setting
            if(launchMode == 1 && System.currentTimeMillis() - hourStart >= (3 - speed) * 2000)
            {
                // hourStart restarts at now rather than moving on by one period, so at most one
                // hour is counted per pass; after a long stay in the menu, one hour fires at once
                // and the rest of the waited time is dropped.
                hourStart = System.currentTimeMillis();
                mine();
            }
            // serviceRepaints blocks until the queued paint has run, so each pass paints once
            // before it sleeps.
            repaint();
            serviceRepaints();
            try
            {
                // The sleep gives roughly 16 passes a second; an interrupt only ends the sleep
                // early.
                Thread.sleep(60L);
            }
            catch(InterruptedException exception) { }
        }
    }

    protected void paint(Graphics g)
    {
        g.setClip(0, 0, 176, 220);
        // The menu paints itself alone, with no resource panel and no message box.
        if(launchMode == 0)
        {
            MenuScreen.paint(g);
            return;
        }
        if(gameState == 0)
            paintMap(g);
        else
            GameScreen.paintScreen(g);
        paintResources(g);
        // The message box comes last so it covers the map or colony and the panel. It spans x 8 to
        // 168 and 70 pixels down from messageY, and its text wraps at 150 pixels, centred on x 88,
        // starting 8 pixels below the box top.
        if(message != null)
        {
            g.setColor(14600357);
            g.fillRect(8, messageY, 160, 70);
            g.setColor(3745283);
            g.drawRect(8, messageY, 160, 70);
            drawWrappedText(g, message, 150, screenCenterX, messageY + 8);
        }
    }

    protected void keyPressed(int keyCode)
    {
        // Menu keys are handled before the message check, so in the menu a pending message neither
        // blocks a key nor is cleared by one.
        if(launchMode == 0)
            MenuScreen.handleKey(keyCode);
        else if(message != null)
        {
            // While a message is up, any key only closes it and unlocks input; the key is not
            // passed on, so it moves no selection.
            message = null;
            inputLocked = false;
        }
        else if(gameState == 0)
            handleMapKey(keyCode);
        else
            GameScreen.handleKey(keyCode);
    }

    private static void paintMap(Graphics g)
    {
        // The map fills down to y 192; the resource panel drawn afterwards covers the strip from
        // 192 to 220.
        g.setColor(185, 230, 203);
        g.fillRect(0, 0, 176, 192);
        drawImage(g, headerImage, screenCenterX, 0, Graphics.TOP | Graphics.HCENTER);
        smallFont.drawString(g, "Острова", screenCenterX, 5, Graphics.TOP | Graphics.HCENTER);
        // There is one row per slot, 30 pixels apart from y 30, with its name taken from
        // islandNames at the same index; the ship's island gets a suffix, and the current island a
        // frame that starts 5 pixels above its text.
        for(int i = 0; i < slots.length; i++)
        {
            String name = islandNames.elementAt(i).toString();
            if(i == shipIsland)
                name = name + " (корабль)";
            largeFont.drawString(g, name, screenCenterX, 30 + 30 * i, Graphics.TOP | Graphics.HCENTER);
            if(i == currentIsland)
            {
                g.setColor(0);
                g.drawRect(12, 25 + 30 * i, 152, 25);
            }
        }
        smallFont.drawString(g, "Ок", 10, 190, Graphics.BOTTOM | Graphics.LEFT);
        smallFont.drawString(g, "Меню", 166, 190, Graphics.BOTTOM | Graphics.RIGHT);
    }

    private static void handleMapKey(int keyCode)
    {
        switch(keyCode)
        {
        // Codes -1 and 50 ('2') move up a row and -2 and 56 ('8') move down. Both wrap: with five
        // islands, up from 0 goes to 4 and down from 4 goes to 0.
        case -1:
        case 50:
            currentIsland = currentIsland > 0 ? currentIsland - 1 : slots.length - 1;
            break;

        case -2:
        case 56:
            currentIsland = currentIsland < slots.length - 1 ? currentIsland + 1 : 0;
            break;

        // -5, -6 and 53 ('5') open the colony of the current island through midlet.showGame(1).
        case -5:
        case -6:
        case 53:
            midlet.showGame(1);
            break;

        // -7 saves before handing over to main menu screen 1, so hasSavedGame is already true when
        // the menu takes over.
        case -7:
            saveGame();
            launchMode = 0;
            MenuScreen.screen = 1;
            break;
        }
        // currentSlot is re-synced after every key, handled or not, so it matches currentIsland.
        currentSlot = slots[currentIsland];
    }

    // the panel under the colony screens, flashing while resourceFlash counts down
    private static void paintResources(Graphics g)
    {
        // resourceFlash drops by one per frame and stops at zero, and bit 2 of the result picks
        // the colour. A flash set to 15 therefore shows the bright colour while the counter reads
        // 14, 11, 10, 7, 6, 3 or 2, and the calm colour from 0 on.
        if(resourceFlash > 0)
            resourceFlash--;
        g.setColor((resourceFlash & 2) != 0 ? 0xffe300 : 0xc8a060);
        g.fillRect(0, 192, 176, 28);
        // The four resources sit in 44-pixel columns, with the icon at x 1 + 44i and the amount at
        // x 17 + 44i, so column 3 starts at x 133.
        for(int i = 0; i < resources.length; i++)
        {
            drawFrame(g, resourcesImage, resourceFrames[i], 1 + 44 * i, 198, 0);
            smallFont.drawString(g, "" + resources[i], 17 + 44 * i, 201, 0);
        }
    }

    public static void drawFrame(Graphics g, Image image, int frame[], int x, int y, int anchor)
    {
        // frame is a source rectangle {x, y, w, h}, as built by frames.
        BitmapFont.drawGlyph(g, image, frame[0], frame[1], frame[2], frame[3], x, y, anchor);
    }

    public static void drawImage(Graphics g, Image image, int x, int y, int anchor)
    {
        if(image != null)
            g.drawImage(image, x, y, anchor);
    }

    // the text in lines no wider than width, each centred on x, from y down
    public static void drawWrappedText(Graphics g, String text, int width, int x, int y)
    {
        String line = "";
        int start = 0;
        // start <= length lets the pass after the last space read the final word, whose end is the
        // text length; start then becomes length + 1 and the loop ends.
        while(start <= text.length())
        {
            // Words are cut only at single spaces, so two spaces in a row give an empty word.
            int end = text.indexOf(' ', start);
            if(end < 0)
                end = text.length();
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            // Only a non-empty line is tested, so a single word wider than width is still drawn
            // whole on its own line.
            if(line.length() > 0 && smallFont.stringWidth(joined) > width)
            {
                // The line so far is drawn, and the next line starts one font height plus 2 pixels
                // lower with the word that did not fit. For example, if "a b" fits but "a b c"
                // does not, "a b" is drawn and "c" begins the next line.
                smallFont.drawString(g, line, x, y, Graphics.TOP | Graphics.HCENTER);
                y += smallFont.getImageHeight() + 2;
                joined = word;
            }
            line = joined;
            start = end + 1;
        }
        // The last line is always drawn here; for empty text it is empty.
        smallFont.drawString(g, line, x, y, Graphics.TOP | Graphics.HCENTER);
    }

    public static int random(int min, int max)
    {
        // Both ends are included: random(1, 6) is 1 + nextInt(6), which gives 1 to 6. max must not
        // be below min, because nextInt rejects a bound under 1.
        return min + random.nextInt(max - min + 1);
    }

    public static void startNewGame()
    {
        newGame();
        midlet.showGame(1);
    }

    private static void newGame()
    {
        // The starting stock, in the order wood, food, gold, metal, is 500, 500, 1000, 500.
        resources = new int[] { 500, 500, 1000, 500 };
        // One fresh slot is made per island type, so buildings and counters from any earlier game
        // are dropped.
        slots = new Slot[islandTypes.length];
        for(int i = 0; i < slots.length; i++)
            slots[i] = new Slot(i);
        currentIsland = 0;
        currentSlot = slots[0];
        ships = new Vector();
        // The fleet starts with one ship, and shipUnits starts with no units aboard for any of its
        // five kinds.
        ships.addElement("Корабль");
        shipUnits = new int[5];
        shipIsland = 0;
        for(int i = 0; i < GameScreen.researchDone.length; i++)
            GameScreen.researchDone[i] = false;
        // Research changes these arrays in place, so the base values are written back into the
        // same arrays rather than replacing them, and every holder of those arrays sees the reset.
        System.arraycopy(baseAttack, 0, Prices.unitAttack, 0, baseAttack.length);
        System.arraycopy(baseArtilleryCost, 0, GameScreen.unitCosts[4], 0, baseArtilleryCost.length);
        shipSpeed = 0;
        miningBonus = 0;
        resourceFlash = 0;
        message = null;
        inputLocked = false;
        // The hour clock restarts, so the first mine comes a full period after a new or loaded
        // game.
        hourStart = System.currentTimeMillis();
    }

    // one game hour: each island with a mine adds its peasants, times 1 + miningBonus, to its type's resource
    static void mine()
    {
        for(int i = 0; i < slots.length; i++)
        {
            // Peasants are counters[0]; for example, 3 peasants with miningBonus 1 give 3 * 2 = 6.
            int amount = slots[i].counters[0] * (1 + miningBonus);
            // An island without a mine (flags[3]) or without peasants adds nothing and leaves the
            // flash alone.
            if(slots[i].flags[3] && amount > 0)
            {
                // The island's type picks the resource through minedResource: for example, type 2
                // adds to gold (2) and type 4 to wood (0).
                resources[minedResource[slots[i].type]] += amount;
                resourceFlash = 15;
            }
        }
    }

    // the room for a unit kind on an island, by the island's type
    public static int maxUnits(Slot slot, int unit, Vector ships)
    {
        // The row is the island type and the column is the unit kind.
        return GameScreen.unitLimits[slot.type][unit];
    }

    // the room aboard in loads of a unit kind: each ship carries k + 1 loads
    public static int shipCapacity(Vector ships, int k)
    {
        // For example, 4 ships and k = 1 give 8.
        return ships.size() * (k + 1);
    }

    /**
     * Slot flags by index: 0 houses, 1 barracks, 2 academy, 3 mine (read by mine), 4 fort.
     */
    public static void setHouses(int island, boolean built)
    {
        slots[island].flags[0] = built;
    }

    public static void setBarracks(int island, boolean built)
    {
        slots[island].flags[1] = built;
    }

    public static void setAcademy(int island, boolean built)
    {
        slots[island].flags[2] = built;
    }

    public static void setMine(int island, boolean built)
    {
        slots[island].flags[3] = built;
    }

    public static void setFort(int island, boolean built, boolean manned)
    {
        slots[island].flags[4] = built;
    }

    // the text in a box over the screen at y until the next key; x, time and style are as the callers pass them
    public static void showMessage(String text, int x, int y, int time, int style)
    {
        message = text;
        messageY = y;
        // inputLocked stays true until keyPressed clears it, together with message, on the next
        // key.
        inputLocked = true;
    }

    public static void showHint(int hint)
    {
        // hints is indexed directly, so hint must lie within its ten entries; the box appears at y
        // 50.
        showMessage(hints[hint], 0, 50, -1, 1);
    }

    static void loadSettings()
    {
        try
        {
            // A missing settings store leaves the current values as they are.
            DataInputStream in = readRecord("settings");
            if(in != null)
            {
                // Values are read in exactly the order saveSettings writes them, so a change to
                // one must be made to the other.
                SoundClip.setEnabled(in.readBoolean());
                difficulty = in.readInt();
                speed = in.readInt();
                englandMissions = in.readInt();
                franceMissions = in.readInt();
            }
            // Only the existence of the game store is checked here; loadSavedGame reads its
            // contents.
            hasSavedGame = readRecord("game") != null;
        }
        catch(Exception exception)
        {
            // A read failure is printed and swallowed, and the values read before it are kept.
            exception.printStackTrace();
        }
    }

    public static void saveSettings()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try
        {
            out.writeBoolean(SoundClip.isEnabled());
            out.writeInt(difficulty);
            out.writeInt(speed);
            out.writeInt(englandMissions);
            out.writeInt(franceMissions);
            writeRecord("settings", bytes.toByteArray());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    static void saveGame()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try
        {
            // The record is a flat sequence in this order, which loadSavedGame reads back field by
            // field. Array lengths are not stored, so reading depends on the arrays having the
            // same sizes as when they were written.
            out.writeInt(gameMode);
            out.writeInt(mission);
            out.writeInt(MenuScreen.countryIndex);
            out.writeInt(currentIsland);
            out.writeInt(shipIsland);
            out.writeInt(shipSpeed);
            out.writeInt(miningBonus);
            writeInts(out, resources);
            writeInts(out, shipUnits);
            writeInts(out, Prices.unitAttack);
            writeInts(out, GameScreen.unitCosts[4]);
            for(int i = 0; i < GameScreen.researchDone.length; i++)
                out.writeBoolean(GameScreen.researchDone[i]);
            for(int i = 0; i < slots.length; i++)
            {
                // Each slot is written as its flags, then its counters.
                for(int j = 0; j < slots[i].flags.length; j++)
                    out.writeBoolean(slots[i].flags[j]);
                writeInts(out, slots[i].counters);
            }
            writeRecord("game", bytes.toByteArray());
            // hasSavedGame is set only after the write succeeds; a failure leaves it as it was.
            hasSavedGame = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static void loadSavedGame()
    {
        // newGame first builds slots and arrays of the right sizes for readInts to fill, and
        // resets what the record does not hold, such as the ships vector and any message.
        newGame();
        try
        {
            // With no game store, readRecord gives null, the first read throws
            // NullPointerException, and the catch keeps the fresh game from newGame.
            DataInputStream in = readRecord("game");
            gameMode = in.readInt();
            mission = in.readInt();
            MenuScreen.countryIndex = in.readInt();
            currentIsland = in.readInt();
            shipIsland = in.readInt();
            shipSpeed = in.readInt();
            miningBonus = in.readInt();
            readInts(in, resources);
            readInts(in, shipUnits);
            readInts(in, Prices.unitAttack);
            readInts(in, GameScreen.unitCosts[4]);
            for(int i = 0; i < GameScreen.researchDone.length; i++)
                GameScreen.researchDone[i] = in.readBoolean();
            for(int i = 0; i < slots.length; i++)
            {
                for(int j = 0; j < slots[i].flags.length; j++)
                    slots[i].flags[j] = in.readBoolean();
                readInts(in, slots[i].counters);
            }
            // currentSlot is re-pointed because newGame left it on slot 0, while the saved
            // currentIsland may differ.
            currentSlot = slots[currentIsland];
        }
        catch(Exception exception)
        {
            // A short or damaged record stops part way, leaving the fields read so far loaded and
            // the rest as newGame set them.
            exception.printStackTrace();
        }
    }

    private static void writeInts(DataOutputStream out, int values[]) throws IOException
    {
        // Ints are written with no length prefix, so readInts must be given an array of the same
        // length.
        for(int i = 0; i < values.length; i++)
            out.writeInt(values[i]);
    }

    private static void readInts(DataInputStream in, int values[]) throws IOException
    {
        for(int i = 0; i < values.length; i++)
            values[i] = in.readInt();
    }

    // the first record of a record store, or null when there is no such store
    private static DataInputStream readRecord(String name) throws RecordStoreException
    {
        RecordStore store;
        try
        {
            // Opening with false never creates the store, so a missing one lands in the catch;
            // other store errors reach the caller.
            store = RecordStore.openRecordStore(name, false);
        }
        catch(RecordStoreNotFoundException exception)
        {
            return null;
        }
        // Only record 1 is read, which is the record writeRecord adds to a new store.
        byte data[] = store.getRecord(1);
        store.closeRecordStore();
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    private static void writeRecord(String name, byte data[]) throws RecordStoreException
    {
        // Opening with true creates the store on the first save. Its first added record gets id 1,
        // and later saves overwrite that record, so each store holds one record.
        RecordStore store = RecordStore.openRecordStore(name, true);
        if(store.getNumRecords() == 0)
            store.addRecord(data, 0, data.length);
        else
            store.setRecord(1, data, 0, data.length);
        store.closeRecordStore();
    }

    /**
     * The centre of the 176 by 220 area that paint uses.
     */
    public static final int screenCenterX = 88;
    public static final int screenCenterY = 110;
    public static Midlet midlet;
    volatile boolean running = true;
    private static final Random random = new Random();
    /**
     * The time, in currentTimeMillis, at which the current game hour began.
     */
    private static long hourStart;

    // settings and campaign progress
    public static int difficulty = 1;
    public static int speed = 1;
    public static int englandMissions = 0;
    public static int franceMissions = 0;
    public static boolean hasSavedGame = false;

    // 0 menu, 1 game; gameMode 0 campaign, 1 battles; gameState 0 island map, 1 colony
    public static int launchMode = 0;
    public static int gameMode = 0;
    public static boolean gameChosen = false;
    public static int mission = 0;
    public static int gameState = 0;

    // resources: 0 wood, 1 food, 2 gold, 3 metal
    public static int resources[];
    /**
     * mine sets this to 15, and paintResources counts it down one per frame.
     */
    public static int resourceFlash = 0;
    // the islands' types, rows of GameScreen.buildingSlots; each island mines food, food, gold, metal or wood
    public static int islandTypes[] = { 0, 1, 2, 3, 4 };
    private static final int minedResource[] = { 1, 1, 2, 3, 0 };
    public static Vector islandNames = new Vector();
    /**
     * Holds one slot per island, at the same index as islandNames and islandTypes; newGame
     * replaces the array.
     */
    static Slot slots[];
    public static int currentIsland = 0;
    /**
     * handleMapKey, newGame and loadSavedGame keep this equal to slots[currentIsland].
     */
    public static Slot currentSlot;
    public static Vector ships;
    /**
     * Unit counts aboard by kind, using the same indexes as a slot's counters.
     */
    public static int shipUnits[];
    public static int shipIsland = 0;
    public static int shipSpeed = 0;
    public static int miningBonus = 0;
    /**
     * Copies of the starting attack and artillery costs, taken in the static block and written
     * back by newGame.
     */
    private static final int baseAttack[] = new int[4];
    private static final int baseArtilleryCost[] = new int[4];

    /**
     * True from showMessage until the next key closes the message.
     */
    public static boolean inputLocked = false;
    private static String message;
    private static int messageY;
    private static final String hints[] = {
        null, null, null, null,
        "Добыча построена, но у вас нет кораблей, чтобы возить на остров крестьян!", null,
        "Добыча построена. Ваши четыре корабля могут возить на остров крестьян.",
        "Дома построены! Теперь можно нанимать крестьян.", null,
        "Казарма построена! Теперь можно нанимать артиллерию."
    };

    public static BitmapFont smallFont;
    public static BitmapFont largeFont;
    public static SoundClip menuMusic;
    public static Image background;
    public static Image splash;
    public static Image logoSplash;
    public static Image titleSplash;
    public static Image leftArrow;
    public static Image rightArrow;
    public static Image flags;
    public static Image portraits;
    public static Image cursor;
    public static Image campaignMap;
    public static Image buildingsImage;
    public static Image resourcesImage;
    public static Image peasantImage;
    public static Image firstNationUnitsImage;
    public static Image secondNationUnitsImage;
    public static Image cursorImage;
    public static Image iconsImage;
    public static Image statIconsImage;
    public static Image sideImage;
    public static Image headerImage;

    public static final int arrowFrames[][] = frames(3, 19, 20);
    /**
     * The same frame arrays in reverse order, not copies.
     */
    public static final int mirroredArrowFrames[][] = { arrowFrames[2], arrowFrames[1], arrowFrames[0] };
    public static final int cursorFrames[][] = frames(8, 8, 10);
    public static final int iconFrames[][] = frames(15, 24, 24);
    public static final int resourceFrames[][] = frames(4, 15, 15);
    public static final int firstNationUnitFrames[][] = frames(4, 24, 36);
    public static final int secondNationUnitFrames[][] = frames(4, 24, 36);

    static
    {
        String names[] = { "Ямайка", "Барбадос", "Тортуга", "Гаити", "Куба" };
        for(int i = 0; i < names.length; i++)
            islandNames.addElement(names[i]);
        // The base copies hold whatever these arrays contain when Game is first initialized, and
        // newGame later restores that.
        System.arraycopy(Prices.unitAttack, 0, baseAttack, 0, baseAttack.length);
        System.arraycopy(GameScreen.unitCosts[4], 0, baseArtilleryCost, 0, baseArtilleryCost.length);
    }

}
