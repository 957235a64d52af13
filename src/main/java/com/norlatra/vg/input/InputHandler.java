package com.norlatra.vg.input;

import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;

/**
 * Handlers are asked in the dispatcher's active order, and the event objects passed in are reused
 * for later input.
 */
public interface InputHandler {

    /**
     * Handles a key or controller event.
     * If true is returned, the event has been 'consumed' (handled) and is not passed to any other handler.
     */
    boolean onEvent(EmptyTouchEvent trigger);

    /**
     * Handles a touch, pointer or scroll event.
     * If true is returned, the event has been 'consumed' (handled) and is not passed to any other handler.
     */
    boolean handle(TouchInputEvent event);

    /**
     * Returns true if this handler is put before the other active handlers when it is activated.
     */
    boolean isEnabled();
}
