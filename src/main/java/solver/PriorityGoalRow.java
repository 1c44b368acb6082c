/*
 * Keeps a solver's goal as an ordered array of variables. Each variable carries nine goal values,
 * compared from index 8 down like the digits of a priority vector. addVariable and removeVariable
 * maintain the first size entries of sortedRows together with each variable's inGoal flag.
 * updateFromRow folds a defining row into the goal and drops variables whose values all cancel,
 * and pickPivot picks a variable from the current members. The single accessor field is a reused
 * cursor that these methods and toString point at the variable in hand.
 */
package solver;

import java.util.Arrays;
import java.util.Comparator;

public final class PriorityGoalRow extends ArrayRow {
    public GoalAccessor accessor;
    public SolverVariable[] sortedRows;
    public SolverVariable[] sortBuffer;
    public int size;
    public final class GoalAccessor {
        public SolverVariable variable;

        @Override
        public String toString() {
            // Prints the nine goal values in index order, then the variable's id.
            String result = "[ ";
            if (variable != null) {
                for (int j = 0; j < 9; j++) {
                    result += variable.goalValues[j] + " ";
                }
            }
            result += "] ";
            result += variable;
            return result;
        }
    }
    public PriorityGoalRow(Cache cache) {
        super(cache);
        // Both arrays start with 128 slots, and addVariable doubles them when full.
        this.sortedRows = new SolverVariable[128];
        this.sortBuffer = new SolverVariable[128];
        this.size = 0;
        this.accessor = new GoalAccessor();
    }

    @Override
    public final SolverVariable pickPivot(boolean[] exclude) {
        int index = -1;

        for (int i = 0; i < size; i++) {
            SolverVariable var = sortedRows[i];
            // exclude is indexed by variable id, so it must be longer than the largest id in the
            // row.
            if (exclude[var.id]) continue;
            accessor.variable = var;
            if (index == -1) {
                // the first candidate needs its highest non-zero goal value to be negative
                boolean reset = false;
                // Scanning from index 8 down, a positive value first rejects the candidate, a
                // negative one accepts it, and all zeros reject it. For example, index 8 = 0 and
                // index 7 = -2 is accepted.
                for (int j = 8; j >= 0; j--) {
                    float value = accessor.variable.goalValues[j];
                    if (value > 0) {
                        break;
                    }
                    if (value < 0) {
                        reset = true;
                        break;
                    }
                }
                if (reset) {
                    index = i;
                }
            } else {
                // a later candidate wins when its goal values are smaller, compared from the top
                boolean available = false;
                SolverVariable candidate = sortedRows[index];
                // The comparison from index 8 down stops at the first differing value, and equal
                // vectors keep the earlier choice. Because the current choice has a negative
                // leading value, any candidate found smaller has one too.
                for (int i1 = 8; i1 >= 0; i1--) {
                    float a = candidate.goalValues[i1];
                    float b = accessor.variable.goalValues[i1];
                    if (b == a) continue;
                    if (b < a) {
                        available = true;
                    } else {
                        available = false;
                    }
                    break;
                }
                if (available) {
                    index = i;
                }
            }
        }
        // null means no non-excluded member has a negative leading goal value.
        if (index == -1) return null;
        return sortedRows[index];
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    @Override
    public final void updateFromRow(LinearSystem system, ArrayRow row, boolean removeFromDefinition) {
        SolverVariable definition = row.variable;
        // row.variable is the variable the row defines. A row without one leaves the goal
        // unchanged.
        if (definition == null) return;
        RowVariables variables = row.variables;
        // This local size is the row's term count and hides the field of the same name inside this
        // method.
        int size = variables.size();

        for (int i = 0; i < size; i++) {
            SolverVariable variable = variables.getVariable(i);
            float value = variables.getValue(i);
            accessor.variable = variable;
            boolean remove = true;
            // A member adds the definition's goal values, scaled by the coefficient, to its own,
            // and results under 0.0001 in magnitude snap to 0. For example, -2 + 1 * 2 = 0, and a
            // member whose nine values all reach 0 leaves the goal.
            if (variable.inGoal) {
                remove = true;
                for (int j = 0; j < 9; j++) {
                    accessor.variable.goalValues[j] += definition.goalValues[j] * value;
                    if (Math.abs(accessor.variable.goalValues[j]) < 0.0001F) {
                        accessor.variable.goalValues[j] = 0;
                    } else {
                        remove = false;
                    }
                }
                if (remove) {
                    removeVariable(accessor.variable);
                }
                // Cleared so that a member is not added again below.
                remove = false;
            } else {
                // A non-member's goal values are replaced by the scaled definition values, snapped
                // the same way, and it is then added.
                for (int j = 0; j < 9; j++) {
                    float pivotValue = definition.goalValues[j];
                    if (pivotValue != 0) {
                        float newValue = pivotValue * value;
                        if (Math.abs(newValue) < 0.0001F) newValue = 0;
                        accessor.variable.goalValues[j] = newValue;
                    } else {
                        accessor.variable.goalValues[j] = 0;
                    }
                }
            }
            if (remove) {
                addVariable(variable);
            }
            // The row's constant, scaled by each term's coefficient, accumulates into the goal's
            // constant.
            constant += row.constant * value;
        }
        // Finally the defined variable itself leaves the goal.
        removeVariable(definition);
    }

    /**
     * Does not check for membership; updateFromRow calls it only for variables whose inGoal is
     * false.
     */
    public final void addVariable(SolverVariable variable) {
        if (size + 1 > sortedRows.length) {
            sortedRows = Arrays.copyOf(sortedRows, sortedRows.length * 2);
            sortBuffer = Arrays.copyOf(sortedRows, sortedRows.length * 2);
        }
        sortedRows[size] = variable;
        size++;
        if (size > 1 && sortedRows[size - 1].id > variable.id) {
            for (int i = 0; i < size; i++) {
                sortBuffer[i] = sortedRows[i];
            }
            // order the rows by variable id
            Arrays.sort(sortBuffer, 0, size, new Comparator<SolverVariable>() {
                @Override
                public int compare(SolverVariable first, SolverVariable second) {
                    return first.id - second.id;
                }
            });
            for (int i = 0; i < size; i++) {
                sortedRows[i] = sortBuffer[i];
            }
        }

        // Marks membership and registers this row in the variable's row list, which skips
        // duplicates.
        variable.inGoal = true;
        variable.addRowReference(this);
    }

    /**
     * Later entries shift left and keep their order. A variable that isn't found is left
     * untouched, inGoal included.
     */
    public final void removeVariable(SolverVariable variable) {
        for (int i = 0; i < size; i++) {
            if (sortedRows[i] == variable) {
                for (int j = i; j < size - 1; j++) {
                    sortedRows[j] = sortedRows[j + 1];
                }
                size--;
                variable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Starts with the goal constant, then each member's nine values and id.
        String result = "" + " goal -> (" + constant + ") : ";
        for (int i = 0; i < size; i++) {
            SolverVariable variable = sortedRows[i];
            accessor.variable = variable;
            result += accessor + " ";
        }
        return result;
    }
}
