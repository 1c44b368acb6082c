package text.matcher;

import java.util.Collections;
import java.util.List;

public interface Empties {
    /**
     * Constant empty list, which is immutable.
     */
    List EMPTY_LIST = Collections.emptyList();
}
