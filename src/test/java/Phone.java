import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

// Test helper: MicroEmulator's phone with no window and record stores in memory, and the game started on it
// through Midlet.startApp, its loop stopped so that every key and every frame is the test's own.
final class Phone
{

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static void start() throws Exception
    {
        // Runs once per JVM, so later tests reuse the same game and inherit whatever state earlier
        // tests left.
        if(MenuScreen.game != null)
            return;
        // The emulator lives in a private field of Headless; reflection lets it be set up without
        // opening a window.
        Field field = Headless.class.getDeclaredField("emulator");
        field.setAccessible(true);
        Common emulator = (Common)field.get(new Headless());
        emulator.initParams(new ArrayList(Arrays.asList("--rms", "memory")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        new Midlet().startApp();
        MenuScreen.game.running = false;
    }

    static void press(int... keys)
    {
        for(int key : keys)
            MenuScreen.game.keyPressed(key);
    }

    static Image paint()
    {
        Image image = Image.createImage(176, 220);
        MenuScreen.game.paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y)
    {
        int rgb[] = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte, leaving 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

}
