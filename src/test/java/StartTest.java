/*
 * Drives the started game through its opening screens by painting and pressing keys, shifting the
 * splash timer instead of waiting, and checks each screen, the sound choice and that the menu exit
 * ends the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest
{

    @Test
    public void splashThenTitleThenSoundPromptThenMenuWhoseExitEndsTheMidlet() throws Exception
    {
        Phone.start();
        Phone.paint();
        assertEquals(0, MenuScreen.splashPhase);
        assertNotNull(Game.splash);
        // Moving the start time back 3001 ms makes the next paint see the splash as elapsed
        // without sleeping.
        MenuScreen.splashStartTime -= 3001;
        Phone.paint();
        assertEquals(1, MenuScreen.splashPhase);
        assertSame(Game.titleSplash, Game.splash);
        MenuScreen.splashStartTime -= 3001;
        Phone.paint();
        assertEquals(14, MenuScreen.screen);
        assertNull(Game.splash);

        Phone.press(Phone.LEFT_SOFT);
        assertTrue(SoundClip.isEnabled());
        assertTrue(Game.menuMusic.lastPlayTime > 0);
        assertEquals(1, MenuScreen.screen);

        // Returns to the sound prompt so the right soft key can be checked too.
        MenuScreen.screen = 14;
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(SoundClip.isEnabled());
        assertEquals(1, MenuScreen.screen);

        MenuScreen.selectedItem = 4;
        // Phone.start cleared running, so it is set again here to show that exiting clears it.
        MenuScreen.game.running = true;
        Phone.press(Phone.FIRE);
        assertFalse(MenuScreen.game.running);
        assertNull(MIDletBridge.getMIDletContext(Game.midlet));
    }

}
