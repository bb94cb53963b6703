package com.melvenex.app;

/**
 * Holds a final reference to the downloader service; it is set once and never reassigned.
 */
public final class UpdateServiceHolder {
    public final UpdateDownloaderService service;

    public UpdateServiceHolder(UpdateDownloaderService svc) {
        this.service = svc;
    }

}
