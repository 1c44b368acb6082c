package app.camera;

/**
 * Helpers for enums kept as int codes: a constant is its ordinal plus one, and 0 stands for null.
 */
public final class ArrayIndexHelper {

    private ArrayIndexHelper() {
    }

    /**
     * The codes of an enum with the given number of constants: 1, 2, ... count.
     */
    public static int[] valuesOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * The ordinal of a code; code 0 (a null constant) throws NullPointerException.
     */
    public static int indexOf(int code) {
        if (code == 0) {
            throw new NullPointerException();
        }
        return code - 1;
    }
}
