/*
 * Stand-in for the gesture listener the leftover ScaleGestureController gives its GestureDetector;
 * it holds the controller and keeps the detector's default answers.
 */
package unnamed

import android.view.GestureDetector

class ControllerGestureListener(val controller: ScaleGestureController) : GestureDetector.SimpleOnGestureListener()
