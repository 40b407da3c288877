package dormerix.menu;

public final class MenuUtils {

	private static boolean exitFlag = false;

	private static boolean quitFlag = false;

	/** Does nothing in this build. */
	public static void reset() {
	}
}
