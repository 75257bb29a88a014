/* Stand-in for Fragmentation (me.yokeyword.fragmentation; not served by the registry): only the members this app calls. */
package me.yokeyword.fragmentation;

/** A start from a fragment with custom animations. */
public class ExtraTransaction {
    private final SupportFragment from;
    private int enter, exit, popEnter, popExit;

    ExtraTransaction(SupportFragment from) {
        this.from = from;
    }

    public ExtraTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
        return this;
    }

    public void start(ISupportFragment to) {
        from.startWith(to, -1, enter, exit, popEnter, popExit);
    }

    public void startForResult(ISupportFragment to, int requestCode) {
        from.startWith(to, requestCode, enter, exit, popEnter, popExit);
    }
}
