/**
 * Holds state for island index i: its type copied from Game.islandTypes, plus five flags and five
 * counters starting at false and zero.
 */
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
        type = Game.islandTypes[i];
    }

    public int index;
    public int type;
    public boolean flags[];
    int counters[];
}
