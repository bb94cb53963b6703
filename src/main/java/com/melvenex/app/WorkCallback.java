/*
 * Two-way completion signal for background work, either success or failure.
 */
package com.melvenex.app;

interface WorkCallback {
    void onSuccess();
    void onFail();
}
