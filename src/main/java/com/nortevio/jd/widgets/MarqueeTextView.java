/*
 * Scrolls messages right to left across the view in an endless loop, each a fixed 120 px behind
 * the one before. onDraw drops messages that have left the left edge, then pulls the next text
 * from a rotating queue once the newest message has cleared that gap. It then draws and advances
 * every visible message by one pixel per frame and calls invalidate to request the next frame.
 * insertMessage places a message at the head of the queue, so it is the next one pulled.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nortevio.tools.DensityUtil;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 显示跑马灯消息，循环
 */

public class MarqueeTextView extends View {

    private static final float SPEED_QUICK = 2;
    private static final float SPEED_NORMAL = 1;
    private static final float SPEED_LOW = 0.5f;

    private Paint mPaint;
    /**
     * Free space, in pixels, that must open behind the newest message's tail before the next
     * message enters.
     */
    private float mSpaceWidth = 120;//px
    /**
     * Rotating source of texts; getTop takes the head and puts it back at the tail.
     */
    private CircleLinkedList<String> mLinkedList = new CircleLinkedList<>();
    /**
     * Messages currently on screen, kept in the order they entered.
     */
    private LinkedList<TextConfig> mShowingList = new LinkedList<>();
    private float mWidth = 0;
    private float mHeight = 0;
    private Paint.FontMetricsInt mFontMetricsInt;

    public MarqueeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attributeSet) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(DensityUtil.sp2px(getResources(), 14));
        mPaint.setColor(Color.WHITE);
        mFontMetricsInt = mPaint.getFontMetricsInt();
        //test
        mLinkedList.add("八部委出台金融支持政策 推动工业企业转型升级");
        mLinkedList.add("财政部:继续实施积极财政政策");
        mLinkedList.add("美联储耶伦:将美国货币政策放手给金融市场");
        mLinkedList.add("央行:多措政策并举 加大对新消费领域的金融支持");
        mLinkedList.add("[短讯]上海黄金交易所黄金T+D周四午盘盘初下跌0.78%报255.59元/克");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLinkedList.size() == 0) {
            return;
        }
        // The large start value means no message limits the gap. The loop reads a message's gap
        // before removing it, so a message leaving this frame still counts.
        float minFreeLength = 5000;
        Iterator<TextConfig> iterator = mShowingList.iterator();
        while (iterator.hasNext()) {
            TextConfig config = iterator.next();
            if (config.mSpaceLength < minFreeLength) {
                minFreeLength = config.mSpaceLength;
            }
            if (config.isTotallyFade()) {
                iterator.remove();
            }
        }

        //第一条显示出来
        //间距大于指定值
        if (minFreeLength >= mSpaceWidth || mShowingList.size() == 0) {
            //取新的数据显示
            TextConfig config = new TextConfig(mLinkedList.getTop());
            mShowingList.add(config);
        }

        for (TextConfig config : mShowingList) {
            config.draw(canvas, mPaint);
            config.move();
        }

        // Requesting another draw every frame is what drives the animation; each frame moves
        // messages by SPEED_NORMAL.
        invalidate();
    }

    public void insertMessage(String message) {
        // Goes to the head, so the next getTop returns it and it stays in the rotation.
        mLinkedList.addFirst(message);
    }

    class CircleLinkedList<E> extends LinkedList<E> {
        public E getTop() {
            E e = poll();
            add(e);
            return e;
        }
    }

    /**
     * Position state for one message on screen, all in pixels, counted from the moment it entered.
     */
    class TextConfig {
        String mText;
        float mTextLength;//字符串的长度
        float mSpaceLength;//字符串尾部距离屏幕右边的长度
        float mFadeLength;//字符串向左移动的距离
        private int mColor;

        public TextConfig(String text) {
            mText = text;
            mTextLength = mPaint.measureText(text);
            // The text is drawn at x = -mFadeLength, so it starts at x = view width, just past the
            // right edge.
            mFadeLength = -getMeasuredWidth();
            // Reaches 0 when the text's tail meets the right edge, then counts the gap opening
            // behind it.
            mSpaceLength = -mTextLength;
        }

        void move() {
            mFadeLength += SPEED_NORMAL;
            mSpaceLength += SPEED_NORMAL;
        }

        void draw(Canvas canvas, Paint paint) {
            float marginTop;
            if (mHeight == 0) {
                mHeight = getMeasuredHeight();
            }
            // top is negative, so this centres the glyph box. For example, h=100, top=-40,
            // bottom=10 gives a baseline at 65, with the box from 25 to 75.
            marginTop = (mHeight - mFontMetricsInt.bottom - mFontMetricsInt.top) / 2f;
            canvas.drawText(mText, -mFadeLength, marginTop, paint);
        }

        boolean isTotallyFade() {
            // True once x <= -mTextLength, meaning the whole text is past the left edge.
            return mFadeLength >= mTextLength;
        }
    }
}
