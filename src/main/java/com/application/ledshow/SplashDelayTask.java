package com.application.ledshow;

class SplashDelayTask implements Runnable {
    final MultiLineFragment activity;

    SplashDelayTask(MultiLineFragment activity) {
        this.activity = activity;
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
        if (this.activity.uiHandler != null) {
            this.activity.uiHandler.sendEmptyMessage(0);
        }
    }
}
