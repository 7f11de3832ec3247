/*
 * Stand-in for the P2P engine: it only starts.
 */
package standin;

public class P2pEngine {

    public static boolean started;

    public static void start() {
        started = true;
    }
}
