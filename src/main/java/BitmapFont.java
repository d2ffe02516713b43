/*
 * Draws text from one horizontal strip image in which glyphs sit side by side in charset order.
 * The constructor turns the per-glyph widths into running x offsets and maps each character, as a
 * one-letter string, to an {offset, width} pair. drawString and stringWidth look characters up in
 * that map, so characters outside it are skipped and take no space. Each glyph is drawn by
 * clipping to its cell and drawing the whole strip shifted left by the glyph's offset.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{

    public BitmapFont(String imageName, int widths[], byte byte0)
    {
        glyphMap = new Hashtable();
        cursorX = 0;
        cursorY = 0;
        chars = charset.toCharArray();
        loadImage(imageName);
        glyphWidths = new int[widths.length];
        glyphOffsets = new int[widths.length];
        for(int i = 0; i < widths.length; i++)
        {
            glyphWidths[i] = widths[i];
            // Offsets are running sums of the earlier widths: widths {3,4,5} give offsets {0,3,7}.
            if(i != 0)
                glyphOffsets[i] = glyphOffsets[i - 1] + glyphWidths[i - 1];
        }

        // Widths are paired with charset characters by position, so widths.length must not exceed
        // the charset length or chars[j] throws.
        for(int j = 0; j < widths.length; j++)
            glyphMap.put(String.valueOf(chars[j]), new Integer[] {
                new Integer(glyphOffsets[j]), new Integer(glyphWidths[j])
            });

    }

    public final int getImageHeight()
    {
        return glyphImage.getHeight();
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor)
    {
        if(text == null)
            return;
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        char letters[] = text.toCharArray();
        cursorX = x;
        cursorY = y;
        // Anchors not listed leave the cursor at (x, y) and draw top-left; BASELINE is handled
        // like BOTTOM, lifting the text by the full image height.
        switch(anchor)
        {
        case Graphics.TOP | Graphics.HCENTER:
            // Centering shifts left by half of stringWidth, which counts one spacing pixel per
            // glyph, rounded down by the shift.
            cursorX -= stringWidth(text) >> 1;
            break;

        case Graphics.TOP | Graphics.RIGHT:
            cursorX -= stringWidth(text);
            break;

        case Graphics.BOTTOM | Graphics.HCENTER:
            cursorX -= stringWidth(text) >> 1;
            cursorY -= getLineHeight();
            break;

        case Graphics.BOTTOM | Graphics.LEFT:
        case Graphics.BASELINE | Graphics.LEFT:
            cursorY -= getLineHeight();
            break;

        case Graphics.BOTTOM | Graphics.RIGHT:
        case Graphics.BASELINE | Graphics.RIGHT:
            cursorX -= stringWidth(text);
            cursorY -= getLineHeight();
            break;
        }
        for(int i = 0; i < letters.length; i++)
        {
            if(!glyphMap.containsKey(String.valueOf(letters[i])))
                continue;
            // The caller's clip is restored before every glyph because drawGlyph narrows it with
            // clipRect and then replaces it.
            g.setClip(clipX, clipY, clipWidth, clipHeight);
            drawChar(g, letters[i], cursorX, cursorY, Graphics.TOP | Graphics.LEFT);
            Integer glyph[] = (Integer[])glyphMap.get(String.valueOf(letters[i]));
            // The cursor advances by the glyph width plus one pixel of spacing; unmapped
            // characters were skipped above without advancing.
            cursorX += glyph[1].intValue() + 1;
        }

    }

    private void drawChar(Graphics g, char c, int x, int y, int anchor)
    {
        // The looked-up pair is kept in the package-visible lastGlyph field before drawing.
        lastGlyph = (Integer[])glyphMap.get(String.valueOf(c));
        drawGlyph(g, glyphImage, lastGlyph[0].intValue(), 0, lastGlyph[1].intValue(), glyphImage.getHeight(), x, y, anchor);
    }

    static void drawGlyph(Graphics g, Image image, int srcX, int srcY, int width, int height, int x, int y, int anchor)
    {
        if(image == null)
            return;
        x += alignX(width, anchor);
        y += alignY(height, anchor);
        // Clipping to the glyph cell and drawing the strip at x - srcX leaves only the slice
        // starting at srcX visible.
        g.clipRect(x, y, width, height);
        if((g.getClipWidth() | g.getClipWidth()) > 0)
            g.drawImage(image, x - srcX, y - srcY, 0);
        // The clip is set to a fixed rectangle afterwards, not to the one in effect before the
        // call.
        g.setClip(0, 0, 176, 440);
    }

    private static int alignX(int width, int anchor)
    {
        // HCENTER is tested before RIGHT; width 7 gives -3 because the unsigned shift rounds down.
        if((anchor & Graphics.HCENTER) == Graphics.HCENTER)
            return -(width >>> 1);
        return (anchor & Graphics.RIGHT) != Graphics.RIGHT ? 0 : -width;
    }

    private static int alignY(int height, int anchor)
    {
        if((anchor & Graphics.VCENTER) == Graphics.VCENTER)
            return -(height >>> 1);
        return (anchor & Graphics.BOTTOM) != Graphics.BOTTOM ? 0 : -height;
    }

    private void loadImage(String name)
    {
        try
        {
            glyphImage = Image.createImage(name);
        }
        catch(Exception exception)
        {
            // On failure glyphImage stays null, which drawGlyph treats as nothing to draw.
            exception.printStackTrace();
            System.out.println("image creation error");
        }
        System.gc();
    }

    public final int stringWidth(String text)
    {
        if(text == null)
            return 0;
        int width = 0;
        char letters[] = text.toCharArray();
        for(int i = 0; i < text.length(); i++)
            if(glyphMap.containsKey(String.valueOf(letters[i])))
            {
                Integer glyph[] = (Integer[])glyphMap.get(String.valueOf(letters[i]));
                // Each mapped glyph adds its width plus one, the last glyph included: widths 3 and
                // 4 give 9.
                width += glyph[1].intValue() + 1;
            }

        return width;
    }

    private int getLineHeight()
    {
        return glyphImage.getHeight();
    }

    private Image glyphImage;
    private int glyphWidths[];
    private int glyphOffsets[];
    private Hashtable glyphMap;
    public static final String charset = "acdegimorstuw:,.! 0123456789AGSабвгдежзийклмнопрстуфхцчшщъыьэюяАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ()\"-*#<?/";
    private char chars[];
    private int cursorX;
    private int cursorY;
    Integer lastGlyph[];

}
