/*
 * Character predicate that extends IntPredicate with a char test, a code-point test and negation.
 * The interface also holds the shared matcher constants. CharMatchers compares matchers to these
 * constants by identity and returns them as shortcuts, so the constants must stay single shared
 * instances.
 */
package text.matcher;

import java.util.function.IntPredicate;

import presets.PresetMatcher;

public interface CharMatcher extends IntPredicate {
    KindMatcher NONE = initNone();
    
    /**
     * NONE is built through this helper from Defaults.VALUE.
     */
    static KindMatcher initNone() {
        return new KindMatcher(Defaults.VALUE);
    }
    
    AnyMatcher ANY = new AnyMatcher();
    
    KindMatcher ASCII = new KindMatcher(3);
    
    ClassMatcher WHITESPACE = new ClassMatcher(3);
    
    CategoryMatcher DIGITS = new CategoryMatcher(3);
    
    FlagMatcher LETTERS = new FlagMatcher(3);
    
    PresetMatcher ALPHA = new PresetMatcher(4);
    
    ClassMatcher NON_SPACE = new ClassMatcher(0);
    
    CategoryMatcher ALPHANUMERIC = new CategoryMatcher(0);
    
    ClassMatcher UPPERCASE = initUppercase();
    
    static ClassMatcher initUppercase() {
        new FlagMatcher(0);
        return new ClassMatcher(1);
    }
    
    CategoryMatcher LOWERCASE = new CategoryMatcher(1);
    
    PresetMatcher HEX = new PresetMatcher(2);
    
    KindMatcher ZERO_BASED = new KindMatcher(2);
    
    /**
     * Returns true if this matcher accepts the given character.
     */
    boolean matches(char c);
    
    /**
     * Returns a matcher that accepts what this one rejects.
     */
    CharMatcher negated();
    
    @Override
    boolean test(int codePoint);
    
    /**
     * Holds the value that initNone passes to KindMatcher.
     */
    public static final class Defaults {
        public static final int VALUE = 0;
    }
}
