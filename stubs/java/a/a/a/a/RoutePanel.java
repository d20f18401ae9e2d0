package a.a.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the route panel library's panel: a layout that opens (shown) and closes (hidden),
 * telling its listener k each time.
 */
public class RoutePanel extends LinearLayout {
    private k listener;

    public RoutePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelListener(k listener) {
        this.listener = listener;
    }

    public void open() {
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.b();
        }
    }

    public void close() {
        setVisibility(View.GONE);
        if (listener != null) {
            listener.a();
        }
    }
}
