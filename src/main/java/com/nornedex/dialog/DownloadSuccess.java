/*
 * Callback type with a single method that passes a boolean result to state.
 */
package com.nornedex.dialog;

interface DownloadSuccess {
    public void state(boolean flag);
}
