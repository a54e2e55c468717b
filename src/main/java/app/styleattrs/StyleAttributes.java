/*
 * Holds twelve fixed int ids in a public static array named styleIds.
 */
package app.styleattrs;

public final class StyleAttributes {
	public final static int[] styleIds = {2130903952,
		2130903953,
		2130903954,
		2130903955,
		2130903956,
		2130903957,
		2130903958,
		2130903959,
		2130903960,
		2130903961,
		2130903962,
		2130903963};
}
