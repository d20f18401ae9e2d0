/*
 * Wraps an AlertDialog built from the j builder's texts; confirm and cancel presses go to the
 * listener set through a(), and show() colours both buttons.
 */
package a.a.a.a;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rating.dialog.callback.RatingDialogListener;

/**
 * Stand-in for the rating-dialog library's dialog: title, message and two buttons; the confirm
 * button calls onRateNow, the cancel button onRateLater, on the listener set by a().
 */
public class g {
    private final AlertDialog dialog;
    private final j builder;
    private RatingDialogListener listener;

    g(j builder) {
        this.builder = builder;
        this.dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setPositiveButton(builder.okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onRateNow();
                        }
                    }
                })
                .setNegativeButton(builder.cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onRateLater();
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.okColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
    }

    public void a(RatingDialogListener listener) {
        this.listener = listener;
    }
}
