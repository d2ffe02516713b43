public final class Prices
{

    // attack and defence of units 1 to 4: infantry, musketeers, officers, artillery; research raises the attack
    public static int[] unitAttack = { 6, 8, 10, 20 };
    public static int[] unitDefense = { 8, 5, 6, 4 };

}
