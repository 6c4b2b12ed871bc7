package com.google.zxing.common.reedsolomon;

/**
 * This class contains utility methods for performing mathematical operations over the Galois Fields.
 * Operations use a given primitive polynomial in calculations.
 *
 * Throughout this package, elements of the GF are represented as an {@code int}
 * for convenience and speed (but at the cost of memory).
 *
 */
public final class GaloisField {

	/**
	 * The third argument is stored as the generator base; only FIELD_285 uses 0, the rest use 1.
	 */
	public static final GaloisField FIELD_4201 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
	public static final GaloisField FIELD_1033 = new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1
	public static final GaloisField FIELD_67 = new GaloisField(0x43, 64, 1); // x^6 + x + 1
	public static final GaloisField FIELD_19 = new GaloisField(0x13, 16, 1); // x^4 + x + 1
	public static final GaloisField FIELD_285 = new GaloisField(0x11D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
	public static final GaloisField FIELD_301 = new GaloisField(0x12D, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1

	public static final GaloisField DATA_MATRIX_FIELD_256 = FIELD_301;
	public static final GaloisField SIZE_64_FIELD = FIELD_67;

	private final int[] expTable;
	private final int[] logTable;
	private final GaloisPoly zero;
	private final GaloisPoly one;

	private final int primitivePolynomial;
	private final int size;
	private final int generatorBase;

	public GaloisField(int primitivePolynomial, int size, int b) {
		this.primitivePolynomial = primitivePolynomial;
		this.size = size;
		this.generatorBase = b;

		// Both tables assume size is a power of two, because reduction masks with size - 1 and log
		// indexes by element value.
		expTable = new int[size];
		logTable = new int[size];
		int x = 1;
		for (int i = 0; i < size; i++) {
			expTable[i] = x;
			x <<= 1; // x = x * 2; we're assuring generator alpha is 2

			// Once doubling reaches size, XOR with the primitive polynomial and the mask bring x
			// back into [0, size).
			if (x >= size) {
				x ^= primitivePolynomial;
				x &= size - 1;
			}
		}
		// Only exponents 0..size-2 are recorded, because the size - 1 nonzero elements repeat with
		// that period.
		for (int i = 0; i < size - 1; i++) {
			logTable[expTable[i]] = i;
		}
		// logTable[0] == 0 but this should never be used

		//分别表示0和1的多项式
		zero = new GaloisPoly(this, new int[]{0});
		one = new GaloisPoly(this, new int[]{1});
	}

	GaloisPoly getZero() {
		return zero;
	}

	/**
	 * Builds coefficient * x^degree with the leading term at index 0; a zero coefficient yields
	 * the shared zero polynomial.
	 */
	GaloisPoly buildMonomial(int degree, int coefficient) {
		if (degree < 0) {
			throw new IllegalArgumentException();
		}
		if (coefficient == 0) {
			return zero;
		}
		int[] coefficients = new int[degree + 1];
		coefficients[0] = coefficient;
		return new GaloisPoly(this, coefficients);
	}

	/**
	 * In characteristic 2, addition and subtraction are the same XOR.
	 */
	static int addOrSubtract(int a, int b) {
		return a ^ b;
	}

	int exp(int a) {
		return expTable[a];
	}

	int log(int a) {
		if (a == 0) {
			throw new IllegalArgumentException();
		}
		return logTable[a];
	}

	int inverse(int a) {
		if (a == 0) {
			throw new ArithmeticException();
		}
		// Returns alpha^(size-1-log a); for example, in a 256 field log 5 gives exp[250], since 5
		// + 250 = 255 ≡ 0.
		return expTable[size - logTable[a] - 1];
	}

	int multiply(int a, int b) {
		if (a == 0 || b == 0) {
			return 0;
		}
		// Exponents wrap modulo size - 1; in a 256 field, logs 200 and 100 give exp[300 % 255] =
		// exp[45].
		return expTable[(logTable[a] + logTable[b]) % (size - 1)];
	}

	public int getGeneratorBase() {
		return generatorBase;
	}

	@Override
	public String toString() {
		return "GF(0x" + Integer.toHexString(primitivePolynomial) + ',' + size + ')';
	}
}
