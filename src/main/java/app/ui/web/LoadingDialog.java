/*
 * Dialog that inflates the loading layout in its constructor and exposes the layout's tv text view
 * as messageText for callers to set.
 */
package app.ui.web;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalrevio.teldeto.R;

public class LoadingDialog extends Dialog {

    public TextView messageText;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.ykxj_loading_view);
        initViews();
    }

    public final void initViews() {
        messageText = findViewById(R.id.tv);
    }
}
