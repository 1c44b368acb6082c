package com.prilabex.baselib.entities.functest;

import java.io.Serializable;

/**
 * A line of the animation test's dialogue: who says it and what.
 */
public class FuncTestAnimChatEntity implements Serializable {
    public String role;
    public String content;
}
