/*
 * Holds ten fixed int ids in a public static array, themeIds.
 */
package app.norberio;

public final class ThemeAttributes {
	public final static int[] themeIds = {2130903995,
		2130903996,
		2130903997,
		2130903998,
		2130903999,
		2130904000,
		2130904001,
		2130904002,
		2130904003,
		2130904004};
}
