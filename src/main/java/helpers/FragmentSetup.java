package helpers;

import java.util.List;

/** Builds the onboarding's function lists four cards at a time. */
public final class FragmentSetup {
    private FragmentSetup() {
    }

    public static <T> void addAllEntities(List<T> list, T a, T b, T c, T d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }
}
