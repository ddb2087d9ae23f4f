/*
 * Callback that PreviewClickListener invokes when the preview view is tapped.
 */
package com.application.ledshow;

interface PreviewActionListener {
    void onPreviewTapped();
}
