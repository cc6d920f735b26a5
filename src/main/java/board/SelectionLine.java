/*
 * Draws a translucent polyline through a list of points, joining each point to the next with
 * round-capped strokes, and sizes itself to just cover those points. The list is kept by
 * reference, so its contents at measure and draw time decide what shows.
 */
package board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import java.util.List;

/**
 * A see-through line drawn over the board through the given points.
 */
public class SelectionLine extends View {
    private final List<PointF> points;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelectionLine(Context context, List<PointF> points, int color) {
        super(context);
        this.points = points;
        paint.setColor(color);
        // The alpha is set after the colour because setColor also replaces the alpha; 120 of 255
        // leaves the letters underneath readable.
        paint.setAlpha(120);
        // The stroke is 12 density-independent pixels, e.g. 24 px at density 2.
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Takes only the room up to the farthest point plus half the stroke, not all the parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float right = 0;
        float bottom = 0;
        for (PointF point : points) {
            right = Math.max(right, point.x);
            bottom = Math.max(bottom, point.y);
        }
        // Half the stroke is added so the round end of the line is not clipped; e.g. points
        // (10,20) and (100,40) with a 24 px stroke ask for 112 by 52, which resolveSize then fits
        // to the parent's limits.
        float halfStroke = paint.getStrokeWidth() / 2;
        setMeasuredDimension(resolveSize((int) Math.ceil(right + halfStroke), widthMeasureSpec),
                resolveSize((int) Math.ceil(bottom + halfStroke), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts at 1 so each pass draws the segment from the previous point; with fewer than two
        // points nothing is drawn.
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, paint);
        }
    }
}
