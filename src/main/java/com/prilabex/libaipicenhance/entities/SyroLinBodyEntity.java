/*
 * Holds an action string with a list of URL strings.
 */
package com.prilabex.libaipicenhance.entities;

import java.util.List;

public class SyroLinBodyEntity {

    public String action;

    public List<String> url;
}
