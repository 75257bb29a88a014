/*
 * Binds an existing Bluetooth switch screen view. bind requires four child views to be present,
 * but only the switch button is kept. There is no inflate method, so the caller must supply an
 * already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrevio.teldeto.R;
import com.teldeto.audiolib.view.SwitchButton;

public final class BleSwitchBinding {
  public final SwitchButton switchButton;

  /**
   * The root, back image and two layouts are accepted but not stored; they matter only because
   * bind demands that they exist.
   */
  public BleSwitchBinding(ConstraintLayout rootView, ImageView ibBack,
      RelativeLayout rlBleSwitch, RelativeLayout rlTitle,
      SwitchButton switchButton) {
    this.switchButton = switchButton;
  }

  public static BleSwitchBinding bind(View rootView) {
    String missingId;
    // Views are checked in order, and the first missing one is reported in the
    // NullPointerException message.
    missingId: {
      ImageView ibBack = rootView.findViewById(R.id.ib_back);
      if (ibBack == null) {
        missingId = "ibBack";
        break missingId;
      }

      RelativeLayout rlBleSwitch = rootView.findViewById(R.id.rl_ble_switch);
      if (rlBleSwitch == null) {
        missingId = "rlBleSwitch";
        break missingId;
      }

      RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        missingId = "rlTitle";
        break missingId;
      }

      SwitchButton switchButton = rootView.findViewById(R.id.switch_button);
      if (switchButton == null) {
        missingId = "switchButton";
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new BleSwitchBinding((ConstraintLayout) rootView, ibBack, rlBleSwitch, rlTitle,
          switchButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
