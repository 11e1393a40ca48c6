/*
 * Binds the open-position header layout to one observable view model, whose limit up, limit down,
 * maximum open count and selection fill labels and custom widgets. The model is registered as
 * observed field 0, so its property-change events arrive in onChangeOpen, which maps each property
 * id to its own dirty bit. executeBindings takes and clears those bits under the lock and updates
 * only the views tied to the changed properties. It formats the limits to two decimals and shows
 * "--" for an unknown maximum. The static inflate and bind methods create an instance from the
 * layout or from an inflated view.
 */
package com.nortevio.jd.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.jd.BR;
import com.nortevio.jd.R;

public class LayoutFragmentOpenHeaderBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Buttons bt_long and bt_short are found by id into slots 7 and 8 but get no binding
     * expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bt_long, 7);
        sViewsWithIds.put(R.id.bt_short, 8);
    }
    public final android.widget.Button btLong;
    public final android.widget.Button btShort;
    public final com.nortevio.jd.widgets.BuyAndSellInfoBoard infoBoard;
    private final android.widget.LinearLayout mboundView0;
    public final com.nortevio.jd.widgets.QuotePlusMinusView mp1;
    public final com.nortevio.jd.widgets.PlusMinusView mp2;
    @Nullable
    private com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel mOpen;
    public final android.widget.TextView tvLimitDown;
    public final android.widget.TextView tvLimitUp;
    public final android.widget.TextView tvMaxOpen;
    /**
     * Bit map: 0x1 means the model was replaced or all its properties changed, 0x2 selection, 0x4
     * limit down, 0x8 limit up, 0x10 maximum open count, and 0x20 a full refresh.
     */
    private long mDirtyFlags = -1;
    public LayoutFragmentOpenHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which the model uses as local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btLong = (android.widget.Button) bindings[7];
        this.btShort = (android.widget.Button) bindings[8];
        this.infoBoard = (com.nortevio.jd.widgets.BuyAndSellInfoBoard) bindings[6];
        this.infoBoard.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mp1 = (com.nortevio.jd.widgets.QuotePlusMinusView) bindings[1];
        this.mp1.setTag(null);
        this.mp2 = (com.nortevio.jd.widgets.PlusMinusView) bindings[4];
        this.mp2.setTag(null);
        this.tvLimitDown = (android.widget.TextView) bindings[2];
        this.tvLimitDown.setTag(null);
        this.tvLimitUp = (android.widget.TextView) bindings[3];
        this.tvLimitUp.setTag(null);
        this.tvMaxOpen = (android.widget.TextView) bindings[5];
        this.tvMaxOpen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings, so all four view groups
                // are rewritten.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case BR.open :
                setOpen((com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
            }
            return variableSet;
    }

    public void setOpen(@Nullable com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel Open) {
        // Moves observed slot 0 to the new model, so property changes on it reach onFieldChange.
        updateRegistration(0, Open);
        this.mOpen = Open;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.open);
        super.requestRebind();
    }
    @Nullable
    public com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel getOpen() {
        return mOpen;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only slot and belongs to the model. A true result tells the base class
        // the binding is now dirty, while any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOpen((com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOpen(com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel Open, int fieldId) {
        switch (fieldId) {
           // A whole-object change sets 0x1, which every view-group mask in executeBindings
           // contains, so all views refresh.
           case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.limitDown: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.limitUp: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR.maxOpenNumber: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // Only the info board and the quote widget depend on selection, through mask 0x23.
            case BR.selection: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // Other properties of the model do not affect this layout.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvLimitDownText = null;
        com.nortevio.trade.model.enmu.GoodsCode openSelection = null;
        com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel Open = mOpen;
        java.lang.String tvMaxOpenText = null;
        double openLimitUp = 0;
        java.lang.String tvLimitUpText = null;
        double openLimitDown = 0;
        int openMaxOpenNumber = 0;
        boolean maxOpenNumberUnknown = false;

        if ((dirtyFlags & 0x3FL) != 0) {
            // A null model leaves selection null, both limits at 0 and the maximum at 0, which
            // still produce text such as a 0.00 limit.
            if ((dirtyFlags & 0x23L) != 0 && Open != null) {
                openSelection = Open.selection;
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (Open != null) {
                    openLimitUp = Open.limitUp;
                }
                // Example: limitUp 3.5 formats to 3.50 with the default locale's decimal
                // separator, and then the fixed label prefix is prepended.
                java.lang.String formattedLimitUp = String.format("%.2f", Double.valueOf(openLimitUp));
                tvLimitUpText = "\u6da8\u505c:" + formattedLimitUp;
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (Open != null) {
                    openLimitDown = Open.limitDown;
                }
                java.lang.String formattedLimitDown = String.format("%.2f", Double.valueOf(openLimitDown));
                tvLimitDownText = "\u8dcc\u505c:" + formattedLimitDown;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (Open != null) {
                    openMaxOpenNumber = Open.maxOpenNumber;
                }
                // -1 means the maximum is not known
                maxOpenNumberUnknown = openMaxOpenNumber == -1;
                if((dirtyFlags & 0x31L) != 0) {
                    if(maxOpenNumberUnknown) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        // Example: a maximum of 5 shows the label followed by 5, while -1 shows the label followed
        // by --; the value is concatenated as an Object, so an int prints without decimals.
        if(((dirtyFlags & 0x31L) != 0)) {
            java.lang.Object maxOpenNumberValue;
            if (maxOpenNumberUnknown) {
                maxOpenNumberValue = "--";
            } else {
                maxOpenNumberValue = openMaxOpenNumber;
            }
            tvMaxOpenText = "\u6700\u5927\u53ef\u5f00\u4ed3\u6570:" + maxOpenNumberValue;
        }

        if(((dirtyFlags & 0x23L) != 0)) {
                // The same selection, null included, is pushed into both widgets through the
                // model's static helpers.
                com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel.changeSelection(this.infoBoard, openSelection);
                com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel.changeSelection(this.mp1, openSelection);
        }

        if(((dirtyFlags & 0x31L) != 0)) {
                // The widget gets the raw count, including -1, while the text view shows the dash
                // form.
                com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel.changeMaxOpen(this.mp2, openMaxOpenNumber);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMaxOpen, tvMaxOpenText);
        }

        if(((dirtyFlags & 0x25L) != 0)) {
                // Each limit label is set on its own mask, so a change to one limit leaves the
                // other label untouched.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLimitDown, tvLimitDownText);
        }

        if(((dirtyFlags & 0x29L) != 0)) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLimitUp, tvLimitUpText);
        }
    }
    @NonNull
    public static LayoutFragmentOpenHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFragmentOpenHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutFragmentOpenHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.layout_fragment_open_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutFragmentOpenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFragmentOpenHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the result after its tag check.
        return bind(inflater.inflate(R.layout.layout_fragment_open_header, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutFragmentOpenHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFragmentOpenHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view carrying this layout's marker tag; any other tag throws
        // RuntimeException.
        if (!"layout/layout_fragment_open_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFragmentOpenHeaderBinding(bindingComponent, view);
    }
}
