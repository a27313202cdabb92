/*
 * Draws a bitmap stretched to fill the view, with a circle at the last accepted touch. addBitmap
 * sets the current image and appends it to a history list. Each of the first three touch-downs
 * moves the circle and checks whether the current bitmap equals an earlier one. The circle turns
 * green once a match is found. Later touch-downs disable the touched view.
 */
package com.daltavo.puexam.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class PaintView extends View implements View.OnTouchListener {
    public View viewNew;
    public int inc;
    ArrayList<Point> points = new ArrayList<>();
    ArrayList<Bitmap> mShowList = new ArrayList<>();
    /**
     * 0 until the current bitmap matches an earlier one, then 1; addBitmap resets it to 0.
     */
    int bitmapMatched = 0;
    /**
     * Counts every touch-down, including those past the limit; addBitmap does not reset it.
     */
    public int touchCount = 0;
    Bitmap mBitmap;
    private Point touchPoint = new Point();
    TextView mTVCoordinates;
    boolean mPause = false;
    Paint mPaint = new Paint();
    Matrix mMatrix;
    RectF mSrcRectF;
    RectF mDestRectF;


    public PaintView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // At (-100, -100) the 40-pixel circle reaches only to -60, so nothing shows before the
        // first touch.
        touchPoint.y = -100;
        touchPoint.x = -100;
        mTVCoordinates = null;
        mMatrix = new Matrix();
        mSrcRectF = new RectF();
        mDestRectF = new RectF();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (!mPause && null != mBitmap) {
            mSrcRectF.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mDestRectF.set(0, 0, getWidth(), getHeight());
            // FILL scales each axis on its own: a 640x480 bitmap in a 1080x1920 view is scaled
            // 1.6875 across and 4.0 down.
            mMatrix.setRectToRect(mSrcRectF, mDestRectF, Matrix.ScaleToFit.FILL);
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
        // Color is chosen after the bitmap is drawn, so it affects only the circle.
        if (bitmapMatched == 0) {
            mPaint.setColor(Color.RED);
        } else {
            mPaint.setColor(Color.GREEN);
        }
        mPaint.setStrokeWidth(5);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(touchPoint.x, touchPoint.y, 40, mPaint);
        // Requesting a redraw from inside onDraw keeps the view redrawing continuously.
        invalidate();
    }

    public void pause(final boolean pause) {
        this.mPause = pause;
    }

    public void addBitmap(final Bitmap bitmap) {
        touchPoint = new Point();
        mPause = false;
        mPaint = new Paint();
        touchPoint.y = -100;
        touchPoint.x = -100;
        mTVCoordinates = null;
        mMatrix = new Matrix();
        mSrcRectF = new RectF();
        mDestRectF = new RectF();
        mBitmap = bitmap;
        // The history only grows, so each new bitmap is compared against every image added before
        // it.
        mShowList.add(bitmap);
        bitmapMatched = 0;
        viewNew = new View(getContext());

        Log.e("mShowImg", bitmap.toString());
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setTextView(final TextView tv) {
        mTVCoordinates = tv;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        viewNew = view;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            viewNew.setEnabled(false);
            // Counts 0, 1 and 2 pass, so three touches are accepted; from the fourth on, the view
            // is disabled.
            if (touchCount < 3) {
                viewNew.setEnabled(true);
                touchPoint = new Point();
                touchPoint.x = (int) event.getX();
                touchPoint.y = (int) event.getY();
                points.add(touchPoint);
                invalidate();
                Log.e("mShow", mBitmap.toString());
                // Compares the current bitmap with every earlier one.
                for (int i = 0; i < mShowList.size() - 1; i++) {
                    if (mShowList.get(i).sameAs(mBitmap)) {
                        bitmapMatched = 1;
                        // inc grows on every accepted touch that finds a match, so repeated
                        // touches on the same image count again.
                        inc++;
                    }
                }
                Log.e("mShowMessage", String.valueOf(inc));
            } else {
                viewNew.setEnabled(false);
            }
            touchCount++;
            Log.e("vallll", String.valueOf(touchCount));

        }

        // Returning true consumes every touch event, not only the accepted touch-downs.
        return true;
    }

}
