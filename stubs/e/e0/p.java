package e.e0;

/**
 * Stand-in for the shrunk name of the kotlin.text facade part that e.e0.d_2 extends; the string
 * helpers it forwards to stand in n, l and m.
 */
public class p {
}
