/*
 * Reads a colour resource through the view, using Context.getColor from API 23 and the deprecated
 * Resources.getColor below that.
 */
package android.databinding;

public class DynamicUtil {
    @SuppressWarnings("deprecation")
    public static int getColorFromResource(android.view.View root, int resourceId) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return root.getContext().getColor(resourceId);
        }
        return root.getResources().getColor(resourceId);
    }
}
