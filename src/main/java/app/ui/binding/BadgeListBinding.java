/*
 * View binding for the ykxj_dialog_badge_list layout. inflate creates the view without attaching
 * it, adds it to the parent only on request, and hands it to bind. bind looks up the RecyclerView
 * and SwipeRefreshLayout and throws NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrevio.teldeto.R;

public final class BadgeListBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public BadgeListBinding(ConstraintLayout rootView,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public static BadgeListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but attachment is done by addView below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ykxj_dialog_badge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BadgeListBinding bind(View rootView) {
    String missingId;
    // Each failed lookup records a view name and breaks out to the throw; only a complete set of
    // views reaches the return inside the block.
    missingId: {
      RecyclerView recyclerView = rootView.findViewById(R.id.rl);
      if (recyclerView == null) {
        // The reported name is the id itself, not the field name recyclerView.
        missingId = "rl";
        break missingId;
      }

      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        missingId = "swipeRefreshLayout";
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new BadgeListBinding((ConstraintLayout) rootView, recyclerView, swipeRefreshLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
