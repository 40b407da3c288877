/*
 * Wraps one shared java.util.Random; init must run before any other call, because the field stays
 * null until then.
 */
package dormerix.core;

import java.util.Random;

/**
 * The game's random numbers.
 */
public final class RandomSource
{
    private static Random random;

    public static void init()
    {
        random = new Random();
    }

    public static void setSeed(int seed)
    {
        random.setSeed(seed);
    }

    public static int nextInt()
    {
        return random.nextInt();
    }

    public static int nextInt(int bound)
    {
        return random.nextInt(bound);
    }
}
