// Stand-in for the RollingText library (com.yy.mobile.rollingtextview; no registry here serves
// it): the kind of strategy a RollingTextView is given for rolling its characters. This stand-in
// rolls digits the one way (see RollingTextView), so a strategy carries nothing it reads.
package com.yy.mobile.rollingtextview.strategy;

public interface CharOrderStrategy {
}
