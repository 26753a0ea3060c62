// Stand-in for LWJGL (host of StalkerBetterCore): not the real library code.
package org.lwjgl.input;

/**
 * The mouse: cursor position in display pixels (y counted from the bottom, as LWJGL does), the buttons held
 * and the last mouse event, all set by the host's console.
 */
public class Mouse {
    private static int x;
    private static int y;
    private static final boolean[] BUTTONS = new boolean[16];
    private static int eventButton = -1;
    private static boolean eventButtonState;
    private static int eventDWheel;
    private static int eventX;
    private static int eventY;

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    public static int getEventButton() {
        return eventButton;
    }

    public static boolean getEventButtonState() {
        return eventButtonState;
    }

    public static int getEventDWheel() {
        return eventDWheel;
    }

    public static int getEventX() {
        return eventX;
    }

    public static int getEventY() {
        return eventY;
    }

    /** Host only: moves the cursor (display pixels, y from the bottom). */
    public static void setPosition(int newX, int newY) {
        x = newX;
        y = newY;
    }

    /** Host only: holds a button down or lets it go. */
    public static void setButtonDown(int button, boolean down) {
        if (button >= 0 && button < BUTTONS.length) {
            BUTTONS[button] = down;
        }
    }

    /** Host only: the mouse event being handled, at the cursor's current position (button -1: a move or wheel). */
    public static void setEvent(int button, boolean state, int dwheel) {
        eventButton = button;
        eventButtonState = state;
        eventDWheel = dwheel;
        eventX = x;
        eventY = y;
    }
}
