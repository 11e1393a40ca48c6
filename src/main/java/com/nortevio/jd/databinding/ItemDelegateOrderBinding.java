/*
 * Binds one order row layout to three variables: a delegate item view model, the row's position
 * and a single-card flag. Each setter stores its value, sets its own bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object lock and
 * rewrites only the views whose inputs changed. Delegate fields fill the text views and pick a
 * green or red badge, while position and single together choose the card background and the
 * divider's visibility. The static inflate and bind methods build an instance either from the row
 * layout or from an already inflated view.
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

public class ItemDelegateOrderBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that get a field but no binding expression to their slots in the
     * bindings array; slots 9 to 13 follow the bound slots 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title_qty, 9);
        sViewsWithIds.put(R.id.tv_title_delegate_price, 10);
        sViewsWithIds.put(R.id.tv_title_dealing_qty, 11);
        sViewsWithIds.put(R.id.bt_revoke, 12);
        sViewsWithIds.put(R.id.tv_title_status, 13);
    }
    public final android.widget.Button btRevoke;
    public final android.view.View divider;
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private com.nortevio.jd.ui.goldtrade.model.RevocableDelegateItemViewModel mDelegate;
    public final android.widget.TextView tvBuyOrSell;
    public final android.widget.TextView tvDealingQty;
    public final android.widget.TextView tvDelegatePrice;
    public final android.widget.TextView tvGoodsId;
    public final android.widget.TextView tvQty;
    public final android.widget.TextView tvStatus;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvTitleDealingQty;
    public final android.widget.TextView tvTitleDelegatePrice;
    public final android.widget.TextView tvTitleQty;
    public final android.widget.TextView tvTitleStatus;
    @Nullable
    private Integer mPosition;
    @Nullable
    private Boolean mSingle;
    /**
     * Starts with every bit set, so a fresh instance reports pending bindings. Bits 0x1, 0x2 and
     * 0x4 mark delegate, position and single as changed, and 0x8 marks a full refresh.
     */
    private long mDirtyFlags = -1;
    public ItemDelegateOrderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the 14 views of the layout into one array, either by binding tag or by the id
        // table; each field below is cast from its fixed slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btRevoke = (android.widget.Button) bindings[12];
        this.divider = (android.view.View) bindings[8];
        // The bound views in slots 0 to 8 have their layout tag cleared once mapped; the id-only
        // views in slots 9 to 13 are not touched.
        this.divider.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBuyOrSell = (android.widget.TextView) bindings[1];
        this.tvBuyOrSell.setTag(null);
        this.tvDealingQty = (android.widget.TextView) bindings[6];
        this.tvDealingQty.setTag(null);
        this.tvDelegatePrice = (android.widget.TextView) bindings[5];
        this.tvDelegatePrice.setTag(null);
        this.tvGoodsId = (android.widget.TextView) bindings[2];
        this.tvGoodsId.setTag(null);
        this.tvQty = (android.widget.TextView) bindings[4];
        this.tvQty.setTag(null);
        this.tvStatus = (android.widget.TextView) bindings[7];
        this.tvStatus.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvTime.setTag(null);
        this.tvTitleDealingQty = (android.widget.TextView) bindings[11];
        this.tvTitleDelegatePrice = (android.widget.TextView) bindings[10];
        this.tvTitleQty = (android.widget.TextView) bindings[9];
        this.tvTitleStatus = (android.widget.TextView) bindings[13];
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and is part of both top-level masks in
                // executeBindings (0x9 and 0xE), so every view group is rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value to its setter by BR id; a value of the wrong type fails the cast with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing.
        switch(variableId) {
            case BR.delegate :
                setDelegate((com.nortevio.jd.ui.goldtrade.model.RevocableDelegateItemViewModel) variable);
                break;
            case BR.position :
                setPosition((Integer) variable);
                break;
            case BR.single :
                setSingle((Boolean) variable);
                break;
            default:
                variableSet = false;
                break;
            }
            return variableSet;
    }

    /**
     * Stores the row model without registering it for change events, so later edits to its fields
     * only show after it is set again or the binding is invalidated.
     */
    public void setDelegate(@Nullable com.nortevio.jd.ui.goldtrade.model.RevocableDelegateItemViewModel Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delegate);
        super.requestRebind();
    }
    @Nullable
    public com.nortevio.jd.ui.goldtrade.model.RevocableDelegateItemViewModel getDelegate() {
        return mDelegate;
    }
    /**
     * Sets bit 0x2, which feeds the position-driven background and divider choices.
     */
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Nullable
    public Integer getPosition() {
        return mPosition;
    }
    /**
     * Sets bit 0x4; together with 0x2 and 0x8 it forms mask 0xE, which drives the root background
     * and the divider.
     */
    public void setSingle(@Nullable Boolean Single) {
        this.mSingle = Single;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.single);
        super.requestRebind();
    }
    @Nullable
    public Boolean getSingle() {
        return mSingle;
    }

    /**
     * The constructor passes 0 observed fields to super, so no change event is routed here and the
     * method returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Works from a snapshot of the dirty bits taken and cleared under the lock, so a setter called
     * during the pass sets fresh bits for the next pass. Values are first computed into locals and
     * then written to views in the final blocks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable positionInt0Background = null;
        java.lang.String buyOrSell = null;
        java.lang.String time = null;
        com.nortevio.jd.ui.goldtrade.model.RevocableDelegateItemViewModel Delegate = mDelegate;
        java.lang.String dealingQty = null;
        boolean positionGreaterThan0 = false;
        boolean isGreen = false;
        int dividerVisibility = 0;
        Integer position = mPosition;
        java.lang.String status = null;
        java.lang.String delegatePrice = null;
        int positionInt1Visibility = 0;
        java.lang.String qty = null;
        java.lang.String goodsId = null;
        android.graphics.drawable.Drawable positionBackground = null;
        android.graphics.drawable.Drawable buyOrSellBackground = null;
        Boolean Single = mSingle;
        android.graphics.drawable.Drawable mboundView0Background = null;

        // Runs when the delegate or a full refresh is dirty. A null delegate leaves every text
        // null and isGreen false, which gives the red badge.
        if ((dirtyFlags & 0x9L) != 0) {
                if (Delegate != null) {
                        buyOrSell = Delegate.buyOrSell;
                        time = Delegate.time;
                        dealingQty = Delegate.dealingQty;
                        isGreen = Delegate.isGreen;
                        status = Delegate.status;
                        delegatePrice = Delegate.delegatePrice;
                        qty = Delegate.qty;
                        goodsId = Delegate.goodsId;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(isGreen) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                if (isGreen) {
                    buyOrSellBackground = getDrawableFromResource(R.drawable.bg_round_green);
                } else {
                    buyOrSellBackground = getDrawableFromResource(R.drawable.bg_round_red);
                }
        }

        // Runs when position, single or a full refresh is dirty. Single true sets 0x80 and 0x8000,
        // false sets 0x40 and 0x4000, and only the false pair is tested below to start the
        // position work.
        if(((dirtyFlags & 0xEL) != 0)) {
            if((dirtyFlags & 0xEL) != 0) {
                if(Single) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }
        }

        // Runs only for a non-single card. 0x40 leads to the position-equals-1 check for the
        // divider, and 0x4000 leads to the greater-than-0 check for the background.
        if(((dirtyFlags & 0x4040L) != 0)) {

                if(((dirtyFlags & 0x40L) != 0)) {
                    boolean positionInt1 = position.intValue() == 1;
                    if(((dirtyFlags & 0x40L) != 0)) {
                        if(positionInt1) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // Example: position 1 gives INVISIBLE, while position 2 gives VISIBLE.
                    if (positionInt1) {
                        positionInt1Visibility = View.INVISIBLE;
                    } else {
                        positionInt1Visibility = View.VISIBLE;
                    }
                }

                if(((dirtyFlags & 0x4000L) != 0)) {
                    positionGreaterThan0 = position.intValue() > 0;
                    if(((dirtyFlags & 0x4000L) != 0)) {
                        // A position of 0 or below sets 0x400, which asks for the middle or bottom
                        // drawable in the next step.
                        if(positionGreaterThan0) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                }
        }

        // a single card hides the divider; otherwise it is hidden for position 1
        if ((dirtyFlags & 0xEL) != 0 && Single != null) {
            if (Single) {
                dividerVisibility = View.INVISIBLE;
            } else {
                dividerVisibility = positionInt1Visibility;
            }
        }

        // Reached only when single is false and position is 0 or less. Exactly 0 picks
        // bg_card_middle, and any negative value picks bg_card_bottom.
        if (((dirtyFlags & 0x400L) != 0)) {
            boolean positionInt0 = position.intValue() == 0;
            if ((dirtyFlags & 0x400L) != 0) {
                if (positionInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if (positionInt0) {
                positionInt0Background = getDrawableFromResource(R.drawable.bg_card_middle);
            } else {
                positionInt0Background = getDrawableFromResource(R.drawable.bg_card_bottom);
            }
        }

        // Example: with single false, position 3 gives bg_card_upper, while position 0 falls
        // through to bg_card_middle from the step above.
        if (((dirtyFlags & 0x4000L) != 0)) {
            if (positionGreaterThan0) {
                positionBackground = getDrawableFromResource(R.drawable.bg_card_upper);
            } else {
                positionBackground = positionInt0Background;
            }
        }

        // A single card uses bg_card_single whatever its position; otherwise the position-derived
        // drawable is used.
        if ((dirtyFlags & 0xEL) != 0 && Single != null) {
            if (Single) {
                mboundView0Background = getDrawableFromResource(R.drawable.bg_card_single);
            } else {
                mboundView0Background = positionBackground;
            }
        }

        // The divider and the root background are written together whenever position, single or a
        // full refresh is dirty, even if the computed values did not change.
        if (((dirtyFlags & 0xEL) != 0)) {
            this.divider.setVisibility(dividerVisibility);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, mboundView0Background);
        }

        // All delegate-driven views are refreshed as one group; with a null delegate the texts are
        // set to null and the badge turns red.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvBuyOrSell, buyOrSellBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBuyOrSell, buyOrSell);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDealingQty, dealingQty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDelegatePrice, delegatePrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsId, goodsId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvQty, qty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, status);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, time);
        }
    }
    /**
     * Loads the drawable relative to the root view.
     */
    @NonNull
    private android.graphics.drawable.Drawable getDrawableFromResource(int resourceId) {
        return getDrawableFromResource(getRoot(), resourceId);
    }

    /**
     * Inflates the row layout into the given parent through DataBindingUtil, using the default
     * binding component.
     */
    public static ItemDelegateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDelegateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemDelegateOrderBinding)DataBindingUtil.inflate(inflater, R.layout.item_delegate_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDelegateOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDelegateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_delegate_order, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDelegateOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDelegateOrderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is this layout's marker string; any other tag throws
        // RuntimeException.
        if (!"layout/item_delegate_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDelegateOrderBinding(bindingComponent, view);
    }
}
