package a.a.a.a;

import android.content.Context;

/**
 * Stand-in for the rating-dialog library's builder: title and confirm text, c(int) the confirm
 * colour, b(int) the cancel colour, a(String) the message, b(String) the cancel text, a() builds.
 */
public class j {
    final Context context;
    final String title;
    final String okText;
    String message;
    String cancelText;
    int okColor;
    int cancelColor;

    public j(Context context, String title, String okText) {
        this.context = context;
        this.title = title;
        this.okText = okText;
    }

    public j c(int color) {
        this.okColor = color;
        return this;
    }

    public j b(int color) {
        this.cancelColor = color;
        return this;
    }

    public j a(String message) {
        this.message = message;
        return this;
    }

    public j b(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public g a() {
        return new g(this);
    }
}
