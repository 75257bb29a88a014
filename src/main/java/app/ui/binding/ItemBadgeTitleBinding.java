/*
 * View binding for the ykxj_item_badge_title header row, which holds a refresh image and a title
 * text. inflate creates it detached, optionally adds it to the parent, then calls bind. bind finds
 * both children or throws NullPointerException naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.teldeto.R;

public final class ItemBadgeTitleBinding {
  /**
   * The row root, exposed both directly and through getRoot.
   */
  public final RelativeLayout root;

  /**
   * Looked up through the id ib_refresh, although the field is named ivRefresh.
   */
  public final ImageView ivRefresh;

  public final TextView tvTitle;

  public ItemBadgeTitleBinding(RelativeLayout root, ImageView ivRefresh,
      TextView tvTitle) {
    this.root = root;
    this.ivRefresh = ivRefresh;
    this.tvTitle = tvTitle;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static ItemBadgeTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.ykxj_item_badge_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBadgeTitleBinding bind(View rootView) {
    String missingId;
    missingId: {
      ImageView ivRefresh = rootView.findViewById(R.id.ib_refresh);
      if (ivRefresh == null) {
        // The reported name follows the id, so the message reads ibRefresh rather than the field
        // name.
        missingId = "ibRefresh";
        break missingId;
      }

      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // The cast requires the header root to be a RelativeLayout.
      return new ItemBadgeTitleBinding((RelativeLayout) rootView, ivRefresh, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
