package com.application.ledshow;

/**
 * Callback receiving a page number; this type sets no range.
 */
interface PageSelectListener {
    void onPageSelected(int page);
}
