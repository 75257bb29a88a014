/*
 * View binding for the ykxj_dialog_ble_detail dialog layout, which holds two cancel buttons, a
 * close icon, a title bar and three device text views. inflate creates the view detached,
 * optionally adds it to the parent, then calls bind. bind resolves each view by id in a fixed
 * order and throws NullPointerException naming the first one missing, and only a complete lookup
 * produces an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrevio.teldeto.R;

public final class DialogBleDetailBinding {
  public final ConstraintLayout rootView;

  /**
   * Button labelled by its id as cancelling the connection; click handling is set up by the
   * binding's user.
   */
  public final Button btnCancelConnect;

  /**
   * Button labelled by its id as cancelling the pairing.
   */
  public final Button btnCancelPair;

  public final ImageView ivClose;

  public final RelativeLayout rlTitle;

  /**
   * Text view for the device MAC address.
   */
  public final TextView tvBleMac;

  public final TextView tvBleName1;

  public final TextView tvBleName2;

  /**
   * tvBleSerial is accepted but not stored, so callers cannot reach the serial text view through
   * this binding.
   */
  public DialogBleDetailBinding(ConstraintLayout rootView,
      Button btnCancelConnect, Button btnCancelPair, ImageView ivClose,
      RelativeLayout rlTitle, TextView tvBleMac, TextView tvBleName1,
      TextView tvBleName2, TextView tvBleSerial) {
    this.rootView = rootView;
    this.btnCancelConnect = btnCancelConnect;
    this.btnCancelPair = btnCancelPair;
    this.ivClose = ivClose;
    this.rlTitle = rlTitle;
    this.tvBleMac = tvBleMac;
    this.tvBleName1 = tvBleName1;
    this.tvBleName2 = tvBleName2;
  }

  public static DialogBleDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params without adding the view
    // twice when addView runs below.
    View root = inflater.inflate(R.layout.ykxj_dialog_ble_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so the missing-view check runs for inflated and existing
    // roots alike.
    return bind(root);
  }

  public static DialogBleDetailBinding bind(View rootView) {
    String missingId;
    missingId: {
      Button btnCancelConnect = rootView.findViewById(R.id.btn_cancel_connect);
      if (btnCancelConnect == null) {
        missingId = "btnCancelConnect";
        break missingId;
      }

      Button btnCancelPair = rootView.findViewById(R.id.btn_cancel_pair);
      if (btnCancelPair == null) {
        missingId = "btnCancelPair";
        break missingId;
      }

      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        missingId = "ivClose";
        break missingId;
      }

      RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        missingId = "rlTitle";
        break missingId;
      }

      TextView tvBleMac = rootView.findViewById(R.id.tv_ble_mac);
      if (tvBleMac == null) {
        missingId = "tvBleMac";
        break missingId;
      }

      TextView tvBleName1 = rootView.findViewById(R.id.tv_ble_name1);
      if (tvBleName1 == null) {
        missingId = "tvBleName1";
        break missingId;
      }

      TextView tvBleName2 = rootView.findViewById(R.id.tv_ble_name2);
      if (tvBleName2 == null) {
        missingId = "tvBleName2";
        break missingId;
      }

      // The serial view is still required: a layout without tv_ble_serial makes bind throw even
      // though the binding never keeps that view.
      TextView tvBleSerial = rootView.findViewById(R.id.tv_ble_serial);
      if (tvBleSerial == null) {
        missingId = "tvBleSerial";
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; with any other root type it throws
      // ClassCastException.
      return new DialogBleDetailBinding((ConstraintLayout) rootView, btnCancelConnect,
          btnCancelPair, ivClose, rlTitle, tvBleMac, tvBleName1, tvBleName2, tvBleSerial);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
