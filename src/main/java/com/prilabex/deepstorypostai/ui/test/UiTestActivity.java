package com.prilabex.deepstorypostai.ui.test;

/**
 * The UI test screen under the name the personal centre's test row opens (PersonalCenterTestClick);
 * the debug panel's other row opens it as TestUiActivity.
 */
public class UiTestActivity extends TestUiActivity {
}
