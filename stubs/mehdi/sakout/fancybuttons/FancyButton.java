// Stand-in for the FancyButtons library's styled button: a plain Button.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Plain Button; library's is a LinearLayout.
 */
public class FancyButton extends android.widget.Button {
    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
