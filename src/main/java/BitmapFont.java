import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{

    public BitmapFont(String s, int ai[], byte byte0)
    {
        glyphMap = new Hashtable();
        cursorX = 0;
        cursorY = 0;
        chars = charset.toCharArray();
        loadImage(s);
        glyphWidths = new int[ai.length];
        glyphOffsets = new int[ai.length];
        for(int i = 0; i < ai.length; i++)
        {
            glyphWidths[i] = ai[i];
            if(i != 0)
                glyphOffsets[i] = glyphOffsets[i - 1] + glyphWidths[i - 1];
        }

        for(int j = 0; j < ai.length; j++)
            glyphMap.put(String.valueOf(chars[j]), (Integer[])(new Integer[] {
                new Integer(glyphOffsets[j]), new Integer(glyphWidths[j])
            }));

    }

    public final int getImageHeight()
    {
        return glyphImage.getHeight();
    }

    public final void drawString(Graphics g, String s, int i, int j, int k)
    {
        if(s == null)
            return;
        int l = g.getClipX();
        int i1 = g.getClipY();
        int j1 = g.getClipWidth();
        int k1 = g.getClipHeight();
        char ac[] = s.toCharArray();
        cursorX = i;
        cursorY = j;
        switch(k)
        {
        case 17: // '\021'
            cursorX -= stringWidth(s) >> 1;
            break;

        case 24: // '\030'
            cursorX -= stringWidth(s);
            break;

        case 33: // '!'
            cursorX -= stringWidth(s) >> 1;
            cursorY -= getLineHeight();
            break;

        case 36: // '$'
        case 68: // 'D'
            cursorY -= getLineHeight();
            break;

        case 40: // '('
        case 72: // 'H'
            cursorX -= stringWidth(s);
            cursorY -= getLineHeight();
            break;
        }
        for(int l1 = 0; l1 < ac.length; l1++)
        {
            if(!glyphMap.containsKey(String.valueOf(ac[l1])))
                continue;
            g.setClip(l, i1, j1, k1);
            drawChar(g, ac[l1], cursorX, cursorY, 20);
            Integer ainteger[] = (Integer[])glyphMap.get(String.valueOf(ac[l1]));
            cursorX += ainteger[1].intValue() + 1;
        }

    }

    private void drawChar(Graphics g, char c, int i, int j, int k)
    {
        lastGlyph = (Integer[])glyphMap.get(String.valueOf(c));
        drawGlyph(g, glyphImage, lastGlyph[0].intValue(), 0, lastGlyph[1].intValue(), glyphImage.getHeight(), i, j, k);
    }

    static void drawGlyph(Graphics g, Image image, int i, int j, int k, int l, int i1, int j1, int k1)
    {
        if(image == null)
            return;
        i1 += alignX(k, k1);
        j1 += alignY(l, k1);
        g.clipRect(i1, j1, k, l);
        if((g.getClipWidth() | g.getClipWidth()) > 0)
            g.drawImage(image, i1 - i, j1 - j, 0);
        g.setClip(0, 0, 176, 440);
    }

    private static int alignX(int i, int j)
    {
        if((j & 1) == 1)
            return -(i >>> 1);
        return (j & 8) != 8 ? 0 : -i;
    }

    private static int alignY(int i, int j)
    {
        if((j & 2) == 2)
            return -(i >>> 1);
        return (j & 0x20) != 32 ? 0 : -i;
    }

    private void loadImage(String s)
    {
        try
        {
            glyphImage = Image.createImage(s);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Exception exception1 = exception;
            System.out.println("image creation error");
        }
        System.gc();
    }

    public final int stringWidth(String s)
    {
        if(s == null)
            return 0;
        int i = 0;
        int j = s.length();
        char ac[] = null;
        ac = s.toCharArray();
        for(int k = 0; k < s.length(); k++)
            if(glyphMap.containsKey(String.valueOf(ac[k])))
            {
                Integer ainteger[] = (Integer[])glyphMap.get(String.valueOf(ac[k]));
                i += ainteger[1].intValue() + 1;
            }

        return i;
    }

    private int getLineHeight()
    {
        return glyphImage.getHeight();
    }

    private Image glyphImage;
    private int glyphWidths[];
    private int glyphOffsets[];
    private Hashtable glyphMap;
    public static final String charset = new String("acdegimorstuw:,.! 0123456789AGSабвгдежзийклмнопрстуфхцчшщъыьэюяАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ()\"-*#<?/");
    private char chars[];
    private int cursorX;
    private int cursorY;
    Integer lastGlyph[];

}
