/*
 * Maps layout resource ids and layout tags to the generated bindings, and BR ids back to their
 * names. getLayoutId turns a root view's tag into a layout id. getDataBinder takes that id with
 * the inflated view and returns the matching binding, or null for a layout it does not know.
 * convertBrIdToString uses the id directly as an index into a fixed name table.
 */
package android.databinding;
import com.nortevio.jd.BR;
class DataBinderMapper  {
    final static int TARGET_MIN_SDK = 15;
    public DataBinderMapper() {
    }
    /**
     * Only four layouts have single-view bindings, and each bind call wraps the already inflated
     * view with the given component. Any other id, including the 0 that getLayoutId returns for an
     * unknown tag, yields null.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case com.nortevio.jd.R.layout.activity_asset_detail:
                    return com.nortevio.jd.databinding.ActivityAssetDetailBinding.bind(view, bindingComponent);
                case com.nortevio.jd.R.layout.fragment_open_granary:
                    return com.nortevio.jd.databinding.FragmentOpenGranaryBinding.bind(view, bindingComponent);
                case com.nortevio.jd.R.layout.item_delegate_order:
                    return com.nortevio.jd.databinding.ItemDelegateOrderBinding.bind(view, bindingComponent);
                case com.nortevio.jd.R.layout.layout_fragment_open_header:
                    return com.nortevio.jd.databinding.LayoutFragmentOpenHeaderBinding.bind(view, bindingComponent);
        }
        return null;
    }
    /**
     * This overload has no cases, so it returns null for every id.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The hash switch only narrows the tag to one candidate. The equals check is still needed
        // because a different string can share the hash; such a tag breaks out and gets 0.
        final int code = tag.hashCode();
        switch(code) {
            case 1247206268: {
                // Only the "_0" tag matches; the same layout with any other suffix returns 0.
                if(tag.equals("layout/activity_asset_detail_0")) {
                    return com.nortevio.jd.R.layout.activity_asset_detail;
                }
                break;
            }
            case 250904310: {
                if(tag.equals("layout/fragment_open_granary_0")) {
                    return com.nortevio.jd.R.layout.fragment_open_granary;
                }
                break;
            }
            case -812558004: {
                if(tag.equals("layout/item_delegate_order_0")) {
                    return com.nortevio.jd.R.layout.item_delegate_order;
                }
                break;
            }
            case -129666508: {
                if(tag.equals("layout/layout_fragment_open_header_0")) {
                    return com.nortevio.jd.R.layout.layout_fragment_open_header;
                }
                break;
            }
        }
        return 0;
    }
    String convertBrIdToString(int id) {
        // Out-of-range ids return null instead of throwing. The table has 11 names, so id 10 gives
        // "single" and id 11 gives null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    private static class InnerBrLookup {
        /**
         * The position of a name is its id, with "_all" at 0. Inserting a name shifts every later
         * id.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"asset"
            ,"delegate"
            ,"holdGainAndLose"
            ,"limitDown"
            ,"limitUp"
            ,"maxOpenNumber"
            ,"open"
            ,"position"
            ,"selection"
            ,"single"};
    }
}
