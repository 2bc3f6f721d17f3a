/*
 * TextView that swaps any typeface it is given for one of two fonts loaded from the app's assets,
 * picking the bold file only when the requested style is Typeface.BOLD.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontDesign extends TextView {
    public static Typeface FONT_NAME;

    public FontDesign(Context context){
        super(context);
        isInEditMode();
    }
    public FontDesign(Context context, AttributeSet attrs){
        super(context, attrs);
        isInEditMode();
    }
    public FontDesign(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        isInEditMode();
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        //define your fonts
        if (!isInEditMode()) {
            // Both fonts are loaded from assets on every call, the tf argument is ignored, and in
            // layout preview mode no typeface is set.
            Typeface MyTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
            Typeface MyTypefaceBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto.bold.ttf");
            // Only an exact BOLD match picks the bold file, so ITALIC or BOLD_ITALIC get the
            // regular font.
            if(style == Typeface.BOLD){
                super.setTypeface(MyTypefaceBold);
            }else {
                super.setTypeface(MyTypeface);
            }
        }
    }
}
