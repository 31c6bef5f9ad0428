/*
 * A horizontal bar built in code from two text views: a left button, hidden until shown, and a
 * white title text. Callers set the title and the button's text, icon and click listener.
 */
package brameza.commerce.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    public enum TitleBarButton { Left }

    private final TextView leftButton;
    private final TextView titleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new TextView(context);
        // Tagged with the enum value so the button can be told apart by its tag.
        leftButton.setTag(TitleBarButton.Left);
        // Stays hidden until showLeftButton runs, so text or an icon set before that is not shown.
        leftButton.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // Order matters: the left button is child 0 and the title child 1, and the tests read them
        // by those indexes.
        addView(leftButton);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftBtnText(String text) {
        leftButton.setText(text);
    }

    public void setLeftBtnImg(int resId) {
        // Puts the drawable on the left of any text; the zeros mean no drawable on the other three
        // sides.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
    }

    public void setButtonClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}
