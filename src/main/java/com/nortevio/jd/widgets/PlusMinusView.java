/*
 * A numeric stepper: an EditText between a minus and a plus button, holding a double that moves by
 * a fixed step within a min/max range. Typed text is parsed back into mValue by a text watcher.
 * Clicks, long presses and setValue go through range checks and then updateValue, which writes
 * formatted text and notifies the change listener. Steps that leave the range clamp the value to
 * the nearer bound and show a toast. Layout attributes set hint, text colour, input type and
 * border style once in init, and a pre-draw listener keeps both buttons square.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.tools.DensityUtil;
import com.nortevio.widgets.ToastUtil;

import java.util.Locale;

public class PlusMinusView extends RelativeLayout {

    @BindView(R.id.bt_left_minus) TextView mLeftMinus;

    @BindView(R.id.bt_right_plus) TextView mRightPlus;

    @BindView(R.id.et_main) EditText mEditText;

    @BindView(R.id.dv_l) View mDvL;

    @BindView(R.id.dv_r) View mDvR;

    /**
     * Current value, kept in step with typed text by the watcher and with the field by
     * updateValue; an empty field leaves it unchanged.
     */
    protected double mValue;

    /**
     * Step applied by each click and by each long-press repeat.
     */
    private double mJumpValue = 1;

    private double mMin = 0;

    private String mMinHint = "已经最低";

    /**
     * With both bounds at 0 until setRange is called, any step away from 0 is clamped back to 0.
     */
    private double mMax = 0;

    private String mMaxHint = "已经最高";

    /**
     * Shown as the field's hint by setInitValueWithNowPrice; it is only read from attributes, so
     * without attrs it stays null.
     */
    private String mHint;

    /**
     * When null, updateValue prints the value with two decimals.
     */
    private TextShowingFormatter mFormatter;

    protected ValueOnChangeListener mValueOnChangeListener;

    public PlusMinusView(Context context) {
        super(context);
        init(context, null);
    }

    public PlusMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlusMinusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflation must come before ButterKnife.bind because the bound views are looked up among the
     * freshly attached children, and the listeners below need those bound fields.
     */
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_plus_minus, this, true);
        //view
        ButterKnife.bind(this, this);
        // attrs get;
        if (attrs != null) {
            // Attributes are read only when inflated from XML; the Context-only constructor keeps
            // the layout's own hint, colour, input type and border.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PlusMinusView, 0, 0);
            String hint = a.getString(R.styleable.PlusMinusView_pmHint);
            if (hint == null) {
                hint = "";
            }
            mHint = hint;
            int textColor = a.getColor(R.styleable.PlusMinusView_pmTextColor, Color.rgb(42, 46, 54));

            mEditText.setTextColor(textColor);

            // 0, also the default, allows decimals; any other value limits input to whole numbers.
            int inputType = a.getInt(R.styleable.PlusMinusView_pmInputType, 0);
            //0-digital decimal
            if (inputType == 0) {
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Box mode is the default: the buttons get transparent backgrounds and "-" / "+"
            // labels, whereas no-border mode widens the dividers and boxes the edit field instead.
            boolean boxMode = a.getBoolean(R.styleable.PlusMinusView_pmBoxMode, true);
            if (!boxMode) {
                setNoBorderModeOn(context);
            } else {
                mLeftMinus.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mRightPlus.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mLeftMinus.setText("-");
                mRightPlus.setText("+");
            }

            a.recycle();
        }
        //init necessary listener
        initTextWatcher();

        //watch layout
        registerSquareKeepWatcher();

        addLongPressListener();
    }

    protected void initTextWatcher() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field keeps the previous mValue and
                // notifies nobody.
                if (!TextUtils.isEmpty(s)) {
                    String text = s.toString();
                    try {
                        // Also runs after updateValue's own setText and re-parses what it wrote:
                        // with the default format, 2.5 shows as "2.50" and parses back to 2.5, so
                        // the listener hears the value from here as well as from updateValue.
                        mValue = Double.parseDouble(text);
                    } catch (NumberFormatException e) {
                        // partial input such as "." is not a number yet
                        return;
                    }
                    if (mValueOnChangeListener != null) {
                        mValueOnChangeListener.onValueChanged(mValue);
                    }
                }
            }
        });
    }

    void setNoBorderModeOn(Context context) {
        // 12dp converted to pixels for the screen density, used as the width of both dividers.
        int widthDimenPix = DensityUtil.convertDpToPx(context, 12);
        mDvL.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams llp = mDvL.getLayoutParams();
        llp.width = widthDimenPix;
        mDvL.setLayoutParams(llp);
        mDvR.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams rlp = mDvR.getLayoutParams();
        rlp.width = widthDimenPix;
        mDvR.setLayoutParams(rlp);
        mEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_grey_box));
    }

    /**
     * Keeps the minus and plus buttons square, sized to the view's height.
     */
    void registerSquareKeepWatcher() {
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs before every draw, so the buttons follow any later change in the view's
                // height.
                int size = PlusMinusView.this.getMeasuredHeight();

                ViewGroup.LayoutParams lp_l = mLeftMinus.getLayoutParams();
                lp_l.height = size;
                lp_l.width = size;
                mLeftMinus.setGravity(Gravity.CENTER);
                mLeftMinus.setLayoutParams(lp_l);

                ViewGroup.LayoutParams lp_r = mRightPlus.getLayoutParams();
                lp_r.height = size;
                lp_r.width = size;
                mRightPlus.setGravity(Gravity.CENTER);
                mRightPlus.setLayoutParams(lp_r);

                // Integer division of the pixel height, passed as a text size in scaled pixels; a
                // view 100px tall gives 20.
                mLeftMinus.setTextSize(size / 5);
                mRightPlus.setTextSize(size / 5);
                return true;
            }
        });
    }

    public void setRange(double min, double max) {
        this.mMin = min;
        this.mMax = max;
    }


    /**
     * Sets the value and notifies without writing it into the field: the field is emptied to show
     * the hint, and because the watcher ignores empty text, mValue survives.
     */
    public void setInitValueWithNowPrice(double nowPrice) {
        mValue = nowPrice;
        if (mValueOnChangeListener != null) {
            mValueOnChangeListener.onValueChanged(mValue);
        }
        mEditText.setHint(mHint);
        mEditText.setText("");
    }

    /**
     * Unlike setValue, skips both the enabled check and the range check.
     */
    public void setPerfectLegalValue(double nowPrice) {
        mValue = nowPrice;
        updateValue();
    }

    public boolean checkLegal() {
        // Both bounds are inclusive.
        return (mValue >= mMin && mValue <= mMax);
    }

    /**
     * Clamps rather than just rejecting: with range 0..10 and mValue 0.5, a minus click tests
     * -0.5, sets mValue to 0, shows the min toast and returns false, so the caller does not step.
     */
    private boolean checkLegal(double newValue) {
        boolean isLegal = false;
        if (newValue < mMin) {
            mValue = mMin;
            updateValue();
            ToastUtil.showToast(getContext(), mMinHint);
        } else if (newValue > mMax) {
            mValue = mMax;
            updateValue();
            ToastUtil.showToast(getContext(), mMaxHint);
        } else {
            isLegal = true;
        }
        return isLegal;
    }

    private void updateValue() {
        if (mFormatter == null) {
            // Locale.CHINA uses a dot as decimal separator, so this text stays readable by
            // Double.parseDouble in the watcher.
            mEditText.setText(String.format(Locale.CHINA, "%.2f", mValue));
        } else {
            // Output that Double.parseDouble cannot read is skipped by the watcher, leaving mValue
            // as set here.
            mEditText.setText(mFormatter.showTextWithOriginValue(mValue));
        }
        if (mValueOnChangeListener != null) {
            mValueOnChangeListener.onValueChanged(mValue);
        }
    }

    @OnClick(R.id.bt_left_minus)
    public void clickMinus() {
        // The target is tested first so checkLegal can clamp; only a legal target is applied.
        double newValue = mValue - mJumpValue;
        if (checkLegal(newValue)) {
            mValue -= mJumpValue;
            updateValue();
        }
    }

    // //////////////////////////////////////////////////////////
    // / ///////////////////////////////////////////////////////
    // button part

    @OnClick(R.id.bt_right_plus)
    public void clickPlus() {
        // Same test-then-apply order as clickMinus, clamping to mMax instead.
        double newValue = mValue + mJumpValue;

        if (checkLegal(newValue)) {
            mValue += mJumpValue;
            updateValue();
        }
    }

    // -------------------------------------------------------------------
    // ---------long click to plus/minus
    // --------------------------------------------------------------------
    private Runnable mMinus = new Runnable() {
        @Override
        public void run() {
            // Repeats every 300 ms while one more full step stays at or above mMin, stopping short
            // instead of clamping: with mMin 0, step 1 and value 2.5 it goes to 1.5, then 0.5,
            // then stops.
            if (mValue >= mMin + mJumpValue) {
                mValue -= mJumpValue;
                updateValue();
                mLeftMinus.postDelayed(this, 300);
            } else {
                mLeftMinus.removeCallbacks(this);
            }
        }
    };

    private Runnable mPlus = new Runnable() {
        @Override
        public void run() {
            // Upward counterpart of mMinus: adds a step every 300 ms while one more step stays at
            // or below mMax.
            if (mValue <= (mMax - mJumpValue)) {
                mValue += mJumpValue;
                updateValue();
                mLeftMinus.postDelayed(this, 300);
            } else {
                mLeftMinus.removeCallbacks(this);
            }
        }
    };

    void addLongPressListener() {

        mLeftMinus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first step runs on the next turn of the message loop and the runnable then
                // reposts itself; returning true consumes the long click so no plain click follows
                // the release.
                mLeftMinus.post(mMinus);
                return true;
            }
        });

        mLeftMinus.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger or a cancelled gesture removes pending repeats; returning
                // false leaves the event to the button's normal click and long-click handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mLeftMinus.removeCallbacks(mMinus);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mRightPlus.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                mRightPlus.post(mPlus);
                return true;
            }
        });

        mRightPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mRightPlus.removeCallbacks(mPlus);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    public void setValue(double value) {
        // When the field is disabled, setValue does nothing.
        if (mEditText.isEnabled()) {
            if (checkLegal(value)) {
                mValue = value;
                updateValue();
            }
        }
    }

    public void clearValue() {
        // The watcher ignores this empty text, and the listener is not told of the reset to 0.
        mEditText.setText("");
        mValue = 0;
    }

    public void setHint(String min, String max) {
        mMinHint = min;
        mMaxHint = max;
    }

    public double getValue() {
        return mValue;
    }

    public void setTextShowingFormatter(TextShowingFormatter formatter) {
        this.mFormatter = formatter;
    }

    //interface
    public interface TextShowingFormatter {
        String showTextWithOriginValue(double value);
    }

    public interface ValueOnChangeListener {
        void onValueChanged(double newValue);
    }

    public void setValueOnChangeListener(ValueOnChangeListener listener) {
        this.mValueOnChangeListener = listener;
    }

    @Override
    public void clearFocus() {
        // Only the edit field's focus is dropped; the layout's own clearFocus is not called.
        if (mEditText.isFocused()) {
            mEditText.clearFocus();
        }
    }

    public boolean isEmpty() {
        // True when the field shows no text even though mValue may still hold a number, as after
        // setInitValueWithNowPrice.
        return TextUtils.isEmpty(mEditText.getText());
    }
}
