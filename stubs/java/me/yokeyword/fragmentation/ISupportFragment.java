/* Stand-in for Fragmentation (me.yokeyword.fragmentation; not served by the registry): only the members this app calls. */
package me.yokeyword.fragmentation;

/** A fragment that takes part in back handling and visibility callbacks. */
public interface ISupportFragment {

    /** Back was pressed while this fragment is on top; true when it handled it. */
    boolean onBackPressedSupport();

    /** The fragment became visible to the user (resumed and not hidden). */
    void onSupportVisible();
}
