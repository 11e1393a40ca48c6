/*
 * Binds an AssetDetailViewModel to the asset detail layout by resolving the layout's views into
 * fields, watching the model, and copying its values into texts, text colors, a pie chart and a
 * progress view. Setting the model through setAsset or setVariable, or a change event from the
 * model, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then snapshots and
 * clears those bits and refreshes only the views they cover. Bit 0x1 means the model was replaced
 * or reported a whole change, 0x2 means only holdGainAndLose changed, and 0x4 means a full refresh
 * from invalidateAll. The static inflate and bind methods build an instance from the layout.
 */
package com.nortevio.jd.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.nortevio.jd.BR;
import com.nortevio.jd.R;

public class ActivityAssetDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots of the array returned by mapBindings, so each id-only view lands at a
     * fixed index that the constructor reads back.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id only, at indices 16 to 27, after the 0 to 15 tagged bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_title, 16);
        sViewsWithIds.put(R.id.tv_title_asset, 17);
        sViewsWithIds.put(R.id.tv_title_hold_margin, 18);
        sViewsWithIds.put(R.id.tv_title_hold_gain_and_lose, 19);
        sViewsWithIds.put(R.id.tv_title_advance_deposit, 20);
        sViewsWithIds.put(R.id.tv_title_can_use, 21);
        sViewsWithIds.put(R.id.tv_title_gain_lose_total, 22);
        sViewsWithIds.put(R.id.tv_title_dealing_num, 23);
        sViewsWithIds.put(R.id.tv_title_dealing_total, 24);
        sViewsWithIds.put(R.id.bt_ts_in_out, 25);
        sViewsWithIds.put(R.id.dv1, 26);
        sViewsWithIds.put(R.id.dv2, 27);
    }

    public final android.widget.Button btTsInOut;
    public final android.view.View dv1;
    public final android.view.View dv2;
    public final com.nortevio.jd.widgets.titlebar.TitleView homeTitle;
    /**
     * Bound container views with no id are kept private; the constructor only resolves them and
     * clears their tags.
     */
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.support.v7.widget.CardView mboundView10;
    private final android.widget.RelativeLayout mboundView11;
    private final android.widget.LinearLayout mboundView2;
    public final com.nortevio.jd.ui.goldtrade.widget.AssetPieView pieAssetDetail;
    public final com.nortevio.jd.widgets.ProgressView pvProgress;
    public final android.widget.TextView tvAdvanceDeposit;
    public final android.widget.TextView tvAssetTotal;
    public final android.widget.TextView tvCanUse;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvDealingNum;
    public final android.widget.TextView tvDealingTotal;
    public final android.widget.TextView tvGainLoseTotal;
    public final android.widget.TextView tvHoldGainAndLose;
    public final android.widget.TextView tvHoldMargin;
    public final android.widget.TextView tvTitleAdvanceDeposit;
    public final android.widget.TextView tvTitleAsset;
    public final android.widget.TextView tvTitleCanUse;
    public final android.widget.TextView tvTitleDealingNum;
    public final android.widget.TextView tvTitleDealingTotal;
    public final android.widget.TextView tvTitleGainLoseTotal;
    public final android.widget.TextView tvTitleHoldGainAndLose;
    public final android.widget.TextView tvTitleHoldMargin;
    /**
     * Current model, null until setAsset is called; with no model, executeBindings falls back to
     * its local default values.
     */
    private com.nortevio.jd.ui.goldtrade.model.AssetDetailViewModel mAsset;
    /**
     * Guarded by this object's lock; it starts with every bit set, and the constructor's
     * invalidateAll replaces that with 0x4 before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityAssetDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields, matching the single slot 0 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // 28 must stay one more than the highest index in sViewsWithIds (27), or the array is too
        // short.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.btTsInOut = (android.widget.Button) bindings[25];
        this.dv1 = (android.view.View) bindings[26];
        this.dv1.setTag(null);
        this.dv2 = (android.view.View) bindings[27];
        this.dv2.setTag(null);
        this.homeTitle = (com.nortevio.jd.widgets.titlebar.TitleView) bindings[16];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.support.v7.widget.CardView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.pieAssetDetail = (com.nortevio.jd.ui.goldtrade.widget.AssetPieView) bindings[5];
        this.pieAssetDetail.setTag(null);
        this.pvProgress = (com.nortevio.jd.widgets.ProgressView) bindings[15];
        this.pvProgress.setTag(null);
        this.tvAdvanceDeposit = (android.widget.TextView) bindings[8];
        this.tvAdvanceDeposit.setTag(null);
        this.tvAssetTotal = (android.widget.TextView) bindings[4];
        this.tvAssetTotal.setTag(null);
        this.tvCanUse = (android.widget.TextView) bindings[9];
        this.tvCanUse.setTag(null);
        this.tvDate = (android.widget.TextView) bindings[3];
        this.tvDate.setTag(null);
        this.tvDealingNum = (android.widget.TextView) bindings[13];
        this.tvDealingNum.setTag(null);
        this.tvDealingTotal = (android.widget.TextView) bindings[14];
        this.tvDealingTotal.setTag(null);
        this.tvGainLoseTotal = (android.widget.TextView) bindings[12];
        this.tvGainLoseTotal.setTag(null);
        this.tvHoldGainAndLose = (android.widget.TextView) bindings[7];
        this.tvHoldGainAndLose.setTag(null);
        this.tvHoldMargin = (android.widget.TextView) bindings[6];
        this.tvHoldMargin.setTag(null);
        this.tvTitleAdvanceDeposit = (android.widget.TextView) bindings[20];
        this.tvTitleAsset = (android.widget.TextView) bindings[17];
        this.tvTitleCanUse = (android.widget.TextView) bindings[21];
        this.tvTitleDealingNum = (android.widget.TextView) bindings[23];
        this.tvTitleDealingTotal = (android.widget.TextView) bindings[24];
        this.tvTitleGainLoseTotal = (android.widget.TextView) bindings[22];
        this.tvTitleHoldGainAndLose = (android.widget.TextView) bindings[19];
        this.tvTitleHoldMargin = (android.widget.TextView) bindings[18];
        // Tags the root with this binding so that later lookups from the root view can find it.
        setRootTag(root);
        // Schedules a full refresh, so the first pass fills every view, including the date, even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x4 alone already sends executeBindings through
            // every branch, since 0x4 falls inside both the 0x5 and 0x7 masks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, meaning a change was flagged that executeBindings has not
            // yet snapshotted and cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.asset (1) is accepted; any other id returns false and changes nothing. A
        // non-null object of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case BR.asset:
                setAsset((com.nortevio.jd.ui.goldtrade.model.AssetDetailViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setAsset(com.nortevio.jd.ui.goldtrade.model.AssetDetailViewModel Asset) {
        // Moves the slot 0 change listener to the new model before storing it, so events from the
        // model arrive through onFieldChange as localFieldId 0.
        updateRegistration(0, Asset);
        this.mAsset = Asset;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its asset variable changed; the rebind itself is
        // requested on the next line.
        notifyPropertyChanged(BR.asset);
        super.requestRebind();
    }

    public com.nortevio.jd.ui.goldtrade.model.AssetDetailViewModel getAsset() {
        return mAsset;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other localFieldId returns false and causes
        // no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeAsset((com.nortevio.jd.ui.goldtrade.model.AssetDetailViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAsset(com.nortevio.jd.ui.goldtrade.model.AssetDetailViewModel Asset, int fieldId) {
        // A whole-object change (BR._all, 0) flags a full model reload, while holdGainAndLose (3)
        // flags only its own text. Returning true lets the base class schedule a rebind, and any
        // other property id returns false and triggers nothing.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.holdGainAndLose: {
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
        // Snapshots and clears under the lock, so bits set by another thread during this pass are
        // kept for the next pass and not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals are the defaults used when Asset is null: null texts, 0.0 chart values, not
        // loading, and the non-positive color.
        java.lang.String gainLoseTotalAsset = null;
        java.lang.String canUseAsset = null;
        int gainLoseTotalColor = 0;
        double canUseForChartAsset = 0.0;
        boolean gainLoseTotalPositive = false;
        double holdMarginForChartAsset = 0.0;
        boolean loadingAsset = false;
        int progressVisibility = 0;
        java.lang.String dealingTotalAsset = null;
        com.nortevio.jd.ui.goldtrade.model.AssetDetailViewModel Asset = mAsset;
        int holdMarginColor = 0;
        java.lang.String holdGainAndLoseAsset = null;
        java.lang.String holdMarginAsset = null;
        boolean holdMarginPositive = false;
        java.lang.String dealingNumberAsset = null;
        java.lang.String advanceDepositAsset = null;
        java.lang.String assetTotalAsset = null;

        // Trace: after only a holdGainAndLose event, dirtyFlags is 0x2, so 0x2 & 0x7 enters here,
        // but 0x2 & 0x5 is 0, which skips the reload and leaves only tvHoldGainAndLose to be
        // written below.
        if ((dirtyFlags & 0x7L) != 0) {
            // Bits 0x1 or 0x4 reload every model value; for example, after setAsset, 0x1 & 0x5 =
            // 0x1, so this block runs.
            if ((dirtyFlags & 0x5L) != 0) {
                if (Asset != null) {
                    gainLoseTotalAsset = Asset.getGainLoseTotal();
                    canUseAsset = Asset.getCanUse();
                    canUseForChartAsset = Asset.canUseForChart;
                    holdMarginForChartAsset = Asset.holdMarginForChart;
                    loadingAsset = Asset.loading;
                    dealingTotalAsset = Asset.getDealingTotal();
                    holdMarginAsset = Asset.getHoldMargin();
                    dealingNumberAsset = Asset.getDealingNumber();
                    advanceDepositAsset = Asset.getAdvanceDeposit();
                    assetTotalAsset = Asset.getAssetTotal();
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (loadingAsset) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // A null gain/loss string counts as not positive and so takes the green branch.
                if (gainLoseTotalAsset != null) {
                    gainLoseTotalPositive = gainLoseTotalAsset.startsWith("+");
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (gainLoseTotalPositive) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // The progress view shows only while the model reports loading; GONE also removes
                // it from the layout space.
                if (loadingAsset) {
                    progressVisibility = android.view.View.VISIBLE;
                } else {
                    progressVisibility = android.view.View.GONE;
                }
                // Uses the same sign test for the hold margin: "+12.50" counts as positive, while
                // "-3.00" or "0.00" does not.
                if (holdMarginAsset != null) {
                    holdMarginPositive = holdMarginAsset.startsWith("+");
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (holdMarginPositive) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // values starting with "+" are shown in red, the rest in green
                if (gainLoseTotalPositive) {
                    gainLoseTotalColor = android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.me_red);
                } else {
                    gainLoseTotalColor = android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.me_green);
                }
                if (holdMarginPositive) {
                    holdMarginColor = android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.me_red);
                } else {
                    holdMarginColor = android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.me_green);
                }
            }
            // Read whenever any of the three bits is set, so this one text refreshes on every kind
            // of change.
            if (Asset != null) {
                // read Asset.holdGainAndLose
                holdGainAndLoseAsset = Asset.getHoldGainAndLose();
            }
        }
        // Model-derived views are written only for 0x1 or 0x4, so a lone 0x2 pass leaves them and
        // the pie chart as they were.
        if ((dirtyFlags & 0x5L) != 0) {
            // Calls initPieChart as a static method of the model class with the chart view and
            // both chart values, which are 0.0 and 0.0 when there is no model.
            com.nortevio.jd.ui.goldtrade.model.AssetDetailViewModel.initPieChart(this.pieAssetDetail, canUseForChartAsset, holdMarginForChartAsset);
            this.pvProgress.setVisibility(progressVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAdvanceDeposit, advanceDepositAsset);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAssetTotal, assetTotalAsset);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCanUse, canUseAsset);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDealingNum, dealingNumberAsset);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDealingTotal, dealingTotalAsset);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGainLoseTotal, gainLoseTotalAsset);
            this.tvGainLoseTotal.setTextColor(gainLoseTotalColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHoldMargin, holdMarginAsset);
            this.tvHoldMargin.setTextColor(holdMarginColor);
        }
        // The date comes from DateUtil at bind time, not from the model, and is written only on a
        // full refresh, so setAsset alone does not update it.
        if ((dirtyFlags & 0x4L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, com.nortevio.tools.DateUtil.getStringDateShort());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHoldGainAndLose, holdGainAndLoseAsset);
        }
    }

    /**
     * Overloads that take no component use DataBindingUtil's default DataBindingComponent.
     */
    public static ActivityAssetDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAssetDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the layout and attaches
        // it to root when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActivityAssetDetailBinding>inflate(inflater, R.layout.activity_asset_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityAssetDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAssetDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root view.
        return bind(inflater.inflate(R.layout.activity_asset_detail, null, false), bindingComponent);
    }

    public static ActivityAssetDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAssetDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view carrying the layout's root tag; any other view, including one with a
        // null tag, throws RuntimeException before a binding is built.
        if (!"layout/activity_asset_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAssetDetailBinding(bindingComponent, view);
    }
}
