package com.prinolor.app.lib.update.interfaces;

/** Told when the update dialog is closed without updating, so the app may go on. */
public interface UpdateInterface {
    void succeed();
}
