/*
 * One variable of the linear solver: an id used for ordering, nine value and nine goal slots, and
 * the rows that reference it, held in the first rowCount entries of rows. Rows register themselves
 * through addRowReference. updateReferencesWithValue and removeFromSystem push a change to every
 * registered row and then empty the list, and reset returns the variable to an unused state.
 */
package solver;

import java.util.Arrays;

@SuppressWarnings("rawtypes")
public final class SolverVariable implements Comparable {
    public int id;
    public boolean inGoal;
    public int index;
    public int type;
    public int level;
    public boolean isSynonym;
    public float constantValue;
    public float[] values;
    public float[] goalValues;
    public ArrayRow[] rows;
    public int rowCount;
    public int referenceCount;

    public SolverVariable(int type) {
        id = -1;
        index = -1;
        isSynonym = false;
        this.values = new float[9];
        this.goalValues = new float[9];
        this.rows = new ArrayRow[16];
        this.rowCount = 0;
        this.referenceCount = 0;
        this.type = type;
    }

    /**
     * A linear scan skips a row that is already listed. When the array is full it doubles, e.g.
     * from 16 to 32 slots.
     */
    public final void addRowReference(ArrayRow row) {
        int i = 0;
        while (true) {
            if (i < this.rowCount) {
                if (this.rows[i] == row) {
                    return;
                }
                i++;
            } else {
                if (this.rowCount >= this.rows.length) {
                    this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
                }
                this.rows[this.rowCount] = row;
                this.rowCount++;
                return;
            }
        }
    }

    /**
     * Later rows shift left and keep their order; a row that isn't listed leaves the list
     * unchanged.
     */
    public final void removeRowReference(ArrayRow row) {
        int j = rowCount;

        for (int k = 0; k < j; k++) {
            if (rows[k] != row) continue;

            for (int l = k; l < j - 1; l++) {
                rows[l] = rows[l + 1];
            }

            rowCount--;
            return;
        }
    }

    public final void reset() {
        type = 5;
        level = 0;
        id = -1;
        index = -1;
        constantValue = 0.0F;
        isSynonym = false;
        int i = 0;

        // Only the used slots are nulled, which drops the row references before the count returns
        // to 0.
        for (int j = rowCount; i < j; i++) {
            rows[i] = null;
        }

        rowCount = 0;
        referenceCount = 0;
        inGoal = false;
        Arrays.fill(goalValues, 0);
    }

    public final String toString() {
        return "" + id;
    }

    /**
     * Orders by id, so a lower id sorts first.
     */
    @Override
    public int compareTo(Object o) {
        return id - ((SolverVariable) o).id;
    }

    public final void updateReferencesWithValue(LinearSystem system, float value) {
        // Fixes the variable at value and marks it as a synonym before each registered row updates
        // from it.
        constantValue = value;
        isSynonym = true;
        // The count is read once, so the loop visits the rows registered at this point.
        int i = rowCount;
        index = -1;

        for (int j = 0; j < i; j++) {
            rows[j].updateFromSystem(system, this, false);
        }

        rowCount = 0;
    }

    public final void removeFromSystem(LinearSystem system, ArrayRow row) {
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            this.rows[i].updateFromRow(system, row, false);
        }

        this.rowCount = 0;
    }
}
