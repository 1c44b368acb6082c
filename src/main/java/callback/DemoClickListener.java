package callback;

import com.prilabex.baselib.entities.InspirationDemoBean;

/**
 * What a tap on one demo video of an inspiration group does.
 */
public interface DemoClickListener {
    void onDemoClick(InspirationDemoBean demo);
}
