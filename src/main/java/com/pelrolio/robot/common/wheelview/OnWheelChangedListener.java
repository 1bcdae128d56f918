package com.pelrolio.robot.common.wheelview;

/**
 * The listener interface for receiving onWheelChanged events.
 * The class that is interested in processing a onWheelChanged
 * event implements this interface, and the object created
 * with that class is registered with a component using the
 * component's addOnWheelChangedListener method. When
 * the onWheelChanged event occurs, that object's appropriate
 * method is invoked.
 */
public interface OnWheelChangedListener {
    
    /**
     * Callback method to be invoked when current item changed.
     *
     * @param wheel wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
