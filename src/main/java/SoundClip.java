/*
 * Wraps an AudioClip with a priority and a minimum interval, and tracks a single static current
 * clip so one plays at a time. A static enabled switch gates play(), and setEnabled and toggle
 * stop the current clip before changing it. play() preempts the current clip unless it started
 * within the new clip's minInterval and has equal or higher priority.
 */
import com.samsung.util.AudioClip;

public final class SoundClip
{

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static void setEnabled(boolean flag)
    {
        stopCurrent();
        enabled = flag;
    }

    public static final void toggle()
    {
        stopCurrent();
        enabled = !enabled;
    }

    public SoundClip()
    {
        priority = 0;
        minInterval = 0;
        lastPlayTime = 0L;
        clip = null;
    }

    public SoundClip(String name, int clipPriority, int clipInterval)
    {
        priority = 0;
        minInterval = 0;
        lastPlayTime = 0L;
        clip = null;
        try
        {
            // If loading fails, clip stays null, so play() returns at once, and priority and
            // interval stay 0.
            clip = new AudioClip(1, name);
            priority = clipPriority;
            minInterval = clipInterval;
        }
        catch(Exception exception) { }
    }

    public static final void stopCurrent()
    {
        if(current != null)
        {
            current.clip.stop();
            current = null;
        }
    }

    public final void play()
    {
        if(!isEnabled())
            return;
        if(clip == null)
            return;
        if(current != null)
        {
            // a clip of equal or higher priority keeps playing within the minimum interval
            if(System.currentTimeMillis() - current.lastPlayTime < minInterval && current.priority >= priority)
                return;
            // Reached when the new clip's interval has passed or it outranks the current one; e.g.
            // current priority 2 started 100 ms ago, new clip priority 1 with interval 300 returns
            // early, but at 400 ms it stops the old clip here.
            stopCurrent();
        }
        clip.play(1, 5);
        // The start time and the current reference are what later play() calls compare against.
        lastPlayTime = System.currentTimeMillis();
        current = this;
    }

    private static boolean enabled = true;
    private static SoundClip current = null;
    private int priority;
    private int minInterval;
    public long lastPlayTime;
    private AudioClip clip;

}
