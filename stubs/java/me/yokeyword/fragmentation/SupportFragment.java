/* Stand-in for Fragmentation (me.yokeyword.fragmentation; not served by the registry): only the members this app calls. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * A fragment that starts other fragments in its own container: the started one is added on top,
 * this one hidden, and the pair goes on the back stack so that back (or a pop) shows this one again.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    /** The argument that carries the request code of a fragment started for a result. */
    public static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onSupportVisible();
        }
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    public void start(ISupportFragment toFragment) {
        startWith(toFragment, -1, 0, 0, 0, 0);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        startWith(toFragment, requestCode, 0, 0, 0, 0);
    }

    /** Starts toFragment in place of this one, which leaves the back stack. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        Fragment below = fm.getBackStackEntryCount() > 0 ? below(fm) : null;
        if (below instanceof SupportFragment) {
            fm.popBackStack();
            ((SupportFragment) below).start(toFragment);
        } else {
            fm.beginTransaction().remove(this).add(getId(), (Fragment) toFragment).commit();
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRoots(getChildFragmentManager(), containerId, 0, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        loadRoots(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    void startWith(ISupportFragment toFragment, int requestCode, int enter, int exit, int popEnter, int popExit) {
        Fragment to = (Fragment) toFragment;
        if (requestCode >= 0) {
            Bundle args = to.getArguments() != null ? to.getArguments() : new Bundle();
            args.putInt(ARG_REQUEST_CODE, requestCode);
            to.setArguments(args);
        }
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .add(getId(), to, to.getClass().getName())
                .hide(this)
                .addToBackStack(to.getClass().getName())
                .commit();
    }

    /** The fragment this one was started from: the one before it in the same container. */
    private Fragment below(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.indexOf(this) - 1; i >= 0; i--) {
            if (list.get(i).getId() == getId()) {
                return list.get(i);
            }
        }
        return null;
    }

    static void loadRoots(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction t = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            t.add(containerId, f, f.getClass().getName() + i);
            if (i != showPosition) {
                t.hide(f);
            }
        }
        t.commit();
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction t = fm.beginTransaction().show((Fragment) show);
        if (hide != null && hide != show) {
            t.hide((Fragment) hide);
        }
        t.commit();
    }

    /** Offers back to the visible fragment on top (its children first); true when one took it. */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) {
                if (dispatchBack(f.getChildFragmentManager())) {
                    return true;
                }
                if (f.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    f.getChildFragmentManager().popBackStack();
                    return true;
                }
                return ((ISupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }
}
