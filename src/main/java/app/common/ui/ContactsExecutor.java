package app.common.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread that writes phone contacts, so writes never overlap.
 */
public class ContactsExecutor {
    public static ContactsExecutor instance;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
