/*
 * Holds a progress value with the timestamp it was reported at.
 */
package app.ui

class Progress(val progress: Float, val timestamp: Long) {
}
