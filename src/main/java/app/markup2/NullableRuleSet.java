/*
 * RuleSet base that fixes scope as non-global and returns null for both run-after and run-before
 * sets.
 */
package app.markup2;

import java.util.Set;

public abstract class NullableRuleSet implements RuleSet {
    @Override
    public final boolean isGlobalScope() {
        return false;
    }

    @Override
    public final Set<Class<?>> getRunAfter() {
        return null;
    }

    @Override
    public final Set<Class<?>> getRunBefore() {
        return null;
    }
}
