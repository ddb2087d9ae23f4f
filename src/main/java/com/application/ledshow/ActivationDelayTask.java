/*
 * Background job that waits one second and then posts an empty message with what 0 to the
 * fragment's uiHandler. If that handler is null at that moment, nothing is sent.
 */
package com.application.ledshow;

class ActivationDelayTask implements Runnable {
    final MultiLineFragment fragment;

    ActivationDelayTask(MultiLineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Blocks the calling thread one second; an interruption ends the wait early but still sends.
     */
    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
        } catch (Exception e) {
        }
        if (this.fragment.uiHandler != null) {
            this.fragment.uiHandler.sendEmptyMessage(0);
        }
    }
}
