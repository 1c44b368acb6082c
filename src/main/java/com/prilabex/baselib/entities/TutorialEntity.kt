/*
 * Holds the tutorial video URL that the tutorial request returns.
 */
package com.prilabex.baselib.entities

class TutorialEntity(val tutorialUrl: String)
