package app.seeds;

/** Holds the seed that HexStringUtil.constantValue mixes into its constant. */
public class SeedTable {
    public static int seed;
}
