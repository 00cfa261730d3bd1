package androidx.emoji2.text;

/** An emoji span's metadata; c holds its cache flags (bit 4 marks it excluded). */
public class u_2 {
    public int c;
}
