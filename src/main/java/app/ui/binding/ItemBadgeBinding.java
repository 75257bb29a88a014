/*
 * View binding for the ykxj_item_badge list row, which holds an icon, a settings icon, and name,
 * status and battery text views. inflate creates the row without attaching it, adds it to the
 * parent only on request, and passes it to bind. bind looks up all five children and throws
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevio.teldeto.R;

public final class ItemBadgeBinding {
  public final LinearLayout root;

  public final ImageView ivBadgeSettings;

  public final TextView tvBadgeName;

  public final TextView tvBadgeStatus;

  public final TextView tvElectricity;

  /**
   * ivBadgeIcon is required by bind but not stored, so the icon view is reachable only through
   * root.
   */
  public ItemBadgeBinding(LinearLayout root, ImageView ivBadgeIcon,
      ImageView ivBadgeSettings, TextView tvBadgeName,
      TextView tvBadgeStatus, TextView tvElectricity) {
    this.root = root;
    this.ivBadgeSettings = ivBadgeSettings;
    this.tvBadgeName = tvBadgeName;
    this.tvBadgeStatus = tvBadgeStatus;
    this.tvElectricity = tvElectricity;
  }

  /**
   * Returns the row root, which an adapter can hand to its view holder.
   */
  public LinearLayout getRoot() {
    return root;
  }

  public static ItemBadgeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false suits RecyclerView rows, which the RecyclerView itself
    // attaches.
    View root = inflater.inflate(R.layout.ykxj_item_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBadgeBinding bind(View rootView) {
    String missingId;
    missingId: {
      // The icon lookup comes first, so a missing icon is reported even if later views are also
      // absent.
      ImageView ivBadgeIcon = rootView.findViewById(R.id.iv_badge_icon);
      if (ivBadgeIcon == null) {
        missingId = "ivBadgeIcon";
        break missingId;
      }

      ImageView ivBadgeSettings = rootView.findViewById(R.id.iv_badge_settings);
      if (ivBadgeSettings == null) {
        missingId = "ivBadgeSettings";
        break missingId;
      }

      TextView tvBadgeName = rootView.findViewById(R.id.tv_badge_name);
      if (tvBadgeName == null) {
        missingId = "tvBadgeName";
        break missingId;
      }

      TextView tvBadgeStatus = rootView.findViewById(R.id.tv_badge_status);
      if (tvBadgeStatus == null) {
        missingId = "tvBadgeStatus";
        break missingId;
      }

      TextView tvElectricity = rootView.findViewById(R.id.tv_electricity);
      if (tvElectricity == null) {
        missingId = "tvElectricity";
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new ItemBadgeBinding((LinearLayout) rootView, ivBadgeIcon, ivBadgeSettings,
          tvBadgeName, tvBadgeStatus, tvElectricity);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
