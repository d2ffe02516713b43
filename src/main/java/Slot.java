public final class Slot
{

    public Slot(int i)
    {
        counters = (new int[] {
            0, 0, 0, 0, 0
        });
        flags = (new boolean[] {
            false, false, false, false, false
        });
        index = i;
        value = Game.slotValues[i];
    }

    public int index;
    public int value;
    public boolean flags[];
    int counters[];
}
