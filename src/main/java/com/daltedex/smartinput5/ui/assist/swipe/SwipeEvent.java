/*
 * Directions of swipe gestures, each in an ongoing and a finished form.
 */
package com.daltedex.smartinput5.ui.assist.swipe;

public enum SwipeEvent {
	SWIPING_LEFT, 
	SWIPED_LEFT,
	SWIPING_RIGHT,
	SWIPED_RIGHT,
	SWIPING_UP,
	SWIPED_UP,
	SWIPING_DOWN,
	SWIPED_DOWN;
}
