// Stand-in for androidx.constraintlayout.widget.Group (ConstraintLayout is not served on Maven
// Central): here the group holds its views, so its visibility shows or hides them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Group extends LinearLayout {
    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
