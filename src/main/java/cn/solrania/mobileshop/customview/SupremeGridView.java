/*
 * Draws a row-by-row background behind a grid, then lets the grid draw its items on top.
 * dispatchDraw works out a row height from the item count, assuming three items per row. It caches
 * three scaled bitmaps for the top, middle and bottom rows and tiles them down from the first
 * child's top edge. onMeasure asks for an almost unbounded height so the grid measures its whole
 * content instead of a scrolled window. The public measuring flag is set in onMeasure and cleared
 * in onLayout.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import cn.solrania.mobileshop.R;

/**
 * 按行绘制背景图的GridView
 */
public class SupremeGridView extends GridView {
    /**
     * Cached background tiles, each scaled to the view width and one row's height; a tile is
     * rebuilt whenever either of those sizes changes.
     */
    private Bitmap topBitmap;
    private Bitmap middleBitmap;
    private Bitmap bottomBitmap;

    //是否处于测量阶段（onMeasure 到 onLayout 之间）
    public boolean measuring;

    public SupremeGridView(Context context) {
        super(context);
    }

    public SupremeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupremeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int scrollY = 0;
        if (getChildCount() > 0) {
            scrollY = getChildAt(0).getTop();
        }

        int width = getWidth();
        int height = getHeight();
        int count = getCount();
        if (count > 0) {
            // Rows are three items each, rounded up: 7 items give 7 / 3 = 2 with a remainder, so 3
            // rows.
            int lines = count / 3;
            if (count % 3 != 0) {
                lines++;
            }
            // Each row gets an equal share of the view height: a height of 900 with 3 rows gives
            // tiles 300 tall. lines is at least 1 here because count is positive.
            int cellHeight = height / lines;
            // Decoding and scaling happen only when the cached tile is missing or no longer
            // matches the current size, so frames at the same size reuse it.
            if (topBitmap == null || topBitmap.getWidth() != width || topBitmap.getHeight() != cellHeight) {
                topBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gradevin_bg_top1);
                topBitmap = Bitmap.createScaledBitmap(topBitmap, width, cellHeight, true);
            }
            if (middleBitmap == null || middleBitmap.getWidth() != width || middleBitmap.getHeight() != cellHeight) {
                middleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gradevin_bg_middle1);
                middleBitmap = Bitmap.createScaledBitmap(middleBitmap, width, cellHeight, true);
            }
            if (bottomBitmap == null || bottomBitmap.getWidth() != width || bottomBitmap.getHeight() != cellHeight) {
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gradevin_bg_bottom1);
                bottomBitmap = Bitmap.createScaledBitmap(bottomBitmap, width, cellHeight, true);
            }

            int cellWidth = topBitmap.getWidth();
            int cellHeight1 = topBitmap.getHeight();
            // Tiling starts at the first child's top, so the backgrounds move with scrolled
            // content. The first row drawn gets the top tile, a row whose bottom reaches the
            // view's bottom gets the bottom tile, and the others get the middle tile. Each tile is
            // as wide as the view, so the inner loop draws one tile per row.
            for (int y = scrollY; y < height; y += cellHeight1) {
                for (int x = 0; x < width; x += cellWidth) {
                    if (y == scrollY) {
                        canvas.drawBitmap(topBitmap, x, y, null);
                    } else if (y + cellHeight1 >= height) {
                        canvas.drawBitmap(bottomBitmap, x, y, null);
                    } else {
                        canvas.drawBitmap(middleBitmap, x, y, null);
                    }
                }
            }
        }
        // Children are drawn after the backgrounds so they appear above them.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits.
        // A full MAX_VALUE would spill into the mode bits.
        int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }
}
