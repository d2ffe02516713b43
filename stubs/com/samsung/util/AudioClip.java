// Stand-in for the Samsung phone's sound API, com.samsung.util.AudioClip, which no registry serves.
// It holds only what SoundClip calls, plays nothing and reports each play and stop on standard output.
package com.samsung.util;

import java.io.IOException;
import java.io.InputStream;

public class AudioClip
{

    public AudioClip(int type, String resource) throws IOException
    {
        InputStream in = AudioClip.class.getResourceAsStream(resource);
        if(in == null)
            throw new IOException("no sound resource " + resource);
        in.close();
        this.resource = resource;
    }

    public void play(int loop, int volume)
    {
        System.out.println("AudioClip: play " + resource + " loop " + loop + " volume " + volume);
    }

    public void stop()
    {
        System.out.println("AudioClip: stop " + resource);
    }

    private String resource;

}
