/*
 * Fixed int arrays of attribute resource ids, one per styleable. Every array lists its ids in
 * ascending numeric order, and most hold a run of consecutive ids. Sixteen single-entry arrays,
 * styleableF through styleableT and robotoTypeface, all hold the same id.
 */
package com.app.main;

// Attribute id arrays of styleable resources.
public final class StyleableIds {

	/**
	 * When an array is passed to obtainStyledAttributes, each entry's position is its index in the
	 * returned TypedArray, so reordering entries changes what every index reads.
	 */
	public static final int[] styleableA = {
		0x7f010088, 0x7f010089
	};

	public static final int[] styleableB = {
		0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013
	};

	public static final int[] styleableC = {
		0x7f01000e, 0x7f01000f
	};

	/**
	 * Fourteen consecutive ids, the lowest in this class; valid indices are 0 to 13.
	 */
	public static final int[] styleableD = {
		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
		0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
		0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
		0x7f01000c, 0x7f01000d
	};

	public static final int[] styleableE = {
		0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f,
		0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083,
		0x7f010084, 0x7f010085, 0x7f010086
	};

	/**
	 * Distinct array objects with equal contents: final fixes only the reference, so writing an
	 * element of one array leaves the others unchanged.
	 */
	public static final int[] styleableF = {
		0x7f010087
	};

	public static final int[] styleableG = {
		0x7f010087
	};

	public static final int[] styleableH = {
		0x7f010087
	};

	public static final int[] styleableI = {
		0x7f010087
	};

	public static final int[] styleableJ = {
		0x7f010087
	};

	public static final int[] styleableK = {
		0x7f010087
	};

	public static final int[] styleableL = {
		0x7f010087
	};

	public static final int[] styleableM = {
		0x7f010087
	};

	public static final int[] styleableN = {
		0x7f010087
	};

	public static final int[] styleableO = {
		0x7f010087
	};

	public static final int[] styleableP = {
		0x7f010087
	};

	public static final int[] styleableQ = {
		0x7f010087
	};

	public static final int[] styleableR = {
		0x7f010087
	};

	public static final int[] styleableS = {
		0x7f010087
	};

	public static final int[] styleableT = {
		0x7f010087
	};

	/**
	 * Nineteen ids in two runs: six consecutive ids, then thirteen consecutive ids from a later
	 * block.
	 */
	public static final int[] styleableU = {
		0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
		0x7f01001e, 0x7f01001f, 0x7f010063, 0x7f010064,
		0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068,
		0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
		0x7f01006d, 0x7f01006e, 0x7f01006f
	};

	public static final int[] styleableV = {
		0x0101013f
	};

	/**
	 * Same five ids as the start of styleableU, but a TypedArray built from this array has only
	 * five slots.
	 */
	public static final int[] styleableW = {
		0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
		0x7f01001e
	};

	/**
	 * Mixes one id from the 0x0101 range with two from the 0x7f01 range.
	 */
	public static final int[] styleableX = {
		0x010100d4, 0x7f010078, 0x7f010079
	};

	/**
	 * Five of these six ids also appear in styleableZ; 0x010101e0 does not.
	 */
	public static final int[] styleableY = {
		0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
		0x010101df, 0x010101e0
	};

	public static final int[] styleableZ = {
		0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
		0x01010194, 0x010101de, 0x010101df, 0x010101e1,
		0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
		0x0101026f, 0x010102d9, 0x010102fb, 0x010102fc,
		0x01010389
	};

	public static final int[] styleableAa = {
		0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073,
		0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077
	};

	public static final int[] styleableBb = {
		0x0101011f, 0x01010220, 0x01010264, 0x7f01007a,
		0x7f01007b
	};

	public static final int[] styleableCc = {
		0x010100af, 0x01010175, 0x01010176, 0x0101017b,
		0x01010262, 0x010102ac, 0x010102ad, 0x0101043a
	};

	/**
	 * Sixty-seven consecutive ids, indices 0 to 66, the longest array here.
	 */
	public static final int[] styleableDd = {
		0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
		0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
		0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
		0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
		0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
		0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
		0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
		0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
		0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
		0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
		0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
		0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
		0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053,
		0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
		0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
		0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f,
		0x7f010060, 0x7f010061, 0x7f010062
	};

	public static final int[] styleableEe = {
		0x010100da
	};

	public static final int[] styleableFf = {
		0x7f01008a, 0x7f01008b
	};

	public static final int[] styleableGg = {
		0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
		0x7f010018, 0x7f010019
	};

	/**
	 * The typeface attribute the Roboto widgets read at index 0.
	 */
	public static final int[] robotoTypeface = {
		0x7f010087
	};
}
