/*
 * Binds an OpenGranaryViewModel to the open granary fragment layout, exposing the layout's id
 * views as fields and pushing the model's selection into the quote view. Setting the model through
 * setOpen or setVariable with BR.open flags bit 0x1, a selection change event flags 0x2, and
 * invalidateAll sets 0x4, and each of these requests a rebind. executeBindings snapshots and
 * clears the bits under the lock; because every branch tests the mask 0x7, any bit rereads
 * selection and calls changeSelection. The static inflate and bind methods create an instance from
 * the layout.
 */
package com.nortevio.jd.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.nortevio.jd.BR;
import com.nortevio.jd.R;

public class FragmentOpenGranaryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-only views take slots 2 to 5, after the two bound views at 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chart_view_container, 2);
        sViewsWithIds.put(R.id.chart_view_holder, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.recycler, 5);
    }

    public final com.nortevio.jd.widgets.TransparentClickableView chartViewContainer;
    public final android.widget.FrameLayout chartViewHolder;
    private final com.nortevio.jd.widgets.KeyboardDetectorLinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recycler;
    public final android.support.v4.widget.SwipeRefreshLayout refresh;
    public final com.nortevio.jd.widgets.SimpleQuoteView sqGoods;
    /**
     * Current model, null until setOpen is called; with no model, executeBindings passes a null
     * selection.
     */
    private com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel mOpen;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentOpenGranaryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed slots; slot 0 holds the model registered by setOpen.
        super(bindingComponent, root, 1);
        // 6 is one past the highest slot, 5, so the array can hold every resolved view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.chartViewContainer = (com.nortevio.jd.widgets.TransparentClickableView) bindings[2];
        this.chartViewHolder = (android.widget.FrameLayout) bindings[3];
        this.mboundView0 = (com.nortevio.jd.widgets.KeyboardDetectorLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[5];
        this.refresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        this.sqGoods = (com.nortevio.jd.widgets.SimpleQuoteView) bindings[1];
        this.sqGoods.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside the 0x7 mask, so a full refresh reapplies the selection.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.open (7), and any other id returns false; a non-null object of the wrong
        // type fails the cast.
        boolean variableSet = true;
        switch (variableId) {
            case BR.open:
                setOpen((com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOpen(com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel Open) {
        // Moves the slot 0 change listener to the new model before storing it, so its events reach
        // onChangeOpen.
        updateRegistration(0, Open);
        this.mOpen = Open;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.open);
        super.requestRebind();
    }

    public com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel getOpen() {
        return mOpen;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeOpen((com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOpen(com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel Open, int fieldId) {
        // BR._all (0) and BR.selection (9) lead to the same refresh work, because executeBindings
        // treats 0x1 and 0x2 alike; any other property id returns false and triggers no rebind.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.selection: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so bits set during this pass wait for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nortevio.trade.model.enmu.GoodsCode selectionOpen = null;
        com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel Open = mOpen;

        if ((dirtyFlags & 0x7L) != 0) {


            // Any of the three bits rereads selection; with no model, it stays null.
            if ((dirtyFlags & 0x7L) != 0) {
                if (Open != null) {
                    // read open.selection
                    selectionOpen = Open.selection;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Calls changeSelection as a static helper of the model class, with null when there is
            // no model; for example, a pass with dirtyFlags 0x2 still reaches here, since 0x2 &
            // 0x7 = 0x2.
            com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel.changeSelection(this.sqGoods, selectionOpen);
        }
    }

    /**
     * Overloads that take no component use DataBindingUtil's default one.
     */
    public static FragmentOpenGranaryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOpenGranaryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentOpenGranaryBinding>inflate(inflater, R.layout.fragment_open_granary, root, attachToRoot, bindingComponent);
    }

    public static FragmentOpenGranaryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOpenGranaryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root.
        return bind(inflater.inflate(R.layout.fragment_open_granary, null, false), bindingComponent);
    }

    public static FragmentOpenGranaryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOpenGranaryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the layout's root tag, including a null tag, with a
        // RuntimeException.
        if (!"layout/fragment_open_granary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOpenGranaryBinding(bindingComponent, view);
    }
}
