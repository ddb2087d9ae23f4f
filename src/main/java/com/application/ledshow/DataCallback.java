/*
 * Callback interface that receives a loaded SavedData object through onDataReceived.
 */
package com.application.ledshow;

interface DataCallback
{
    public void onDataReceived(SavedData data);
}
